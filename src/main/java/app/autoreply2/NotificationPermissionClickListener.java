/*
 * Dialog button handler that requests the notification-posting runtime permission through the
 * stored MainActivity on versions above S_V2, retrying once if the first request throws;
 * exceptions are swallowed so a click never fails outward.
 */
package app.autoreply2;

import android.content.DialogInterface;
import android.os.Build;

import com.torvedex.imautoreply.MainActivity;

import androidx.core.app.ActivityCompat;

public final class NotificationPermissionClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public NotificationPermissionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        try {
            // S_V2 is API 32, so this holds on API 33 and later, where POST_NOTIFICATIONS is a
            // runtime permission.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                // ReplyConstants.apiLevel34, which is 34, is the request code the permission
                // result callback will carry.
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, ReplyConstants.apiLevel34);
                return;
            }
        } catch (Exception e) {
        }
        // Asked again only when the first request threw.
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, ReplyConstants.apiLevel34);
            }
        } catch (Exception e) {
        }
    }
}
