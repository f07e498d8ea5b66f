/*
 * Dialog button handler that opens the system notification-listener settings through the stored
 * MainActivity; it builds the same intent as NotificationAccessClickListener whichever Android
 * version runs.
 */
package app.autoreply2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.torvedex.imautoreply.MainActivity;

public final class NotificationAccessDialogListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public NotificationAccessDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        } else {
            intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        }
        // startActivity throws ActivityNotFoundException if no activity on the device handles that
        // action.
        this.activity.startActivity(intent);
    }
}
