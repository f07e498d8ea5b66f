// Stand-in for the UMP consent SDK's component: one consent info and one form loader per application.
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;
import android.content.Context;

public class ConsentComponent {

    private static ConsentComponent instance;

    private final Application application;
    private final ConsentInfo consentInfo;
    private final FormLoader formLoader;

    private ConsentComponent(Application application) {
        this.application = application;
        ConsentStore store = new ConsentStore(application);
        formLoader = new FormLoader(application, store);
        consentInfo = new ConsentInfo(store, new ConsentRequester(store, formLoader), formLoader);
    }

    // A new application (as in each Robolectric test) gets a new component.
    public static synchronized ConsentComponent get(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new ConsentComponent(application);
        }
        return instance;
    }

    public ConsentInfo consentInfo() {
        return consentInfo;
    }

    public FormLoader formLoader() {
        return formLoader;
    }
}
