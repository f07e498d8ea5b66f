// Stand-in for the UMP consent SDK's update task (obfuscated in the SDK): runs the update and reports on the main thread.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener;
import com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener;
import com.google.android.ump.FormError;

public class ConsentUpdateTask implements Runnable {

    private final ConsentRequester requester;
    private final OnConsentInfoUpdateSuccessListener successListener;
    private final OnConsentInfoUpdateFailureListener failureListener;

    // The stand-in's update needs neither the activity nor the request parameters.
    public ConsentUpdateTask(ConsentRequester requester, Activity activity, ConsentRequestParameters params,
               OnConsentInfoUpdateSuccessListener successListener, OnConsentInfoUpdateFailureListener failureListener) {
        this.requester = requester;
        this.successListener = successListener;
        this.failureListener = failureListener;
    }

    /** Runs on the main thread (the requester's executor), so it reports from there. */
    @Override
    public void run() {
        FormError error = requester.update();
        if (error == null) {
            successListener.onConsentInfoUpdated();
        } else {
            failureListener.onConsentInfoUpdateFailed(error);
        }
    }
}
