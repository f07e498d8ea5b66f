/*
 * Robolectric tests drive the reply-message screen (creplymessages) and the saved-message list
 * (AppMsgsActivity) through their views, and check both what the RecyclerView shows and what
 * ReplyMessageDatabase stores. The static helpers read row texts, fill the add/edit dialog and
 * render stored rows as strings. They also run a search by draining the "Filter" looper before the
 * main looper. maryProfile writes the profile row straight into the profile database, and openMary
 * starts the screen with the same name and app values, so the two must agree for the screen to
 * find Mary's messages.
 */
package com.torvedex.imautoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.autoreply.ReplyDatabaseLatest;
import app.autoreply.ReplyMessageDatabase;
import app.autoreply2.ReplyConstants;
import model.CustomReply;

@RunWith(RobolectricTestRunner.class)
public class SavedRepliesTest {

    /**
     * Looks up the view by id inside one row; it throws if that view is missing or is not a
     * TextView.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads only the rows the RecyclerView has laid out as children, in display order. Adapter
     * items that are not attached are not counted, which is enough for the short lists used here.
     */
    static List<String> texts(RecyclerView r, int id) {
        List<String> all = new ArrayList<>();
        for (int i = 0; i < r.getChildCount(); i++) all.add(text(r.getChildAt(i), id));
        return all;
    }

    /**
     * Sets both input fields of the add/edit dialog. Passing an empty reply is how the tests reach
     * the empty-field check.
     */
    static void fill(Dialog d, String pattern, String reply) {
        ((TextInputLayout) d.findViewById(R.id.etxt_msg_received)).getEditText().setText(pattern);
        ((TextInputLayout) d.findViewById(R.id.etxt_msg_reply)).getEditText().setText(reply);
    }

    /**
     * Renders each stored reply of one profile id as "pattern=reply:caseSensitive", for example
     * "price=12 EUR:false", so one list comparison checks order, text and flag at once.
     */
    static List<String> stored(ReplyMessageDatabase db, long profile) {
        List<String> all = new ArrayList<>();
        for (CustomReply c : db.getMessages(profile)) all.add(c.pattern + "=" + c.reply + ":" + c.caseSensitive);
        return all;
    }

    /**
     * Passing false changes the query without submitting it, so only the query-text listener
     * fires.
     */
    static void search(SearchView sv, String q) {
        sv.setQuery(q, false);
        // android.widget.Filter does its work on a looper thread named "Filter", so that looper is
        // drained first. The main looper then delivers the filtered results; idling them in the
        // other order would leave the list unchanged.
        for (Looper l : ShadowLooper.getAllLoopers()) {
            if (l.getThread().getName().equals("Filter")) shadowOf(l).idle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Stores Mary's WhatsApp profile and returns its id. */
    static long maryProfile(Activity app) {
        ContentValues v = new ContentValues();
        // App 2 is the value openMary passes too, and the first test expects it shown as
        // "WhatsApp" in the title.
        v.put("name", "mary"); v.put("app", 2); v.put("status", 1); v.put("case_sensitive", 0);
        ReplyDatabaseLatest profiles = new ReplyDatabaseLatest(app);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure; that id becomes the
        // profile id under which messages are stored.
        long mary = profiles.getWritableDatabase().insert("Creplyprofile", null, v);
        profiles.close();
        return mary;
    }

    /** Opens the reply messages of Mary's WhatsApp profile. */
    static creplymessages openMary(Activity app) {
        // The name and app extras must match the row that maryProfile stores.
        Intent open = new Intent(app, creplymessages.class).putExtra("name", "mary").putExtra("app", 2);
        // setup() runs the activity through create, start, resume and visible. The following idle
        // runs posted work, so the list is filled before the test reads it.
        creplymessages screen = Robolectric.buildActivity(creplymessages.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void replyMessagesOfAProfileAreAddedEditedSearchedAndDeleted() {
        // A bare activity that serves only as the Context for the databases.
        Activity app = Robolectric.buildActivity(Activity.class).get();
        long mary = maryProfile(app);
        ReplyMessageDatabase db = new ReplyMessageDatabase(app);
        // Stored under a different profile id, so it must not be listed; that is why zero rows are
        // expected.
        db.addMessage(mary + 1, "other", "Not Mary's", false);
        creplymessages screen = openMary(app);
        Toolbar bar = screen.findViewById(R.id.tlbr_custom_messages);
        assertEquals("mary/WhatsApp", bar.getTitle().toString());
        RecyclerView r = screen.findViewById(R.id.recycler_custom_messages);
        assertEquals(0, r.getChildCount());

        screen.findViewById(R.id.fab_add_custom_message).performClick();
        ShadowLooper.idleMainLooper();
        Dialog add = ShadowDialog.getLatestDialog();
        // An empty reply must be rejected with a toast while the dialog stays open.
        fill(add, "Price", "");
        add.findViewById(R.id.txt_add_custom_message).performClick();
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
        fill(add, "Price", "10 EUR");
        ((CheckBox) add.findViewById(R.id.chkbx_caseCustomMessage)).setChecked(false);
        add.findViewById(R.id.txt_add_custom_message).performClick();
        assertFalse(add.isShowing());
        screen.findViewById(R.id.fab_add_custom_message).performClick();
        ShadowLooper.idleMainLooper();
        // The checkbox is left as it is, and the stored "Hello=Hi there:true" shows that its
        // default is case-sensitive, which keeps "Hello" as typed.
        fill(ShadowDialog.getLatestDialog(), "Hello", "Hi there");
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_add_custom_message).performClick();
        assertEquals(List.of("price", "Hello"), texts(r, R.id.txt_msg_pattern));

        r.getChildAt(0).findViewById(R.id.imgv_edit_msg).performClick();
        ShadowLooper.idleMainLooper();
        Dialog edit = ShadowDialog.getLatestDialog();
        // android.R.id.content serves as the dialog's root, so the text helper can find the header
        // inside it.
        assertEquals("Edit a Message Reply", text(edit.findViewById(android.R.id.content), R.id.txt_add_custom_message_header));
        fill(edit, "price", "12 EUR");
        edit.findViewById(R.id.txt_add_custom_message).performClick();
        assertEquals("Updated Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("12 EUR", text(r.getChildAt(0), R.id.txt_msg_reply));
        // The database order differs from the on-screen order (price before Hello), so each is
        // checked separately.
        assertEquals(List.of("Hello=Hi there:true", "price=12 EUR:false"), stored(db, mary));

        SearchView sv = (SearchView) bar.getMenu().findItem(R.id.action_search_messages).getActionView();
        search(sv, "HEL");
        // "HEL" matches "Hello" case-insensitively, and the test expects the filtered row to show
        // the pattern lowercased.
        assertEquals(List.of("hello"), texts(r, R.id.txt_msg_pattern));
        // Deleting from the filtered list must remove the message from the database as well, not
        // just from the view.
        r.getChildAt(0).findViewById(R.id.imgv_delete_msg).performClick();
        // Clearing the query must bring back the full list minus the deleted row.
        search(sv, "");
        assertEquals(List.of("price"), texts(r, R.id.txt_msg_pattern));
        assertEquals(List.of("price=12 EUR:false"), stored(db, mary));
    }

    @Test
    public void editingWhileSearchingKeepsThePatternsCase() {
        Activity app = Robolectric.buildActivity(Activity.class).get();
        long mary = maryProfile(app);
        ReplyMessageDatabase db = new ReplyMessageDatabase(app);
        db.addMessage(mary, "Hello", "Hi there", true);
        creplymessages screen = openMary(app);
        Toolbar bar = screen.findViewById(R.id.tlbr_custom_messages);
        // The search leaves the only row showing "hello" in lowercase.
        search((SearchView) bar.getMenu().findItem(R.id.action_search_messages).getActionView(), "HEL");
        RecyclerView r = screen.findViewById(R.id.recycler_custom_messages);
        r.getChildAt(0).findViewById(R.id.imgv_edit_msg).performClick();
        ShadowLooper.idleMainLooper();
        // Saving the edit unchanged must keep the stored "Hello". The lowercased text on display
        // must not be written back.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_add_custom_message).performClick();
        assertEquals(List.of("Hello=Hi there:true"), stored(db, mary));
    }

    @Test
    public void savedMessagesAreListedInOrderPickedAndDeleted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReplyMessageDatabase db = new ReplyMessageDatabase(main);
        // Messages under ReplyConstants.unlimitedDuration are the ones listed; the one under
        // profile 7 must not appear.
        db.addMessage(ReplyConstants.unlimitedDuration, "", "Out of office", false);
        db.addMessage(7, "", "A custom reply", false);
        TextInputLayout box = main.findViewById(R.id.etxt_reply_message);
        box.getEditText().setText("Busy now");
        // The button is clicked twice, yet the stored list checked below holds "Busy now" only
        // once.
        main.findViewById(R.id.btn_message_history).performClick();
        main.findViewById(R.id.btn_message_history).performClick();
        // The intent that MainActivity started for a result. It builds AppMsgsActivity here and is
        // matched again when the result is delivered.
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        AppMsgsActivity saved = Robolectric.buildActivity(AppMsgsActivity.class, open.intent).setup().get();
        RecyclerView r = saved.findViewById(R.id.recycler_reply_message_history);
        // The later-stored "Busy now" is expected above the older "Out of office".
        assertEquals(List.of("Busy now", "Out of office"), texts(r, R.id.txt_reply_message_history));

        r.getChildAt(1).findViewById(R.id.imgv_delete_reply_message_history).performClick();
        assertEquals(List.of("Busy now"), texts(r, R.id.txt_reply_message_history));
        assertEquals(List.of("=Busy now:false"), stored(db, ReplyConstants.unlimitedDuration));

        // Text typed while the list is open must be replaced by the picked message.
        box.getEditText().setText("Typed meanwhile");
        r.getChildAt(0).findViewById(R.id.layout_reply_message_history).performClick();
        assertTrue(saved.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(saved).getResultCode());
        assertEquals("Busy now", main.getSharedPreferences("CURRENTMESSAGE", 0).getString("message", null));
        // Robolectric does not pass a result between separately built activities, so it is handed
        // to MainActivity by hand before the box is checked.
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(saved).getResultIntent());
        assertEquals("Busy now", box.getEditText().getText().toString());
    }
}
