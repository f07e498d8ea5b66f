// Stand-in for the UMP consent SDK's form load callbacks: the loaded form or the load error.
package com.google.android.gms.internal.consent_sdk;

import com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadFailureListener;
import com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadSuccessListener;

public class FormCallbacks {

    private final OnConsentFormLoadSuccessListener loadListener;
    private final OnConsentFormLoadFailureListener failureListener;

    public FormCallbacks(OnConsentFormLoadSuccessListener loadListener, OnConsentFormLoadFailureListener failureListener) {
        this.loadListener = loadListener;
        this.failureListener = failureListener;
    }

    public void onFormLoaded(ConsentFormImpl form) {
        loadListener.onConsentFormLoadSuccess(form);
    }

    public void onFormLoadFailed(ConsentError error) {
        failureListener.onConsentFormLoadFailure(error.toFormError());
    }
}
