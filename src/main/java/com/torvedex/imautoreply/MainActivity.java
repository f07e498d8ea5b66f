/*
 * Builds the main screen in onCreate: each control is first filled from the "CURRENTMESSAGE" or
 * "appsactive" preferences and only then gets its listener, so restoring a value is not taken as a
 * user change. The reply method index, the chosen category and, once validated, the delay are
 * written back to preferences as they change. checkPreconditions, validateReplyMethod and
 * missingSpecificNumbers are checks for callers; the last two show a Snackbar when they fail.
 * Billing starts from promptSubscription, and LoggerTask reads the session history on a worker
 * thread and shows it in a dialog.
 */
package com.torvedex.imautoreply;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManagerImpl;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import app.autoreply.IncludeDatabase;
import app.autoreply.ReplyHistoryDb;
import app.autoreply2.AlarmNavigationClickListener;
import app.autoreply2.AppMessagesClickListener;
import app.autoreply2.BatteryOptimizationClickListener;
import app.autoreply2.ClearFocusClickListener;
import app.autoreply2.CustomReplyToggleClickListener;
import app.autoreply2.DismissAndRunClickListener;
import app.autoreply2.DismissClickListener;
import app.autoreply2.FocusSearchClickListener;
import app.autoreply2.HideKeyboardClickListener;
import app.autoreply2.ItemClickListener;
import app.autoreply2.MainActivityClickListener;
import app.autoreply2.NotificationAccessClickListener;
import app.autoreply2.NotificationPermissionClickListener;
import app.autoreply2.NumericSuffixTextWatcher;
import app.autoreply2.PrivacyLinkClickListener;
import app.autoreply2.ReplyConstants;
import app.autoreply2.ReplyDraftWatcher;
import app.autoreply2.ReplyProfileClickListener;
import app.autoreply2.ReplyToggleListener;
import app.autoreply2.SafeStartClickListener;
import app.autoreply2.SearchBarClickListener;
import app.autoreply2.ShareClickListener;
import app.autoreply2.SpecificContactsFragment;
import app.autoreply2.StartServiceClickListener;
import app.autoreply2.StartTaskClickListener;
import app.autoreply2.StopServiceClickListener;
import app.autoreply2.ToggleServiceClickListener;
import app.autoreply3.AppListAdapter;
import app.autoreply3.SessionHistoryAdapter;
import model.AppEntry;
import model.ReplyHistory;

/**
 * The main screen: the reply message, the apps to answer, who is answered and how often, custom
 * replies, the on/off switch, help actions and the subscriber-only controls. Settings live in
 * "CURRENTMESSAGE" (preferences) and the apps' flags in "appsactive".
 */
public class MainActivity extends AppCompatActivity {
    public static int state;

    /**
     * The "CURRENTMESSAGE" file, also read by the alarm landing page; it holds the message and the
     * ReplyConstants keys used below.
     */
    public SharedPreferences preferences;
    public View searchField;
    public View inputField;
    public TextInputLayout replyMessageLayout;
    public ActivityResultLauncher appMsgsLauncher;
    public FragmentManagerImpl fragmentManager;
    public View customReplyToggleView;
    public View customReplyView;
    public boolean notificationAccessGranted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        preferences = getSharedPreferences("CURRENTMESSAGE", MODE_PRIVATE);

        // The reply message: loaded before the watcher is added, so loading saves nothing.
        replyMessageLayout = findViewById(R.id.etxt_reply_message);
        // Both fields hold the same message EditText.
        searchField = replyMessageLayout.getEditText();
        inputField = searchField;
        replyMessageLayout.getEditText().setText(preferences.getString("message", ""));
        replyMessageLayout.getEditText().addTextChangedListener(new ReplyDraftWatcher(this));
        searchField.setOnClickListener(new SearchBarClickListener(this));
        findViewById(R.id.btn_edit_message).setOnClickListener(new FocusSearchClickListener(this));
        findViewById(R.id.btn_done_message).setOnClickListener(new ClearFocusClickListener(this));
        findViewById(R.id.txt_main_title).setOnClickListener(new HideKeyboardClickListener(this));
        findViewById(R.id.btn_message_history).setOnClickListener(new AppMessagesClickListener(this));
        // Registered in onCreate because the Activity Result API needs it before the activity
        // starts. A picked message replaces the text; a cancel or a result without data leaves it,
        // and unlike the load above this setText goes through ReplyDraftWatcher.
        appMsgsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), output -> {
            ActivityResult result = (ActivityResult) output;
            if (result.mResultCode == RESULT_OK && result.mData != null) {
                replyMessageLayout.getEditText().setText(result.mData.getStringExtra("msg"));
            }
        });

        // The apps to answer, each enabled as last saved.
        SharedPreferences appsActive = getSharedPreferences("appsactive", MODE_PRIVATE);
        // appRegistry is a LinkedHashMap, so rows keep its insertion order; an app never saved
        // reads as disabled. The flags are set before the adapter is built, so its rows start with
        // them.
        for (AppEntry app : ReplyConstants.appRegistry.values()) {
            app.enabled = appsActive.getBoolean(app.prefKey, false);
        }
        RecyclerView apps = findViewById(R.id.recycler_apps);
        apps.setLayoutManager(new LinearLayoutManager(this));
        apps.setAdapter(new AppListAdapter(ReplyConstants.appRegistry, this, this));

        // Who is answered.
        ListView replyTo = findViewById(R.id.list_reply_to);
        replyTo.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, ReplyConstants.categoryNames));
        // The saved category index, 0 when none is stored, picks the checked row; selectItem
        // writes it.
        replyTo.setItemChecked(preferences.getInt(ReplyConstants.specificKey, 0), true);
        replyTo.setOnItemClickListener(new ItemClickListener(this));
        findViewById(R.id.btn_specific_contacts).setOnClickListener(new ReplyProfileClickListener(this));

        // How often: the method's index in the group is its value; the interval is checked on start.
        RadioGroup replyMethod = findViewById(R.id.rg_reply_method);
        // The saved value is a child position: checking the third button stores 2, and
        // getChildAt(2) checks it again here. It must stay below the group's child count.
        replyMethod.check(replyMethod.getChildAt(preferences.getInt(ReplyConstants.replyMethodKey, 0)).getId());
        // Stores the position of the checked button rather than its view id, so the stored value
        // does not depend on generated ids.
        replyMethod.setOnCheckedChangeListener((group, checkedId) -> preferences.edit()
                .putInt(ReplyConstants.replyMethodKey, group.indexOfChild(group.findViewById(checkedId))).apply());
        EditText delay = findViewById(R.id.etxt_delay);
        // Shown with an "s" suffix, e.g. a stored 30 appears as "30s"; with nothing stored the box
        // keeps its layout text.
        if (preferences.contains(ReplyConstants.delayKey)) {
            delay.setText(preferences.getInt(ReplyConstants.delayKey, 0) + "s");
        }
        delay.addTextChangedListener(new NumericSuffixTextWatcher(this));

        // Custom replies: the switch and the button it dims.
        customReplyToggleView = findViewById(R.id.layout_custom_reply_toggle);
        customReplyView = findViewById(R.id.btn_custom_reply);
        // Off by default; while off the custom reply button is drawn at 30% opacity.
        boolean customReply = preferences.getBoolean(ReplyConstants.enableCustomReplyKey, false);
        Switch customReplySwitch = findViewById(R.id.sw_enable_custom_reply);
        customReplySwitch.setChecked(customReply);
        customReplyView.setAlpha(customReply ? 1.0F : 0.3F);
        customReplySwitch.setOnCheckedChangeListener(new ReplyToggleListener(this, preferences.edit()));
        customReplyView.setOnClickListener(new CustomReplyToggleClickListener(this));

        // On and off.
        findViewById(R.id.layout_toggle_auto_reply).setOnClickListener(new ToggleServiceClickListener(this));
        // The label follows the stored on/off state.
        setButtonState(preferences.getBoolean(ReplyConstants.startAction, false));

        // Help.
        findViewById(R.id.btn_share).setOnClickListener(new ShareClickListener(this));
        findViewById(R.id.txt_battery_help).setOnClickListener(new PrivacyLinkClickListener(this));
        // The Allow button is given an empty Intent and the package name; the Settings button's
        // intent opens the system list of battery optimisation exceptions.
        findViewById(R.id.btn_battery_optimization).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("To keep auto reply running, let the app ignore battery optimisation.")
                .setPositiveButton("Allow", new BatteryOptimizationClickListener(this, new Intent(), getPackageName()))
                .setNeutralButton("Settings", new SafeStartClickListener(this, new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)))
                .show());
        findViewById(R.id.btn_notification_access).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("Auto reply reads the notifications of the chosen apps. Grant notification access in the settings.")
                .setPositiveButton("Settings", new NotificationAccessClickListener(this))
                .show());
        findViewById(R.id.btn_notification_permission).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("Allow notifications to see when auto reply is on.")
                .setPositiveButton("OK", new NotificationPermissionClickListener(this))
                .show());

        // For subscribers.
        findViewById(R.id.btn_subscribe).setOnClickListener(new MainActivityClickListener(this));
        findViewById(R.id.btn_alarms).setOnClickListener(new AlarmNavigationClickListener(this));
        findViewById(R.id.btn_session_history).setOnClickListener(new StartTaskClickListener(this));
        findViewById(R.id.btn_start_service).setOnClickListener(new StartServiceClickListener(this));
        findViewById(R.id.btn_stop_service).setOnClickListener(new StopServiceClickListener(this));
    }

    /** Mode 2 is editing the message (the done control shows), any other mode shows the edit control. */
    public void setSearchMode(int mode) {
        findViewById(R.id.btn_edit_message).setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
        findViewById(R.id.btn_done_message).setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
    }

    /** Scrolls the screen to its section at that index (0 is the switch and message). */
    public void showSection(int section) {
        // section is an index among the children of layout_sections, so it must be below their
        // count; the scroll goes to that child's top.
        ViewGroup sections = findViewById(R.id.layout_sections);
        ((ScrollView) findViewById(R.id.scroll_main)).smoothScrollTo(0, sections.getChildAt(section).getTop());
    }

    /**
     * Changes only the label; the on/off state itself is kept under startAction.
     */
    public void setButtonState(boolean on) {
        ((TextView) findViewById(R.id.txt_toggle_auto_reply)).setText(on ? "On" : "Off");
    }

    /** True while the system has not granted NotificationReader listener access. */
    public boolean shouldRequestNotificationAccess() {
        // isNotificationListenerAccessGranted exists from API 27, so older systems always get
        // false and are never asked.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && !((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
                .isNotificationListenerAccessGranted(new ComponentName(this, NotificationReader.class));
    }

    /** The interval box must hold whole seconds ("30" or "30s"); they are stored under delayKey. */
    public boolean validateReplyMethod() {
        String text = ((EditText) findViewById(R.id.etxt_delay)).getText().toString().trim();
        int seconds = 0;
        try {
            // "30s" and "30" both give 30; "30 s" becomes "30 " and fails to parse, as do "" and
            // "s".
            seconds = Integer.parseInt(text.endsWith("s") ? text.substring(0, text.length() - 1) : text);
        } catch (NumberFormatException e) {
        }
        // A failed parse leaves 0, so it and any zero or negative number are refused and nothing
        // is stored.
        if (seconds <= 0) {
            Snackbar.make(findViewById(R.id.include_native_ad_container), "Please enter the interval in seconds, e.g. 30s.", Snackbar.LENGTH_LONG).show();
            return false;
        }
        // Stored as plain seconds; onCreate adds the "s" back for display.
        preferences.edit().putInt(ReplyConstants.delayKey, seconds).apply();
        return true;
    }

    /** True when only specific contacts are answered but none has been added. */
    public boolean missingSpecificNumbers() {
        // Counts every row of Include, whatever its app or status, and closes the database right
        // after.
        SQLiteDatabase db = new IncludeDatabase(this).getReadableDatabase();
        boolean missing = DatabaseUtils.queryNumEntries(db, "Include") == 0;
        db.close();
        if (missing) {
            Snackbar.make(findViewById(R.id.include_native_ad_container), "Please add the contacts to reply to.", Snackbar.LENGTH_LONG).show();
        }
        return missing;
    }

    /** Lists the specific contacts; the dialog shows after the click, so it lists the choice selectItem stores next. */
    public void onSecondItemSelected() {
        fragmentManager = getSupportFragmentManager();
        new SpecificContactsFragment().show(fragmentManager, "creplyprofile");
    }

    public void selectItem(int position) {
        // Read back in onCreate to check the same row next time.
        preferences.edit().putInt(ReplyConstants.specificKey, position).apply();
    }

    /** Starting needs auto reply off, stopping needs it on. */
    public static boolean checkPreconditions(MainActivity activity, boolean start) {
        // For example start true with startAction false gives true, while start true when already
        // on gives false.
        return activity.preferences.getBoolean(ReplyConstants.startAction, false) != start;
    }

    /**
     * Start and stop both tap the same on/off row as a user would, so the row's listener picks the
     * direction; checkPreconditions tells whether that tap leads to the wanted state.
     */
    public static void performStart(MainActivity activity) {
        activity.findViewById(R.id.layout_toggle_auto_reply).performClick();
    }

    public static void performStop(MainActivity activity) {
        activity.findViewById(R.id.layout_toggle_auto_reply).performClick();
    }

    /** The plan dialog; its button dismisses it and starts billing with the checked plan. */
    public static void promptSubscription(MainActivity activity) {
        // Built on the first prompt and kept in ReplyConstants, so later prompts reuse it.
        if (ReplyConstants.billingClient == null) {
            ReplyConstants.billingClient = new com.android.billingclient.api.a_2(activity.getApplicationContext(), new com.google.android.gms.internal.ads.l_2());
        }
        Dialog dialog = new Dialog(activity);
        // Dialog needs window features requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_subscription);
        RadioGroup plans = dialog.findViewById(R.id.rg_subscription_plans);
        dialog.findViewById(R.id.btn_subscribe_plan).setOnClickListener(new DismissAndRunClickListener(dialog, plans, activity));
        dialog.show();
    }

    /**
     * Lets DismissClickListener reach the session history dialog through the holder it is given.
     */
    public static class DialogHolder {
        public Dialog dialog;
    }

    /** Reads reply_history off the main thread, then lists it in a dialog. */
    public static class LoggerTask extends AsyncTask<Void, Void, ArrayList<ReplyHistory>> {
        public final MainActivity activity;

        public LoggerTask(MainActivity activity) {
            this.activity = activity;
        }

        /**
         * Runs on a worker thread and reads every reply_history row in whatever order SQLite
         * returns, as none is asked for; name, count, app and last_chat are copied, _id is not.
         */
        @Override
        protected ArrayList<ReplyHistory> doInBackground(Void... params) {
            ArrayList<ReplyHistory> history = new ArrayList<>();
            SQLiteDatabase db = new ReplyHistoryDb(activity).getReadableDatabase();
            Cursor cursor = db.query("reply_history", null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                ReplyHistory row = new ReplyHistory();
                row.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                row.count = cursor.getInt(cursor.getColumnIndexOrThrow("count"));
                row.app = cursor.getInt(cursor.getColumnIndexOrThrow("app"));
                row.lastChat = cursor.getString(cursor.getColumnIndexOrThrow("last_chat"));
                history.add(row);
            }
            // The cursor is closed before the database that owns it.
            cursor.close();
            db.close();
            return history;
        }

        /**
         * Runs on the main thread with the list from doInBackground; an empty table gives an empty
         * list in the dialog.
         */
        @Override
        protected void onPostExecute(ArrayList<ReplyHistory> history) {
            DialogHolder holder = new DialogHolder();
            holder.dialog = new Dialog(activity);
            // Requested before setContentView, as Dialog requires.
            holder.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            holder.dialog.setContentView(R.layout.dialog_session_history);
            RecyclerView list = holder.dialog.findViewById(R.id.recycler_session_history);
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(new SessionHistoryAdapter(history));
            holder.dialog.findViewById(R.id.txt_dismiss_session_history).setOnClickListener(new DismissClickListener(holder));
            holder.dialog.show();
        }
    }
}
