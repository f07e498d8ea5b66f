// Stand-in for the UMP consent SDK's update task (obfuscated name): runs the update and reports on the main thread.
package com.google.android.gms.internal.ads;

import android.app.Activity;

import consent.ConsentRequestParams;
import consent.ConsentUpdateFailureListener;
import consent.ConsentUpdateSuccessListener;
import consent.FormError;
import consentimpl.ConsentRequester;

public class g50 implements Runnable {

    private final ConsentRequester requester;
    private final ConsentUpdateSuccessListener successListener;
    private final ConsentUpdateFailureListener failureListener;

    // The stand-in's update needs neither the activity nor the request parameters.
    public g50(ConsentRequester requester, Activity activity, ConsentRequestParams params,
               ConsentUpdateSuccessListener successListener, ConsentUpdateFailureListener failureListener) {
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
