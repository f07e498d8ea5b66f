// Stand-in for AndroidX ActivityCompat.requestPermissions: asks the runtime permissions through the Activity.
package compat;

import android.app.Activity;

public final class PermissionRequester {
    private PermissionRequester() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
