/*
 * Dismissal listener for the consent form that holds the splash activity, whose consent store it
 * reads, and the intent that activity should open. The FormError argument is not consulted.
 */
package com.torvedex.imautoreply;

import android.content.Intent;

import com.google.android.ump.ConsentForm.OnConsentFormDismissedListener;
import com.google.android.ump.ConsentInformation.ConsentStatus;
import com.google.android.ump.FormError;

public final class ConsentCallback implements OnConsentFormDismissedListener {

    public final splashscreen activity;
    public final Intent intent;

    public ConsentCallback(splashscreen activity, Intent intent)
    {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
       // A stored status of OBTAINED schedules the delayed launch; any other status requests the
       // privacy form again.
       int i= activity.consentInfo.store.prefs.getInt("consent_status",ConsentStatus.UNKNOWN);
        // A missing key reads as UNKNOWN, so the form is requested again until a status of
        // OBTAINED is stored.
        if(i==ConsentStatus.OBTAINED)
        {
            activity.launchAfterDelay(intent);
            return;
        }
        activity.showPrivacyForm(intent);
    }
}
