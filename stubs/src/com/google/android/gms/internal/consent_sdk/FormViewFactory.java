// Stand-in for the UMP consent SDK's form view factory: the form's context and its web view client.
package com.google.android.gms.internal.consent_sdk;

public class FormViewFactory {

    public final LazyProvider<FormContext> contextProvider;
    public final ClientFactory clientFactory;

    public FormViewFactory(LazyProvider<FormContext> contextProvider, ClientFactory clientFactory) {
        this.contextProvider = contextProvider;
        this.clientFactory = clientFactory;
    }
}
