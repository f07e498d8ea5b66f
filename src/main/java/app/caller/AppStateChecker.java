package app.caller;

import android.content.Context;

import app.platform.PlatformFeatures;

public final class AppStateChecker {

    /**
     * Whether this app itself runs as an instant app; always false before instant app support.
     */
    public static boolean isInstantApp(Context context) {
        return PlatformFeatures.supportsInstantApps() && context.getPackageManager().isInstantApp();
    }
}
