/*
 * Drives the app's screens under Robolectric: from MainActivity's history button into
 * AppMsgsActivity, and into creplymessages for a profile inserted straight into the database. Each
 * test runs the main looper so list loading finishes, checks the rows shown and that
 * NativeAdLoader holds no ad, then destroys the screen. The static subscriber flag in
 * ReplyConstants is reset after each test because it persists across tests in the same process.
 */
package com.torvedex.imautoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.autoreply.NativeAdLoader;
import app.autoreply.ReplyDatabaseLatest;
import app.autoreply.ReplyMessageDatabase;
import app.autoreply2.ReplyConstants;

// Unpaid, with every ad failing to load: the screens with ad slots open at once and close cleanly.
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    @After
    public void resetStatics() {
        ReplyConstants.active = false;
    }

    @Test
    public void savedMessagesButtonOpensMessagesScreenWithoutAd() {
        // setup() takes the activity through create, start and resume, so its views and buttons
        // are ready before the clicks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.etxt_reply_message_input)).setText("Back soon");
        main.findViewById(R.id.btn_message_history).performClick();
        // The same text is saved once however often the button is pressed.
        main.findViewById(R.id.btn_message_history).performClick();
        // Takes the first activity the click started; AppMsgsActivity is then built from that same
        // intent so it receives the same extras.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AppMsgsActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<AppMsgsActivity> screen = Robolectric.buildActivity(AppMsgsActivity.class, next).setup();
        // Runs work posted to the main looper, so the list has its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.get().findViewById(R.id.recycler_reply_message_history);
        assertEquals(1, list.getChildCount());
        assertEquals("Back soon", ((TextView) list.getChildAt(0).findViewById(R.id.txt_reply_message_history)).getText().toString());
        // The ad template stays null, so the screen shows no ad.
        assertNull(NativeAdLoader.nativeTemplate);
        // destroy() runs the teardown path; isDestroyed confirms it got through to the end.
        screen.destroy();
        assertTrue(screen.get().isDestroyed());
    }

    @Test
    public void profileMessagesScreenOpensWithoutAd() {
        // The profile row the screen is expected to find from the name and app passed in its
        // intent.
        ContentValues profile = new ContentValues();
        profile.put("name", "Ann");
        profile.put("app", 2);
        profile.put("status", 1);
        profile.put("case_sensitive", false);
        ReplyDatabaseLatest profiles = new ReplyDatabaseLatest(RuntimeEnvironment.getApplication());
        // insert returns the new row id, which ties the message below to this profile.
        long id = profiles.getWritableDatabase().insert("Creplyprofile", null, profile);
        profiles.close();
        // One message stored under the profile id, which the screen should list as its single row.
        new ReplyMessageDatabase(RuntimeEnvironment.getApplication()).addMessage(id, "eta", "On my way", false);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), creplymessages.class).putExtra("name", "Ann").putExtra("app", 2);
        ActivityController<creplymessages> screen = Robolectric.buildActivity(creplymessages.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The title joins the profile name and the label for app 2 with a slash.
        assertEquals("Ann/WhatsApp", ((Toolbar) screen.get().findViewById(R.id.tlbr_custom_messages)).getTitle().toString());
        assertEquals(1, ((RecyclerView) screen.get().findViewById(R.id.recycler_custom_messages)).getChildCount());
        // The ad slot at index 2 stays empty.
        assertNull(NativeAdLoader.adSlots[2]);
        screen.destroy();
        assertTrue(screen.get().isDestroyed());
    }
}
