// Stand-in for the UMP consent SDK's form factory: makes the loaded form from the form info.
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;

public class FormFactory implements Provider<LoadedForm> {

    private final Application application;
    private final ConsentStore store;
    private final FormLoader loader;
    private final InstanceProvider formInfoProvider;
    private final FormViewFactory viewFactory;

    public FormFactory(Application application, ConsentStore store, LazyProvider<FormContext> contextProvider,
                       FormLoader loader, InstanceProvider formInfoProvider, FormViewFactory viewFactory) {
        this.application = application;
        this.store = store;
        this.loader = loader;
        this.formInfoProvider = formInfoProvider;
        this.viewFactory = viewFactory;
    }

    @Override
    public LoadedForm get() {
        return new LoadedForm(application, store, loader, viewFactory, formInfoProvider.get());
    }
}
