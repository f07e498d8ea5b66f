/*
 * One button toggles the auto-reply service, choosing start or stop from the startAction flag in
 * the activity's preferences. Starting runs a chain of checks: a reply message, notification
 * listener access, at least one enabled app, then reply-method and specific-number validation. Any
 * failed check shows feedback, resets the button to off and returns before anything is saved.
 * Stopping clears the flag, cancels WorkManager work, broadcasts the stop action locally and
 * clears the reply records. Both paths that reach the end save the current message text through
 * one editor, committed last.
 */
package app.autoreply2;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;

import com.torvedex.imautoreply.MainActivity;
import com.torvedex.imautoreply.NotificationReader;
import com.torvedex.imautoreply.R;
import com.google.android.material.snackbar.Snackbar;

import app.autoreply.ReplyMessageDatabase;
import model.AppEntry;
import service.ServiceStarter;

public final class ToggleServiceClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ToggleServiceClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Determine whether to start or stop service
        boolean isRunning = activity.preferences.getBoolean(ReplyConstants.startAction, false);

        SharedPreferences.Editor editor = activity.preferences.edit();

        // This Settings.Secure key holds the flattened names of the enabled notification
        // listeners.
        String enabledNotificationListeners = "enabled_notification_listeners";

        if (!isRunning) {
            // Start service

            //if custom reply is not enabled then check if one of the reply messages is set
            if (!activity.preferences.getBoolean(ReplyConstants.enableCustomReplyKey, false)) {

                if (activity.replyMessageLayout != null && activity.replyMessageLayout.getEditText() != null) {

                    // Empty text matches the empty regex. The field is then highlighted, and a
                    // ViewBackgroundSetter for the layout is posted to run 1500 ms later.
                    if (activity.replyMessageLayout.getEditText().getText() == null || activity.replyMessageLayout.getEditText().getText().toString().matches("")) {
                        Snackbar.make(activity.findViewById(R.id.include_native_ad_container), "Please add an auto reply message.", Snackbar.LENGTH_LONG).show();
                        activity.replyMessageLayout.setBackgroundResource(R.drawable.layout_auto_reply_bg);
                        Handler handler = new Handler();
                        handler.postDelayed(new ViewBackgroundSetter(activity.replyMessageLayout), 1500);

                        //set Button to prev state
                        activity.setButtonState(false);
                        return;
                    }
                }
                else if (activity.replyMessageLayout == null && activity.getSharedPreferences("CURRENTMESSAGE", Context.MODE_PRIVATE).getString("message", "").equals("")) {
                    Snackbar.make(activity.findViewById(R.id.include_native_ad_container), "Please add an auto reply message.", Snackbar.LENGTH_LONG).show();

                    //set Button to prev state
                    activity.setButtonState(false);
                    return;
                }
            }

            //check if notification access is enabled
            ComponentName cn = new ComponentName(activity.getApplicationContext(), NotificationReader.class);
            String flat = Settings.Secure.getString(activity.getContentResolver(), enabledNotificationListeners);
            // Access counts as enabled only when the flattened NotificationReader component
            // appears in that setting; a null setting means no listener is enabled.
            boolean enabled = flat != null && flat.contains(cn.flattenToString());

            // The dialog does not block. notificationAccessGranted is set only in the else branch,
            // so while the dialog is shown this click goes on only if an earlier value was already
            // true.
            if (!enabled || activity.shouldRequestNotificationAccess()) { //otherwise ask for notification access

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.P.mTitle = "Read Notification Permission Required";
                builder.P.mMessage = "The Application requires this permission to work, please give the application the permission then press start again, if it's enabled disable then enable it again";
                builder.setPositiveButton("Ok", new NotificationAccessDialogListener(activity));
                builder.P.mNegativeButtonText = "Cancel";
                builder.P.mNegativeButtonListener = new DismissDialogClickListener();

                AlertDialog alert = builder.show();
                // Touching outside the dialog does not close it.
                alert.setCanceledOnTouchOutside(false);

            } else {

                activity.notificationAccessGranted = true;
            }

            if (!activity.notificationAccessGranted) {

                //set Button to prev state
                activity.setButtonState(false);
                return;
            }

            //check if a application is enabled
            boolean atLeastOneEnabled = false;
            // The loop scans every registered app; an empty registry leaves the flag false.
            for (AppEntry i : ReplyConstants.appRegistry.values()) {
                if (i.enabled) {

                    atLeastOneEnabled = true;
                }
            }


            //if no applications are enabled
            if (!atLeastOneEnabled) {
                Snackbar.make(activity.findViewById(R.id.include_native_ad_container), "Please enable any applications before clicking start.", Snackbar.LENGTH_LONG).show();

                //set Button to prev state
                activity.setButtonState(false);
                return;
            }

            /*check notification permissions*/
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 && activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {

                // On API levels above S_V2 (Android 13 onward), when POST_NOTIFICATIONS is missing
                // and no rationale is due, the user is asked through
                // NotificationPermissionClickListener. The request does not stop the start.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.P.mMessage = "Hi there! We'd like to request your permission to send you notifications. We use these notifications to gently remind you that the auto reply feature is currently enabled. ";
                builder.setPositiveButton("OK", new NotificationPermissionClickListener(activity));
                builder.create().show();

            }

            // Specific-number mode is on only when the stored value is exactly 1, and reply method
            // 2 additionally requires validateReplyMethod to pass.
            boolean withSpecificNumber = activity.preferences.getInt(ReplyConstants.specificKey, 0) == 1;

            if (activity.preferences.getInt(ReplyConstants.replyMethodKey, 0) == 2) {

                if (!activity.validateReplyMethod()) {

                    //set Button to prev state
                    activity.setButtonState(false);
                    return;
                }
            }

            if (withSpecificNumber) {

                if (activity.missingSpecificNumbers()) {

                    //set Button to prev state
                    activity.setButtonState(false);
                    return;
                }
            }

            // The editor passed here is committed only at the end of this method, after the
            // message text is added.
            ServiceStarter.start(activity, editor);

            //set Button State
            activity.setButtonState(true);

        } else {
            //STOP:

            editor.putBoolean(ReplyConstants.startAction, false);

            WorkManagerImpl workManager = WorkManagerImpl.getInstance(activity);
            // CancelWorkRunnable runs on WorkManager's task executor, not on the calling thread.
            workManager.mWorkTaskExecutor.execute(new CancelWorkRunnable(workManager));

            // The stop request reaches receivers in the same process through
            // LocalBroadcastManager, under stopServiceAction.
            Intent intent = new Intent(ReplyConstants.stopServiceAction);
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(activity);
            broadcastManager.sendBroadcast(intent);

            // With an active subscription, stopping also runs a LoggerTask, just as the start-task
            // button does.
            if (ReplyConstants.active) {
                // Create an instance of AsyncTask
                MainActivity.LoggerTask StartLogger =
                        new MainActivity.LoggerTask(activity);
                // Start the AsyncTask process
                StartLogger.execute();

            }
            // The shared reply records are cleared on stop, so a later start begins with none.
            ReplyConstants.replyRecords.clear();

            //set Button State
            activity.setButtonState(false);
        }

        // Reached after a successful start or any stop. The field's text is saved as the current
        // message and added to ReplyMessageDatabase with unlimitedDuration unless countMessages
        // already finds it.
        if(activity.replyMessageLayout != null)
        {
            editor.putString("message", activity.replyMessageLayout.getEditText().getText().toString());

            ReplyMessageDatabase dba = new app.autoreply.ReplyMessageDatabase(activity.getBaseContext());
            if (dba.countMessages(activity.replyMessageLayout.getEditText().getText().toString(), ReplyConstants.unlimitedDuration) == 0) {
                dba.addMessage(ReplyConstants.unlimitedDuration, "", activity.replyMessageLayout.getEditText().getText().toString(), false);
            }
        }

        // commit() writes synchronously, so the stop flag, the message and anything ServiceStarter
        // put are persisted before onClick returns.
        editor.commit();
    }
}
