package app.autoreply2;

import android.content.Intent;

import com.torvedex.imautoreply.splashscreen;

import consenterror.ConsentFormError;
import consentlistener.FormDismissListener;

public final class SplashRedirectListener implements FormDismissListener {
    public final splashscreen activity2;
    public final Intent intent;

    public SplashRedirectListener(splashscreen activity2, Intent intent) {
        this.activity2 = activity2;
        this.intent = intent;
    }

    @Override
    public final void navigateOnResult(ConsentFormError error) {
        int state = splashscreen.state;
        activity2.launchAfterDelay(intent);
    }
}
