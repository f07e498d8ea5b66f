/*
 * Feeds NotificationReader chat notifications that carry a reply action, and checks whether it
 * answers and with what text. post() registers each notification as active, calls
 * onNotificationPosted directly and inspects the broadcasts the application recorded. A new
 * broadcast to that notification's reply action is an answer, and its text is read from the
 * RemoteInput results. setUp turns auto reply on with the saved message Busy now and WhatsApp
 * enabled. Tests then add profiles, lists, gates or a subscription through the same preferences
 * and databases the service reads. The static helpers cleanSender and isNewMessage are called
 * directly.
 */
package com.torvedex.imautoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import app.autoreply.IncludeDatabase;
import app.autoreply.ReplyDatabaseLatest;
import app.autoreply.ReplyHistoryDb;
import app.autoreply.ReplyMessageDatabase;
import app.autoreply2.ReplyCache;
import app.autoreply2.ReplyConstants;
import model.ChatEntry;

@RunWith(RobolectricTestRunner.class)
public class NotificationReaderTest {
    private static final String WA = "com.whatsapp";

    private Application app;
    private SharedPreferences prefs;
    private SharedPreferences apps;
    private ServiceController<NotificationReader> controller;
    private NotificationReader service;
    /**
     * nextId gives each notification its own id, request code and reply action, so one answer's
     * broadcast cannot be taken for another's.
     */
    private int nextId;

    @Before
    public void setUp() {
        // Statics are cleared before as well as after each test, so a test starts clean whatever
        // ran earlier.
        resetStatics();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("CURRENTMESSAGE", 0);
        // commit() writes synchronously, so the service sees these values on its first call.
        prefs.edit().putBoolean(ReplyConstants.startAction, true).putString("message", "Busy now").commit();
        apps = app.getSharedPreferences("appsactive", 0);
        apps.edit().putBoolean("whatsapp", true).commit();
        controller = Robolectric.buildService(NotificationReader.class);
        // Only create() runs here; startCommand is called only in the foreground test.
        service = controller.create().get();
    }

    @After
    public void resetStatics() {
        ReplyCache.entry = new ChatEntry();
        ReplyCache.items.clear();
        ReplyConstants.replyRecords.clear();
    }

    /** Posts a chat notification with one reply action; returns the reply text sent, or null. */
    private String post(String pkg, String title, String text, boolean group) {
        // FLAG_MUTABLE lets the service fill the reply text into this PendingIntent's Intent.
        Intent reply = new Intent("reply." + nextId);
        PendingIntent pi = PendingIntent.getBroadcast(app, nextId, reply, PendingIntent.FLAG_MUTABLE);
        Notification.Action action = new Notification.Action.Builder(null, "Reply", pi)
                .addRemoteInput(new RemoteInput.Builder("reply_text").build()).build();
        Notification n = new Notification.Builder(app, "chat").setSmallIcon(R.drawable.ic_whatsapp)
                .setContentTitle(title).setContentText(text).addAction(action).build();
        // The group flag goes in extras under android.isGroupConversation for the group-skipping
        // test.
        n.extras.putBoolean("android.isGroupConversation", group);
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, nextId++, null, Process.myUid(), 0,
                n, Process.myUserHandle(), null, System.currentTimeMillis());
        shadowOf(service).addActiveNotification(sbn);
        // Counting broadcasts before the call separates an answer from silence: if the list did
        // not grow, post() returns null.
        int before = shadowOf(app).getBroadcastIntents().size();
        service.onNotificationPosted(sbn);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        boolean cancelled = service.getActiveNotifications(new String[]{sbn.getKey()}).length == 0;
        if (sent.size() == before) {
            return null;
        }
        assertTrue("answered notification is cancelled", cancelled);
        Intent last = sent.get(sent.size() - 1);
        // The last broadcast must target this notification's own reply action, so the answer went
        // to the right chat.
        assertEquals(reply.getAction(), last.getAction());
        Bundle results = RemoteInput.getResultsFromIntent(last);
        return results.getCharSequence("reply_text").toString();
    }

    private String post(String title, String text) {
        return post(WA, title, text, false);
    }

    private static ContentValues row(String name, int app) {
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("app", app);
        v.put("status", 1);
        // Every row has status 1 and case_sensitive false, and the names are lowercase while posts
        // use Alice and Bob.
        v.put("case_sensitive", false);
        return v;
    }

    @Test
    public void answersWhatsAppMessageWithSavedMessageAndCancelsIt() {
        assertEquals("Busy now", post("Alice", "hi"));
    }

    @Test
    public void customProfileAnswersByKeywordWithStarFallback() {
        prefs.edit().putBoolean(ReplyConstants.enableCustomReplyKey, true).commit();
        SQLiteDatabase db = new ReplyDatabaseLatest(app).getWritableDatabase();
        // The alice profile gets keyword rows and a * row. The app 0 profile has only a * row and
        // answers senders without a profile of their own.
        long alice = db.insert("Creplyprofile", null, row("alice", 2));
        long anyone = db.insert("Creplyprofile", null, row("*", 0));
        db.close();
        ReplyMessageDatabase messages = new ReplyMessageDatabase(app);
        messages.addMessage(alice, "Price", "It costs 5", false);
        messages.addMessage(alice, "URGENT", "Calling you", true);
        messages.addMessage(alice, "*", "Alice, later", false);
        messages.addMessage(anyone, "*", "Later, all", false);

        // PRICE matches the Price keyword, which is not case sensitive. urgent misses the
        // case-sensitive URGENT and falls to alice's *, while URGENT matches it. Bob has no
        // profile and gets the shared *.
        assertEquals("It costs 5", post("Alice", "what is the PRICE?"));
        assertEquals("Alice, later", post("Alice", "urgent please"));
        assertEquals("Calling you", post("Alice", "URGENT please"));
        assertEquals("Later, all", post("Bob", "hello"));
    }

    @Test
    public void includeAndExcludeListsChooseWhoIsAnswered() {
        SQLiteDatabase db = new IncludeDatabase(app).getWritableDatabase();
        db.insert("Include", null, row("alice", 2));
        db.insert("Execlude", null, row("bob", 0));
        db.close();

        // specificKey 1 answers only Include rows (alice), and 0 answers everyone except Execlude
        // rows (bob).
        prefs.edit().putInt(ReplyConstants.specificKey, 1).commit();
        assertEquals("Busy now", post("Alice", "one"));
        assertNull(post("Carol", "one"));

        prefs.edit().putInt(ReplyConstants.specificKey, 0).commit();
        assertNull(post("Bob", "two"));
        assertEquals("Busy now", post("Carol", "two"));
    }

    @Test
    public void unsavedContactsOptionAnswersOnlyPhoneNumbers() {
        // specificKey 2 answers a title that is a phone number and skips a name.
        prefs.edit().putInt(ReplyConstants.specificKey, 2).commit();
        assertNull(post("Alice", "hi"));
        assertEquals("Busy now", post("+1 555 123 4567", "hi"));
    }

    @Test
    public void oncePerContactGateAnswersAgainOnlyAfterRecordsAreCleared() {
        // Method 1 records each contact answered. Alice is skipped until replyRecords is cleared,
        // while Bob is still answered.
        prefs.edit().putInt(ReplyConstants.replyMethodKey, 1).commit();
        assertEquals("Busy now", post("Alice", "one"));
        assertNull(post("Alice", "two"));
        assertEquals("Busy now", post("Bob", "two"));
        ReplyConstants.replyRecords.clear();
        assertEquals("Busy now", post("Alice", "three"));
    }

    @Test
    public void intervalGateAnswersAgainOnlyAfterTheInterval() {
        // Method 2 with a 60 s delay: moving the record back 30 s leaves 30 < 60, so there is no
        // answer. Another 31 s makes 61 in all, and Alice is answered again.
        prefs.edit().putInt(ReplyConstants.replyMethodKey, 2).putInt(ReplyConstants.delayKey, 60).commit();
        assertEquals("Busy now", post("Alice", "one"));
        ReplyConstants.replyRecords.get(0).timestamp -= 30000; // app code reads the real clock
        assertNull(post("Alice", "two"));
        ReplyConstants.replyRecords.get(0).timestamp -= 31000;
        assertEquals("Busy now", post("Alice", "three"));
    }

    @Test
    public void groupOptionSkipsGroupsAndMediaOnlyAnswersMediaMarkers() {
        // whatsapp-group skips only group posts. whatsapp-reply-media-only then skips plain text
        // and answers text that starts with a media marker.
        apps.edit().putBoolean("whatsapp-group", true).commit();
        assertNull(post(WA, "Family", "hi all", true));
        assertEquals("Busy now", post(WA, "Alice", "hi", false));

        apps.edit().putBoolean("whatsapp-reply-media-only", true).commit();
        assertNull(post("Bob", "just text"));
        assertEquals("Busy now", post("Bob", "\uD83D\uDCF7 Photo"));
    }

    @Test
    public void subscriberAnswersAreCountedInReplyHistory() {
        // Before subscribedKey is set, answers leave no history. Afterwards each answer adds one
        // to the cleaned sender's count, so Alice (2 messages) counts under Alice.
        post("Alice", "one");
        assertEquals(0, historyCount("Alice"));

        app.getSharedPreferences(ReplyConstants.subscriptionPrefs, 0).edit()
                .putBoolean(ReplyConstants.subscribedKey, true).commit();
        post("Alice", "two");
        assertEquals(1, historyCount("Alice"));
        post("Alice (2 messages)", "three");
        assertEquals(2, historyCount("Alice"));
    }

    private int historyCount(String name) {
        SQLiteDatabase db = new ReplyHistoryDb(app).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT count FROM reply_history WHERE app=2 AND name=?", new String[]{name});
        // An absent row reads as 0, so the unsubscribed case does not fail.
        int count = c.moveToFirst() ? c.getInt(0) : 0;
        c.close();
        db.close();
        return count;
    }

    @Test
    public void startCommandShowsForegroundNotificationAndMainScreenToggleStopsService() {
        // startCommand puts the service in the foreground with ic_notification on the
        // imauto_service channel, and creates that channel.
        controller.startCommand(0, 1);
        Notification fg = shadowOf(service).getLastForegroundNotification();
        assertNotNull(fg);
        assertEquals("imauto_service", fg.getChannelId());
        assertEquals(R.drawable.ic_notification, fg.getSmallIcon().getResId());
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("imauto_service"));

        // startAction is true from setUp, so one toggle click in a fresh MainActivity turns auto
        // reply off. After the looper runs, the service has left the foreground and stopped
        // itself.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_toggle_auto_reply).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertFalse(prefs.getBoolean(ReplyConstants.startAction, true));
    }

    @Test
    public void cleanSenderAppliesEachAppsRules() {
        // Rules differ by package. For WA a message-count suffix is dropped, and the group name is
        // kept from both the group: sender and sender @ group forms. Other packages cut at the
        // colon or the parenthesis and strip the characters around a name. The sms rule only trims
        // spaces and keeps the brackets.
        assertEquals("Alice", NotificationReader.cleanSender("Alice (2 messages)", WA));
        assertEquals("Family", NotificationReader.cleanSender("Family: Bob", WA));
        assertEquals("Family", NotificationReader.cleanSender("Bob @ Family", WA));
        assertEquals("Alice", NotificationReader.cleanSender("Alice (3 messages)", "org.telegram.messenger"));
        assertEquals("Group", NotificationReader.cleanSender("Group: Bob", "org.thunderdog.challegram"));
        assertEquals("Alice", NotificationReader.cleanSender("\u2068Alice\u2069: hi", "org.thoughtcrime.securesms"));
        assertEquals("Bob", NotificationReader.cleanSender("Bob: hi", "com.viber.voip"));
        assertEquals("Mom", NotificationReader.cleanSender(" Mom (home)", "jp.naver.line.android"));
        assertEquals("Mom (home)", NotificationReader.cleanSender(" Mom (home) ", "sms"));
    }

    @Test
    public void sameSenderAndTextWithinThreeSecondsIsADuplicate() {
        // One cached sender, text and time decide duplicates. A repeat 2.5 s old is still a
        // duplicate, while 5.5 s old is new. A different sender replaces the entry, so Alice then
        // counts as new again.
        assertTrue(NotificationReader.isNewMessage("Alice", "hi"));
        assertFalse(NotificationReader.isNewMessage("Alice", "hi"));
        ReplyCache.entry.time -= 2500; // app code reads the real clock
        assertFalse(NotificationReader.isNewMessage("Alice", "hi"));
        ReplyCache.entry.time -= 3000;
        assertTrue(NotificationReader.isNewMessage("Alice", "hi"));
        assertTrue(NotificationReader.isNewMessage("Bob", "hi"));
        assertTrue(NotificationReader.isNewMessage("Alice", "hi"));
    }
}
