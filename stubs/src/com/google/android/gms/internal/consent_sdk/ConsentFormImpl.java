// Stand-in for the UMP consent SDK's loaded consent form: shown once as a dialog; its dismissal records status 3.
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import com.google.android.ump.ConsentForm.OnConsentFormDismissedListener;
import com.google.android.ump.ConsentInformation.ConsentStatus;

public class ConsentFormImpl {

    public final AtomicBoolean shown = new AtomicBoolean(false);
    public final Application application;
    public final AtomicReference<FormLifecycleCallbacks> lifecycleCallbacks = new AtomicReference<>();
    public final ActivityHolder activityHolder = new ActivityHolder();
    public final FormWebView formView;
    public final AtomicReference<OnConsentFormDismissedListener> dismissListener = new AtomicReference<>();
    public Dialog dialog;
    private final ConsentStore store;
    private final FormLoader loader;

    public ConsentFormImpl(Application application, FormWebView formView, ConsentStore store, FormLoader loader) {
        this.application = application;
        this.formView = formView;
        this.store = store;
        this.loader = loader;
    }

    // Once presented, the form is used up and the closing of its dialog ends it.
    public void onPresented() {
        loader.formInfo.set(null);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks.getAndSet(null));
                activityHolder.activity = null;
                store.prefs.edit().putInt("consent_status", ConsentStatus.OBTAINED).apply();
                dismissListener.get().onConsentFormDismissed(null);
            }
        });
    }
}
