/*
 * Wraps PackageManager lookups on the held Context and tells whether the caller of the current
 * binder transaction is an instant app. Both lookup methods take the flags before the package
 * name, which is the reverse of PackageManager's own argument order.
 */
package app.caller;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import app.platform.PlatformFeatures;

public final class PackageHelper {

    public final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    public final ApplicationInfo getApplicationInfo(int flags, String packageName) throws PackageManager.NameNotFoundException
    {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public final PackageInfo getPackageInfo(int flags, String packageName) throws PackageManager.NameNotFoundException
    {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public final boolean isCallerInstantApp() {
        // A matching uid means the call did not come from another process, so this app's own
        // instant-app state is checked instead.
        if(Binder.getCallingUid() == Process.myUid()) {
            return AppStateChecker.isInstantApp(context);
        }

        if(PlatformFeatures.supportsInstantApps()) {
            // A null name, as for an unknown uid, falls through to false.
            String pkgName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (pkgName != null) {
                return context.getPackageManager().isInstantApp(pkgName);
            }
        }

        return false;
    }
}
