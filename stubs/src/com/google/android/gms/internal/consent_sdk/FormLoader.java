// Stand-in for the UMP consent SDK's form loader: the form info of the last update and the form's dependencies.
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;

import java.util.concurrent.atomic.AtomicReference;

public class FormLoader {

    public final AtomicReference<FormInfo> formInfo = new AtomicReference<>();
    public final FormDependencies builderProvider;

    public FormLoader(Application application, ConsentStore store) {
        builderProvider = new FormDependencies(application, store, MainHandler.handler, this);
    }
}
