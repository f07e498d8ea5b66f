package app.autoreply2;

import android.content.Intent;

import com.torvedex.imautoreply.splashscreen;

import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadFailureListener;

public final class SplashRedirectListener implements OnConsentFormLoadFailureListener {
    public final splashscreen activity2;
    public final Intent intent;

    public SplashRedirectListener(splashscreen activity2, Intent intent) {
        this.activity2 = activity2;
        this.intent = intent;
    }

    @Override
    public final void onConsentFormLoadFailure(FormError error) {
        int state = splashscreen.state;
        activity2.launchAfterDelay(intent);
    }
}
