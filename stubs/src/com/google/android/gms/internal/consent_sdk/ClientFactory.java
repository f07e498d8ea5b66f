// Stand-in for the UMP consent SDK's web view client factory: the form's web view reports to the loaded form.
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;
import android.os.Handler;

public class ClientFactory {

    private final DelegateProvider formProvider;

    // Only the form is needed: the page's messages go to the loaded form.
    public ClientFactory(Application contextInstance, LazyProvider<FormContext> contextProvider, ConsentStore store,
                         Handler config, DelegateProvider formProvider, FormLoader hostProvider) {
        this.formProvider = formProvider;
    }

    public LoadedForm create() {
        return (LoadedForm) formProvider.get();
    }
}
