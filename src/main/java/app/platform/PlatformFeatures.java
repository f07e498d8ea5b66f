package app.platform;

import android.os.Build;

public final class PlatformFeatures {

    /**
     * Instant apps can be queried through PackageManager from Android 8.0 (API 26) on.
     */
    public static boolean supportsInstantApps() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
