/*
 * When the consent form fails to load, the splash screen continues to its intent through
 * launchAfterDelay, the same step it takes when consent is not required.
 */
package app.autoreply2;

import android.content.Intent;

import com.torvedex.imautoreply.splashscreen;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadFailureListener;

public final class SplashRedirectListener implements OnConsentFormLoadFailureListener {
    public final splashscreen activity;
    public final Intent intent;

    public SplashRedirectListener(splashscreen activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onConsentFormLoadFailure(FormError error) {
        int state = splashscreen.state;
        activity.launchAfterDelay(intent);
    }
}
