// Stand-in for the UMP consent SDK's form dependencies: what the form's factories are built from.
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;
import android.os.Handler;

public class FormDependencies {

    public final Application contextInstance;
    public final ConsentStore storeProvider;
    public final Handler config;
    public final FormLoader hostProvider;
    // The store the form's dismissal reports the consent status to.
    public final ConsentStore callbackProvider;

    public FormDependencies(Application contextInstance, ConsentStore store, Handler config, FormLoader hostProvider) {
        this.contextInstance = contextInstance;
        this.storeProvider = store;
        this.config = config;
        this.hostProvider = hostProvider;
        this.callbackProvider = store;
    }

    public FormBuilder newBuilder() {
        return new FormBuilder(this);
    }
}
