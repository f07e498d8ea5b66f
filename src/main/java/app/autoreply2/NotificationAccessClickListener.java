/*
 * Dialog button handler that sends the user, through the stored MainActivity, to the system screen
 * where notification-listener access is granted, on every Android version.
 */
package app.autoreply2;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.torvedex.imautoreply.MainActivity;

public final class NotificationAccessClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public NotificationAccessClickListener(MainActivity activity) {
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
        // startActivity throws ActivityNotFoundException if no installed activity handles this
        // settings action.
        this.activity.startActivity(intent);
    }
}
