/*
 * Drives the splash screen with a paused main looper and checks that it hands over to MainActivity
 * in four consent cases: nothing seeded, a failed consent update, a failed update with a stored
 * status, and a status that shows the consent form. Consent behaviour is seeded through
 * ConsentInfo's static setters before the splash is built. The @After hook resets
 * ReplyConstants.active, because it is a static that would otherwise carry into the next test.
 */
package com.torvedex.imautoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.autoreply.NativeAdLoader;
import app.autoreply2.ReplyConstants;
import com.google.android.gms.internal.consent_sdk.ConsentInfo;
import com.google.android.gms.internal.consent_sdk.FormWebView;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void resetStatics() {
        ReplyConstants.active = false;
    }

    @Test
    public void splashOpensMainActivityOnItsOwn() {
        splashscreen splash = Robolectric.buildActivity(splashscreen.class).setup().get();
        // Nothing has started at 3 seconds and MainActivity has started by 5, so the hand-over
        // happens in that window.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertOpensMain(shadowOf(splash).getNextStartedActivity());
        // The plain path leaves the first ad slot empty and the active flag off.
        assertNull(NativeAdLoader.adSlots[0]);
        assertFalse(ReplyConstants.active);
    }

    @Test
    public void failedConsentUpdateStillOpensMainActivity() {
        ConsentInfo.setUpdateError(RuntimeEnvironment.getApplication(), 3);
        splashscreen splash = Robolectric.buildActivity(splashscreen.class).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertOpensMain(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void failedUpdateWithConsentGivenOpensMainActivityOnce() {
        // Both a stored status and an update error are seeded. After 15 seconds exactly one start
        // is recorded, because the second poll returns null, so the two paths do not each start
        // MainActivity.
        ConsentInfo.setConsentStatus(RuntimeEnvironment.getApplication(), 3);
        ConsentInfo.setUpdateError(RuntimeEnvironment.getApplication(), 3);
        splashscreen splash = Robolectric.buildActivity(splashscreen.class).setup().get();
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertOpensMain(shadowOf(splash).getNextStartedActivity());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void requiredConsentShowsTheFormAndItsDismissalOpensMainActivity() {
        Application app = RuntimeEnvironment.getApplication();
        ConsentInfo.setConsentStatus(app, 2);
        splashscreen splash = Robolectric.buildActivity(splashscreen.class).setup().get();
        // Idling without a duration runs only tasks already due, and that is enough to show the
        // form dialog.
        ShadowLooper.idleMainLooper();
        Dialog form = ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        ViewGroup content = form.findViewById(android.R.id.content);
        // The form is recognised by its content view being a FormWebView.
        assertTrue(content.getChildAt(0) instanceof FormWebView);

        // Nothing opens under the form while it waits for an answer.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(form.isShowing());

        form.dismiss();
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        // After dismissal, 3 is stored under consent_status in consent_info, which is the same
        // value the once-only test seeds.
        assertEquals(3, app.getSharedPreferences("consent_info", 0).getInt("consent_status", 0));
        assertOpensMain(shadowOf(splash).getNextStartedActivity());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * next is null when nothing started, and getComponent() is null for an implicit Intent; either
     * case fails with a NullPointerException rather than an assertion message.
     */
    private static void assertOpensMain(Intent next) {
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
