/*
 * Exercises MainActivity through its views. Each test seeds SharedPreferences, databases or
 * package-manager state, builds the activity, clicks controls, and reads back preferences,
 * dialogs, toasts, and started activities or services. Saved state lives in the CURRENTMESSAGE and
 * appsactive preference files. The ReplyConstants statics are reset around every test because they
 * outlive any one activity. setUp makes AsyncTask work run inline so database loads finish during
 * the call. Dialog contents are read from the latest shown dialog, and idling the looper releases
 * delayed saves and posted dialogs.
 */
package com.torvedex.imautoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

import app.autoreply.IncludeDatabase;
import app.autoreply.ReplyHistoryDb;
import app.autoreply.ReplyMessageDatabase;
import app.autoreply2.ReplyConstants;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is the same Application the activities use, so preferences written here are the ones
     * they read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ReplyConstants.active = false;
        ReplyConstants.billingClient = null;
        // Runnable::run executes each AsyncTask's background work on the calling thread before the
        // call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        ReplyConstants.active = false;
        ReplyConstants.billingClient = null;
        // Clearing the reply records keeps one test's reply gate state out of the next.
        ReplyConstants.replyRecords.clear();
    }

    private SharedPreferences prefs() {
        // CURRENTMESSAGE holds the reply message and settings such as specificKey, replyMethodKey,
        // delayKey and startAction.
        return app.getSharedPreferences("CURRENTMESSAGE", 0);
    }

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Access is granted in two places: as a flattened component name in the
     * enabled_notification_listeners secure setting, and as the NotificationManager grant for
     * NotificationReader.
     */
    private void grantAccess() {
        ComponentName cn = new ComponentName(app, NotificationReader.class);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", cn.flattenToString());
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationListenerAccessGranted(cn, true);
    }

    /** A message, notification access and WhatsApp enabled: all a start needs. */
    private MainActivity launchReady() {
        prefs().edit().putString("message", "Away").apply();
        app.getSharedPreferences("appsactive", 0).edit().putBoolean("whatsapp", true).apply();
        grantAccess();
        return launch();
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static String toggleText(MainActivity a) {
        return ((TextView) a.findViewById(R.id.txt_toggle_auto_reply)).getText().toString();
    }

    private static View dialogView(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown or the latest one is dismissed, so tests can
        // assert that a dialog is absent.
        return d != null && d.isShowing() ? d.findViewById(id) : null;
    }

    /** Clicks the control, then the button of the dialog it opened, and lets the click run. */
    private static void clickDialogButton(MainActivity a, int control, int button) {
        a.findViewById(control).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // idle(0) runs the tasks the click queued, such as a started activity or a follow-up
        // dialog, without advancing the clock.
        idle(0);
    }

    @Test
    public void writeReplyMessage() {
        prefs().edit().putString("message", "Back soon").apply();
        // The box is filled from the saved message when the activity is created.
        MainActivity a = launch();
        EditText box = a.findViewById(R.id.etxt_reply_message_input);
        assertEquals("Back soon", box.getText().toString());

        // Clicking the box enters edit mode: Done shows, Edit hides and the box takes focus. Done,
        // or a tap on the title, takes the focus away again.
        box.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_done_message).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_edit_message).getVisibility());
        assertTrue(box.hasFocus());
        a.findViewById(R.id.btn_done_message).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_edit_message).getVisibility());
        assertFalse(box.hasFocus());
        a.findViewById(R.id.btn_edit_message).performClick();
        assertTrue(box.hasFocus());
        a.findViewById(R.id.txt_main_title).performClick();
        assertFalse(box.hasFocus());

        box.setText("In a meeting");
        // Saving is delayed. One second after the edit the old text is still stored, and by 1.6
        // seconds the new text is, so the delay falls between 1000 and 1600 ms.
        idle(1000);
        assertEquals("Back soon", prefs().getString("message", null));
        idle(600);
        assertEquals("In a meeting", prefs().getString("message", null));

        // Two clicks still leave a count of 1 for the text, so saving to history does not add a
        // duplicate.
        a.findViewById(R.id.btn_message_history).performClick();
        a.findViewById(R.id.btn_message_history).performClick();
        assertEquals(1, new ReplyMessageDatabase(app).countMessages("In a meeting", ReplyConstants.unlimitedDuration));
        // The history screen is started for a result, and receiveResult answers it with a msg
        // extra that replaces the box text.
        Intent open = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(AppMsgsActivity.class.getName(), open.getComponent().getClassName());
        shadowOf(a).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra("msg", "Driving"));
        assertEquals("Driving", box.getText().toString());
    }

    @Test
    public void chooseApps() {
        app.getSharedPreferences("appsactive", 0).edit().putBoolean("whatsapp", true).apply();
        MainActivity a = launch();
        RecyclerView apps = a.findViewById(R.id.recycler_apps);
        // Child 1 is the whatsapp entry and child 2 the telegram one. An enabled app's row is at
        // full alpha and a disabled one at 0.3, and only enabled apps show their features panel.
        assertEquals(1.0f, apps.getChildAt(1).findViewById(R.id.application_layout).getAlpha(), 0);
        assertEquals(0.3f, apps.getChildAt(2).findViewById(R.id.application_layout).getAlpha(), 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.whatsapp_features_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.telegram_features_layout).getVisibility());

        // Clicking a disabled app enables it at once: the flag is saved, its panel shows and its
        // row turns opaque.
        apps.getChildAt(2).performClick();
        SharedPreferences active = app.getSharedPreferences("appsactive", 0);
        assertTrue(active.getBoolean("telegram", false));
        assertEquals(View.VISIBLE, a.findViewById(R.id.telegram_features_layout).getVisibility());
        assertEquals(1.0f, ((RecyclerView) a.findViewById(R.id.recycler_apps)).getChildAt(2).findViewById(R.id.application_layout).getAlpha(), 0);

        // These switches save the whatsapp-group and whatsapp-reply-media-only keys in appsactive,
        // which NotificationReaderTest uses to skip groups and plain text.
        a.findViewById(R.id.sw_enable_whatsapp_group_ignore).performClick();
        a.findViewById(R.id.sw_enable_whatsapp_auto_reply_media_only).performClick();
        assertTrue(active.getBoolean("whatsapp-group", false));
        assertTrue(active.getBoolean("whatsapp-reply-media-only", false));

        // Disabling saves false at once, but the panel is hidden only after up to 500 ms of looper
        // time.
        apps.getChildAt(1).performClick();
        assertFalse(active.getBoolean("whatsapp", true));
        idle(500);
        assertEquals(View.GONE, a.findViewById(R.id.whatsapp_features_layout).getVisibility());
    }

    @Test
    public void messengerNeedsItsAppAndSmsWarns() {
        MainActivity a = launch();
        SharedPreferences active = app.getSharedPreferences("appsactive", 0);
        ((RecyclerView) a.findViewById(R.id.recycler_apps)).getChildAt(0).performClick();
        // Child 0 is the fb entry. With no matching package installed, the click only shows a
        // dialog, whose positive button opens a market details link, and fb stays off.
        assertEquals("Facebook Messenger or Messenger Lite is not installed", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("market://details?id=com.facebook.orca", shadowOf(a).getNextStartedActivity().getDataString());
        assertFalse(active.getBoolean("fb", false));

        // Installing this one package is enough for the same click to enable fb and show its
        // panel.
        PackageInfo lite = new PackageInfo();
        lite.packageName = "com.facebook.mlite";
        shadowOf(app.getPackageManager()).installPackage(lite);
        ((RecyclerView) a.findViewById(R.id.recycler_apps)).getChildAt(0).performClick();
        assertTrue(active.getBoolean("fb", false));
        assertEquals(View.VISIBLE, a.findViewById(R.id.facebookm_features_layout).getVisibility());

        ((RecyclerView) a.findViewById(R.id.recycler_apps)).getChildAt(6).performClick();
        // Child 6 is the sms entry. It is enabled right away, and a policy notice dialog is shown
        // as well.
        assertTrue(active.getBoolean("sms", false));
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("Due to google Permission policy"));
    }

    @Test
    public void chooseRecipients() {
        MainActivity a = launch();
        ListView list = a.findViewById(R.id.list_reply_to);
        // Of the three choices, item 2 saves 2 under specificKey with no dialog. Item 1 saves 1
        // and opens the contact list dialog once the looper runs.
        assertEquals(3, list.getCount());
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals(2, prefs().getInt(ReplyConstants.specificKey, 0));
        assertNull(dialogView(R.id.recycler_exclude_list));

        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(1, prefs().getInt(ReplyConstants.specificKey, 0));
        idle(0);
        assertNotNull(dialogView(R.id.recycler_exclude_list));
        ShadowDialog.getLatestDialog().dismiss();

        // The specific-contacts button opens the same contact list dialog.
        a.findViewById(R.id.btn_specific_contacts).performClick();
        idle(0);
        assertNotNull(dialogView(R.id.recycler_exclude_list));
    }

    @Test
    public void chooseReplyMethodAndInterval() {
        MainActivity a = launchReady();
        // The two radio buttons save reply methods 1 and 2.
        a.findViewById(R.id.rbt_reply_once_per_contact).performClick();
        assertEquals(1, prefs().getInt(ReplyConstants.replyMethodKey, 0));
        a.findViewById(R.id.rbt_reply_once_per_interval).performClick();
        assertEquals(2, prefs().getInt(ReplyConstants.replyMethodKey, 0));
        EditText delay = a.findViewById(R.id.etxt_delay);
        // After 1.6 seconds the bare number is rewritten as 45s, the same delayed rewrite as the
        // message box. Starting still saves 45 as an int under delayKey.
        delay.setText("45");
        idle(1600);
        assertEquals("45s", delay.getText().toString());

        a.findViewById(R.id.layout_toggle_auto_reply).performClick();
        assertEquals(45, prefs().getInt(ReplyConstants.delayKey, 0));
        assertEquals("On", toggleText(a));

        // A second activity reads the saved method and delay back into its controls.
        MainActivity again = launch();
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.rbt_reply_once_per_interval)).isChecked());
        assertEquals("45s", ((EditText) again.findViewById(R.id.etxt_delay)).getText().toString());
    }

    @Test
    public void startAndStopAutoReply() {
        // Starting records the default SMS package under defaultSmsAppKey, sets startAction and
        // starts NotificationReader as a service.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms");
        MainActivity a = launchReady();
        assertEquals("Off", toggleText(a));
        a.findViewById(R.id.layout_toggle_auto_reply).performClick();
        assertEquals("On", toggleText(a));
        assertTrue(prefs().getBoolean(ReplyConstants.startAction, false));
        assertEquals("com.example.sms", app.getSharedPreferences(ReplyConstants.defaultSmsAppKey, 0).getString(ReplyConstants.defaultKey, null));
        Intent started = shadowOf(a).getNextStartedService();
        assertEquals(NotificationReader.class.getName(), started.getComponent().getClassName());

        // The service is run by hand with the captured Intent, because Robolectric records started
        // services without running them. A fresh activity shows On while it runs.
        NotificationReader service = Robolectric.buildService(NotificationReader.class, started).create().startCommand(0, 1).get();
        assertEquals("On", toggleText(launch()));
        // Turning auto reply off clears startAction at once, and the running service stops itself
        // only after the looper runs.
        a.findViewById(R.id.layout_toggle_auto_reply).performClick();
        assertEquals("Off", toggleText(a));
        assertFalse(prefs().getBoolean(ReplyConstants.startAction, true));
        idle(0);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void turnOnAndOpenCustomReplies() {
        MainActivity a = launch();
        View button = a.findViewById(R.id.btn_custom_reply);
        // While custom reply is off, the button is dimmed to 0.3 and only shows a toast. Turning
        // the switch on saves enableCustomReplyKey, makes the button opaque and lets it open the
        // profiles dialog.
        assertEquals(0.3f, button.getAlpha(), 0);
        button.performClick();
        assertEquals("Please Toggle on Custom Reply", ShadowToast.getTextOfLatestToast());
        assertNull(dialogView(R.id.recycler_custom_profiles));

        a.findViewById(R.id.sw_enable_custom_reply).performClick();
        assertTrue(prefs().getBoolean(ReplyConstants.enableCustomReplyKey, false));
        assertEquals(1.0f, button.getAlpha(), 0);
        button.performClick();
        idle(0);
        assertNotNull(dialogView(R.id.recycler_custom_profiles));
    }

    @Test
    public void helpActions() {
        MainActivity a = launch();
        // The share text carries the app's own package id.
        a.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.torvedex.imautoreply"));

        a.findViewById(R.id.txt_battery_help).performClick();
        assertEquals("https://dontkillmyapp.com/", shadowOf(a).getNextStartedActivity().getDataString());

        Intent settings = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        // The neutral button starts battery settings only when some activity resolves that Intent.
        // Without one nothing starts, so a ResolveInfo is registered and the click is repeated.
        clickDialogButton(a, R.id.btn_battery_optimization, AlertDialog.BUTTON_NEUTRAL);
        assertNull(shadowOf(a).getNextStartedActivity());
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "Battery";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(settings, settingsApp);
        clickDialogButton(a, R.id.btn_battery_optimization, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(settings.getAction(), shadowOf(a).getNextStartedActivity().getAction());
        // The positive button asks for the exemption for this package as a package: URI.
        clickDialogButton(a, R.id.btn_battery_optimization, AlertDialog.BUTTON_POSITIVE);
        Intent exempt = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, exempt.getAction());
        assertEquals("package:" + app.getPackageName(), exempt.getDataString());

        clickDialogButton(a, R.id.btn_notification_access, AlertDialog.BUTTON_POSITIVE);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());

        // The notification permission dialog requests POST_NOTIFICATIONS as its first permission.
        clickDialogButton(a, R.id.btn_notification_permission, AlertDialog.BUTTON_POSITIVE);
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void subscriberControls() {
        // With active set, the subscriber buttons act instead of showing the plans dialog.
        ReplyConstants.active = true;
        // The history row seeded for Ann is shown later with the underscore in see_you turned into
        // a space.
        SQLiteDatabase db = new ReplyHistoryDb(app).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("app", 2);
        row.put("count", 3);
        row.put("last_chat", "see_you");
        row.put("name", "Ann");
        db.insert("reply_history", null, row);
        db.close();
        MainActivity a = launchReady();
        a.findViewById(R.id.btn_alarms).performClick();
        // The alarms screen is named by a class-name string.
        assertEquals("com.torvedex.imautoreply.AlarmPackage.ui.AlarmMainActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.btn_stop_service).performClick();
        assertEquals("Off", toggleText(a));
        // A second start click still leaves the toggle On.
        a.findViewById(R.id.btn_start_service).performClick();
        a.findViewById(R.id.btn_start_service).performClick();
        assertEquals("On", toggleText(a));
        a.findViewById(R.id.btn_stop_service).performClick();
        assertEquals("Off", toggleText(a));
        // Stopping also posts the session history dialog, and its dismiss control closes it.
        idle(0);
        dialogView(R.id.txt_dismiss_session_history).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        a.findViewById(R.id.btn_session_history).performClick();
        idle(0);
        // The history list's first row shows the seeded name and last chat.
        RecyclerView list = (RecyclerView) dialogView(R.id.recycler_session_history);
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.history_full_name)).getText().toString());
        assertEquals("see you", ((TextView) list.getChildAt(0).findViewById(R.id.history_last_chat)).getText().toString());
    }

    @Test
    public void unpaidSubscriberControlsPromptThePlans() {
        MainActivity a = launchReady();
        // Without active, every subscriber control opens the plans dialog and creates
        // ReplyConstants.billingClient.
        int[] controls = {R.id.btn_subscribe, R.id.btn_alarms, R.id.btn_session_history, R.id.btn_start_service, R.id.btn_stop_service};
        for (int id : controls) {
            a.findViewById(id).performClick();
            assertNotNull(dialogView(R.id.rg_subscription_plans));
            assertNotNull(ReplyConstants.billingClient);
            ShadowDialog.getLatestDialog().dismiss();
        }
        // The plans dialog is the only effect: nothing is started, the toggle stays Off and
        // startAction stays unset.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Off", toggleText(a));
        assertFalse(prefs().getBoolean(ReplyConstants.startAction, false));
    }

    @Test
    public void startWithoutTheMessageBoxChecksTheSavedMessage() {
        MainActivity a = launch();
        // With the message box field nulled, the start check reads the saved message. Nothing is
        // saved here, so it refuses with the same toast.
        a.replyMessageLayout = null;
        a.findViewById(R.id.layout_toggle_auto_reply).performClick();
        assertEquals("Please add an auto reply message.", ShadowToast.getTextOfLatestToast());
        assertEquals("Off", toggleText(a));
    }

    @Test
    public void toggleRefusesToStartUntilReady() {
        MainActivity a = launch();
        View toggle = a.findViewById(R.id.layout_toggle_auto_reply);
        // Each start check is met in turn to reach the next refusal: message, notification access,
        // enabled apps, interval format and included contacts.
        toggle.performClick();
        assertEquals("Please add an auto reply message.", ShadowToast.getTextOfLatestToast());

        // Turning custom reply on gets past the message check without a saved message, so the
        // access dialog comes next, and its positive button opens the listener settings.
        a.findViewById(R.id.sw_enable_custom_reply).performClick();
        clickDialogButton(a, R.id.layout_toggle_auto_reply, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Read Notification Permission Required", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(a).getNextStartedActivity().getAction());

        grantAccess();
        toggle.performClick();
        assertEquals("Please enable any applications before clicking start.", ShadowToast.getTextOfLatestToast());

        ((RecyclerView) a.findViewById(R.id.recycler_apps)).getChildAt(1).performClick();
        a.findViewById(R.id.rbt_reply_once_per_interval).performClick();
        ((EditText) a.findViewById(R.id.etxt_delay)).setText("soon");
        toggle.performClick();
        assertEquals("Please enter the interval in seconds, e.g. 30s.", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.etxt_delay)).setText("30s");
        ListView list = a.findViewById(R.id.list_reply_to);
        // Choosing item 1 needs at least one Include row, so the start is refused and no service
        // Intent is recorded.
        list.performItemClick(list.getChildAt(1), 1, 1);
        toggle.performClick();
        assertEquals("Please add the contacts to reply to.", ShadowToast.getTextOfLatestToast());
        assertEquals("Off", toggleText(a));
        assertFalse(prefs().getBoolean(ReplyConstants.startAction, false));
        assertNull(shadowOf(a).getNextStartedService());

        SQLiteDatabase db = new IncludeDatabase(app).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("name", "Ann");
        row.put("app", 2);
        row.put("status", 1);
        row.put("case_sensitive", 1);
        // With an Include row present, the same click turns auto reply On.
        db.insert("Include", null, row);
        db.close();
        toggle.performClick();
        assertEquals("On", toggleText(a));
    }
}
