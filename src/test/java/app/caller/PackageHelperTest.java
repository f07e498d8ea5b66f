/*
 * Tests PackageHelper against Robolectric's package manager: lookups take the flags first and the
 * package name second, an unknown package raises NameNotFoundException to the caller, and the
 * instant-app check judges whichever package owns the Binder calling uid. Tests set that uid
 * through ShadowBinder, and tearDown resets it so one test's caller does not carry into the next.
 */
package app.caller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class PackageHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final PackageHelper helper = new PackageHelper(app);

    @After
    public void tearDown() {
        ShadowBinder.reset();
    }

    /**
     * Installs a package flagged as instant and maps its uid to its name, so a lookup by calling
     * uid finds it.
     */
    private void installInstantApp(String packageName, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.uid = uid;
        info.applicationInfo.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setNameForUid(uid, packageName);
    }

    @Test
    public void lookupsTakeFlagsFirstAndPassMissingPackagesOn() throws Exception {
        String own = app.getPackageName();

        assertEquals(own, helper.getApplicationInfo(0, own).packageName);
        assertEquals(own, helper.getPackageInfo(PackageManager.GET_ACTIVITIES, own).packageName);
        assertThrows(PackageManager.NameNotFoundException.class, () -> helper.getApplicationInfo(0, "no.such.app"));
        assertThrows(PackageManager.NameNotFoundException.class, () -> helper.getPackageInfo(0, "no.such.app"));
    }

    @Test
    public void instantAppCheckJudgesTheCallingPackage() {
        installInstantApp("com.example.instant", 20001);
        // No calling uid is set yet, so the call counts as this app's own, and this app is not
        // instant here.
        assertFalse(helper.isCallerInstantApp());

        ShadowBinder.setCallingUid(20001);
        assertTrue(helper.isCallerInstantApp());

        // Uid 20002 has no package mapped, so it is judged not instant.
        ShadowBinder.setCallingUid(20002);
        assertFalse(helper.isCallerInstantApp());
    }

    @Test
    public void ownCallsAreJudgedByThisAppsOwnState() {
        // Marks this app itself instant under its own uid; with no calling uid set, the helper
        // agrees with AppStateChecker.
        installInstantApp(app.getPackageName(), Process.myUid());
        assertTrue(AppStateChecker.isInstantApp(app));
        assertTrue(helper.isCallerInstantApp());
    }
}
