/*
 * Robolectric tests that drive MainActivity's contact-list and custom-reply-profile dialogs
 * through real clicks, touches, searches and confirmation alerts, then check both the shown rows
 * and what the SQLite helpers hold. The host field builds and sets up a new MainActivity for each
 * test, because JUnit creates a new instance of the class for every test method. The dialog
 * helpers first commit the preference that picks a dialog's mode, then click the button and idle
 * the main looper so the dialog is showing before ShadowDialog.getLatestDialog reads it.
 * Background work is drained on purpose: the Filter thread in search and, in some tests, the
 * AsyncTask executor, so each result comes at a known point.
 */
package app.autoreply2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.torvedex.imautoreply.MainActivity;
import com.torvedex.imautoreply.R;
import com.torvedex.imautoreply.creplymessages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.autoreply.ExcludeDatabase;
import app.autoreply.IncludeDatabase;
import app.autoreply.ReplyDatabaseLatest;
import app.autoreply.ReplyMessageDatabase;
import model.CustomReply;

@RunWith(RobolectricTestRunner.class)
public class ContactListsTest {

    /** The contacts app: every picked contact is "Ann Lee". */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection and selection and returns one row with a single DISPLAY_NAME
         * column. Any picked contact URI, such as the one ending in 7 in the picker test,
         * therefore resolves to "Ann Lee".
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts.DISPLAY_NAME});
            c.addRow(new Object[]{"Ann Lee"});
            return c;
        }
        /**
         * The remaining operations return null or 0 and store nothing.
         */
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * setup takes the activity through its lifecycle to a resumed, visible state, so its views can
     * be found and clicked at once.
     */
    ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity main = host.get();

    /**
     * commit writes synchronously, so the click handler already sees the new mode. As the tests
     * use it, 0 opens the "Don't reply to these contacts" list backed by Execlude, while 1 and 2
     * add into Include, and 2 is shown as "Reply only to these contacts".
     */
    Dialog contacts(int specific) {
        main.preferences.edit().putInt(ReplyConstants.specificKey, specific).commit();
        main.findViewById(R.id.btn_specific_contacts).performClick();
        // Runs the work the click posted, so the dialog is showing before it is fetched.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    Dialog profiles() {
        // Turned on before the click, as every profiles test expects the click to open the
        // profiles dialog.
        main.preferences.edit().putBoolean(ReplyConstants.enableCustomReplyKey, true).commit();
        main.findViewById(R.id.btn_custom_reply).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the list's add control and types the name into the dialog it opens. */
    static Dialog add(Dialog list, int addControl, String name) {
        // The add dialog is returned still open with the name typed; the caller presses add or
        // cancel. An empty name is allowed here so the validation case can be tested.
        list.findViewById(addControl).performClick();
        ShadowLooper.idleMainLooper();
        Dialog add = ShadowDialog.getLatestDialog();
        nameBox(add).getEditText().setText(name);
        return add;
    }

    static TextInputLayout nameBox(Dialog add) {
        return add.findViewById(R.id.etxt_contact_name);
    }

    static TextView name(RecyclerView r, int i) {
        // getChildAt counts the views the list has laid out, so i refers to a visible row in
        // display order, not to a database position.
        return r.getChildAt(i).findViewById(R.id.txt_exclude_name);
    }

    static void search(SearchView sv, String q) {
        // With submit false the query only filters. The filtering runs on a looper thread named
        // "Filter", which is idled first so its results are posted. The main looper then idles to
        // publish them to the list.
        sv.setQuery(q, false);
        for (Looper l : ShadowLooper.getAllLoopers()) {
            if (l.getThread().getName().equals("Filter")) shadowOf(l).idle();
        }
        ShadowLooper.idleMainLooper();
    }

    static void answerLatestAlert(int button) {
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Checks the text before pressing, so an unexpected alert fails the test instead of being
        // answered.
        assertEquals("Are you sure you want to delete this entry?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    static List<String> rows(SQLiteOpenHelper db, String table) {
        List<String> rows = new ArrayList<>();
        // Each row becomes "name:status", for example "bob smith:0", in _id order, which is
        // insertion order. The helper is closed after reading.
        Cursor c = db.getReadableDatabase().rawQuery("select name, status from " + table + " order by _id", null);
        while (c.moveToNext()) rows.add(c.getString(0) + ":" + c.getInt(1));
        c.close();
        db.close();
        return rows;
    }

    static int highlight(TextView t) {
        Spanned s = (Spanned) t.getText();
        // Uses the first colour span. Text that is not Spanned, or has no span, throws and so
        // fails the test.
        return s.getSpans(0, s.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    /** The user's answer to the contacts permission the host asked last. */
    static void answerPermission(ShadowActivity host, int answer) {
        // The permission request shows up as a started activity for result. It is answered through
        // receiveResult with the permission names and grant results extras, as the system would
        // return them.
        assertEquals(Manifest.permission.READ_CONTACTS, host.getLastRequestedPermission().requestedPermissions[0]);
        Intent ask = host.getNextStartedActivityForResult().intent;
        host.receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.READ_CONTACTS})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{answer}));
    }

    /** The contact picker the host started since the last call, or null. */
    static ShadowActivity.IntentForResult picker(ShadowActivity host) {
        ShadowActivity.IntentForResult pick = null;
        // Drains every pending started-for-result intent and keeps the last ACTION_PICK. Leftover
        // permission requests therefore don't confuse later calls, and null means no picker was
        // started.
        for (ShadowActivity.IntentForResult i; (i = host.getNextStartedActivityForResult()) != null; ) {
            if (Intent.ACTION_PICK.equals(i.intent.getAction())) pick = i;
        }
        return pick;
    }

    /** Holds a finger on the row past the long-press time, then lifts it. */
    static void longPress(View row) {
        long down = SystemClock.uptimeMillis();
        // Down and up share the same down time and land at (5, 5) inside the row.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Advances the paused clock by 1000 ms. That is beyond the platform long-press timeout, so
        // the delayed long-press fires while the finger is still down.
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Names the copy in the duplicate dialog showing last and presses Duplicate. */
    static Dialog duplicateAs(String name) {
        Dialog dup = ShadowDialog.getLatestDialog();
        // Checking the header makes the test fail if a different dialog is showing last.
        assertEquals("Duplicate Profile", ((TextView) dup.findViewById(R.id.txt_add_contact_dialog_header)).getText().toString());
        nameBox(dup).getEditText().setText(name);
        dup.findViewById(R.id.txt_add_contact).performClick();
        ShadowLooper.idleMainLooper();
        return dup;
    }

    static void swipeLeft(RecyclerView r, int row) {
        // y is the vertical middle of the row, so every event stays on that row.
        float y = r.getChildAt(row).getTop() + r.getChildAt(row).getHeight() / 2f;
        // Down at 300, moves through 280, 220, 150 and 100, up at 100: a 200-pixel drag to the
        // left. Event times step by 10 ms, from 0 to 50.
        float[] xs = {300, 280, 220, 150, 100, 100};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(0, i * 10, action, xs[i], y, 0);
            r.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void exceptionsDialogAddsTogglesDeletesAndSearches() {
        Dialog d = contacts(0);
        assertEquals("Don't reply to these contacts", ((TextView) d.findViewById(R.id.txt_exclude_title)).getText().toString());
        // An empty name shows a toast and leaves the add dialog open; cancel then closes it.
        Dialog empty = add(d, R.id.txt_add_new, "");
        empty.findViewById(R.id.txt_add_contact).performClick();
        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isShowing());
        empty.findViewById(R.id.txt_cancel_contact).performClick();
        add(d, R.id.txt_add_new, "Bob Smith").findViewById(R.id.txt_add_contact).performClick();
        add(d, R.id.txt_add_new, "Carol").findViewById(R.id.txt_add_contact).performClick();
        RecyclerView r = d.findViewById(R.id.recycler_exclude_list);
        assertEquals(2, r.getChildCount());
        // "Bob Smith" is stored and shown lowercased; the rows below read "bob smith".
        assertEquals("bob smith", name(r, 0).getText().toString());

        // A click toggles the row. It dims to alpha 0.3 and its status becomes 0 in Execlude,
        // while carol stays 1.
        r.getChildAt(0).performClick();
        assertEquals(0.3f, r.getChildAt(0).findViewById(R.id.layout_exclude_item).getAlpha(), 0.01f);
        assertEquals(List.of("bob smith:0", "carol:1"), rows(new ExcludeDatabase(main), "Execlude"));

        // "CAR" matches "carol" regardless of case, and the match is coloured with colorAccent.
        search(d.findViewById(R.id.action_search), "CAR");
        assertEquals(1, r.getChildCount());
        assertEquals("carol", name(r, 0).getText().toString());
        assertEquals(main.getColor(R.color.colorAccent), highlight(name(r, 0)));
        r.getChildAt(0).performLongClick();
        answerLatestAlert(DialogInterface.BUTTON_POSITIVE);
        // Clearing the search reloads the list, and only bob is left, both on screen and in
        // Execlude.
        search(d.findViewById(R.id.action_search), "");
        assertEquals(1, r.getChildCount());
        assertEquals(List.of("bob smith:0"), rows(new ExcludeDatabase(main), "Execlude"));
    }

    @Test
    public void includeModeListsIncludeRowsAndKeepsCaseWhenAsked() {
        ContentValues v = new ContentValues();
        // Inserted straight into Include before the dialog opens, so the dialog must load existing
        // rows.
        v.put("name", "dad"); v.put("app", 2); v.put("status", 1); v.put("case_sensitive", 0);
        IncludeDatabase include = new IncludeDatabase(main);
        include.getWritableDatabase().insert("Include", null, v);
        include.close();
        Dialog d = contacts(2);
        assertEquals("Reply only to these contacts", ((TextView) d.findViewById(R.id.txt_exclude_title)).getText().toString());
        RecyclerView r = d.findViewById(R.id.recycler_exclude_list);
        assertEquals("dad", name(r, 0).getText().toString());
        Dialog add = add(d, R.id.txt_add_new, "Mum");
        ((CheckBox) add.findViewById(R.id.chckbx_contact_case_sensitive)).setChecked(true);
        add.findViewById(R.id.txt_add_contact).performClick();
        assertEquals(List.of("dad:1", "Mum:1"), rows(new IncludeDatabase(main), "Include"));
        assertEquals(List.of(), rows(new ExcludeDatabase(main), "Execlude"));
        r.getChildAt(1).performLongClick();
        // Answering no keeps both rows on screen and in the database.
        answerLatestAlert(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, r.getChildCount());
        assertEquals(List.of("dad:1", "Mum:1"), rows(new IncludeDatabase(main), "Include"));
    }

    @Test
    public void pickedContactFillsTheNameOnlyWhenGrantedAndPicked() {
        // Registers the fake provider under the contacts authority, so resolving the picked URI
        // queries Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Dialog add = add(contacts(1), R.id.txt_add_new, "typed");
        ShadowActivity host = shadowOf(main);

        add.findViewById(R.id.imgv_pick_contact).performClick();
        // The first tap asks for READ_CONTACTS; when it is denied, no picker is started.
        answerPermission(host, PackageManager.PERMISSION_DENIED);
        assertNull(picker(host));

        add.findViewById(R.id.imgv_pick_contact).performClick();
        // The grant is also applied to the application, so later permission checks pass. The third
        // tap goes straight to the picker with no new request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        answerPermission(host, PackageManager.PERMISSION_GRANTED);
        ShadowActivity.IntentForResult pick = picker(host);
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());
        Intent picked = new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7"));
        // A cancelled result leaves the typed name unchanged, even though the result carries a
        // contact URI.
        host.receiveResult(pick.intent, Activity.RESULT_CANCELED, picked);
        assertEquals("typed", nameBox(add).getEditText().getText().toString());

        add.findViewById(R.id.imgv_pick_contact).performClick();
        pick = picker(host);
        host.receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertEquals("Ann Lee", nameBox(add).getEditText().getText().toString());
        add.findViewById(R.id.txt_add_contact).performClick();
        // The picked name is saved lowercased into Include, as mode 1 uses.
        assertEquals(List.of("ann lee:1"), rows(new IncludeDatabase(main), "Include"));
    }

    @Test
    public void profilesDialogAddsTogglesSearchesDeletesDuplicatesAndEdits() {
        // The paused executor holds AsyncTask work until runAll, so the duplicate's copying runs
        // only at that point.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Dialog d = profiles();
        RecyclerView r = d.findViewById(R.id.recycler_custom_profiles);
        add(d, R.id.fab_add_custom_profile, "Mary Jones").findViewById(R.id.txt_add_contact).performClick();
        // "*" is accepted as a name; the hint says it stands for all contacts.
        Dialog everyone = add(d, R.id.fab_add_custom_profile, "*");
        assertEquals("Contact name(use * for all)", nameBox(everyone).getHint().toString());
        everyone.findViewById(R.id.txt_add_contact).performClick();
        assertEquals(List.of("mary jones:1", "*:1"), rows(new ReplyDatabaseLatest(main), "Creplyprofile"));
        // customProfiles is a static list in the fragment; index 0 is Mary, the first profile
        // added.
        long mary = CustomReplyContactsFragment.customProfiles.get(0).id;
        ReplyMessageDatabase messages = new ReplyMessageDatabase(main);
        // Two messages with different case flags check that pattern, reply and flag are all
        // copied, in order.
        messages.addMessage(mary, "bye", "See you", true);
        messages.addMessage(mary, "hi", "Hello there", false);

        // Lets the list lay out the new rows, so the swipe has a real position and size to hit.
        ShadowLooper.idleMainLooper();
        swipeLeft(r, 0);
        ShadowLooper.idleMainLooper();
        Dialog dup = duplicateAs("Tom");
        // runAll runs the copy; the idle after it delivers the result, which closes the dialog and
        // adds Tom as the third row.
        background.runAll();
        ShadowLooper.idleMainLooper();
        assertFalse(dup.isShowing());
        assertEquals(3, r.getChildCount());
        long tom = CustomReplyContactsFragment.customProfiles.get(2).id;
        List<String> copied = new ArrayList<>();
        for (CustomReply c : messages.getMessages(tom)) copied.add(c.pattern + "=" + c.reply + ":" + c.caseSensitive);
        assertEquals(List.of("bye=See you:true", "hi=Hello there:false"), copied);

        // This click toggles Mary off; her row later reads "mary jones:0".
        r.getChildAt(0).performClick();
        Toolbar bar = d.findViewById(R.id.tlbr_custom_profiles);
        // "TO" leaves only tom, which the long press then deletes. Mary, still toggled off, and
        // "*" remain.
        search((SearchView) bar.getMenu().findItem(R.id.action_search_messages).getActionView(), "TO");
        assertEquals(1, r.getChildCount());
        assertEquals(main.getColor(R.color.colorAccent), highlight(name(r, 0)));
        r.getChildAt(0).performLongClick();
        answerLatestAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("mary jones:0", "*:1"), rows(new ReplyDatabaseLatest(main), "Creplyprofile"));

        search((SearchView) bar.getMenu().findItem(R.id.action_search_messages).getActionView(), "");
        assertEquals(2, r.getChildCount());
        // The add-message icon on Mary's row starts creplymessages. Building that activity from
        // the same intent loads Mary's id and her two messages.
        r.getChildAt(0).findViewById(R.id.imgv_add_custom_message).performClick();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(creplymessages.class, edit).setup();
        assertEquals(mary, creplymessages.profileId);
        assertEquals(2, creplymessages.entries.size());
    }

    @Test
    public void cancellingTheDuplicateRestoresTheRowAndCopiesNothing() {
        Dialog d = profiles();
        add(d, R.id.fab_add_custom_profile, "Ann").findViewById(R.id.txt_add_contact).performClick();
        RecyclerView r = d.findViewById(R.id.recycler_custom_profiles);
        ShadowLooper.idleMainLooper();
        swipeLeft(r, 0);
        // The list is drawn once so the swiped row's offset is applied before it is checked.
        r.draw(new Canvas(Bitmap.createBitmap(r.getWidth(), r.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(r.getChildAt(0).getTranslationX() < 0);
        ShadowLooper.idleMainLooper();
        // Cancelling the duplicate returns the row to zero offset and adds no profile.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel_contact).performClick();
        assertEquals(0f, r.getChildAt(0).getTranslationX(), 0f);
        assertEquals(List.of("ann:1"), rows(new ReplyDatabaseLatest(main), "Creplyprofile"));
    }

    @Test
    public void longPressDeletesOnlyThatProfileAndDoesNotToggleIt() {
        Dialog d = profiles();
        add(d, R.id.fab_add_custom_profile, "Ann").findViewById(R.id.txt_add_contact).performClick();
        Dialog other = add(d, R.id.fab_add_custom_profile, "Ann");
        ((Spinner) other.findViewById(R.id.menu_contact_app_list)).setSelection(2);
        other.findViewById(R.id.txt_add_contact).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView r = d.findViewById(R.id.recycler_custom_profiles);
        longPress(r.getChildAt(1));
        // Answering no leaves both rows with status 1, so a long press neither deletes nor
        // toggles.
        answerLatestAlert(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("ann:1", "ann:1"), rows(new ReplyDatabaseLatest(main), "Creplyprofile"));

        longPress(r.getChildAt(1));
        answerLatestAlert(DialogInterface.BUTTON_POSITIVE);
        Toolbar bar = d.findViewById(R.id.tlbr_custom_profiles);
        search((SearchView) bar.getMenu().findItem(R.id.action_search_messages).getActionView(), "an");
        assertEquals(1, r.getChildCount());
        // The remaining row has app 0, the spinner's default, which shows the deleted row was the
        // second Ann.
        assertEquals(0, CustomReplyContactsFragment.profileAdapter.items.get(0).app);
    }

    @Test
    public void duplicateDialogRecreatedWithItsScreenCopiesTheSwipedProfile() {
        // Runs AsyncTask work inline, so the copy finishes as soon as it is started.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Dialog d = profiles();
        add(d, R.id.fab_add_custom_profile, "Ann").findViewById(R.id.txt_add_contact).performClick();
        long ann = CustomReplyContactsFragment.customProfiles.get(0).id;
        new ReplyMessageDatabase(main).addMessage(ann, "hi", "Hello there", false);
        ShadowLooper.idleMainLooper();
        swipeLeft(d.findViewById(R.id.recycler_custom_profiles), 0);
        ShadowLooper.idleMainLooper();

        // The activity is recreated while the duplicate dialog is pending. The recreated screen
        // must show the dialog again and still hold Ann, so naming the copy Tom copies Ann's
        // message.
        main = host.recreate().get();
        ShadowLooper.idleMainLooper();
        duplicateAs("Tom");
        long tom = CustomReplyContactsFragment.customProfiles.get(1).id;
        assertEquals("hi", new ReplyMessageDatabase(main).getMessages(tom).get(0).pattern);
    }
}
