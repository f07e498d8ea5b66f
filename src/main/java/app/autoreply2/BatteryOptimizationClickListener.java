package app.autoreply2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.torvedex.imautoreply.MainActivity;

/**
 * Dialog button handler that asks the system to exempt packageName from battery optimization.
 */
public final class BatteryOptimizationClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity; // Le passiamo l'Activity
    public final Intent intent;       // L'Intent da eseguire
    public final String packageName;  // Il package name dell'app

    // Costruttore per iniettare le dipendenze
    public BatteryOptimizationClickListener(MainActivity activity,Intent intent, String packageName) {
        this.activity = activity;
        this.intent = intent;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        // The Intent passed in is used itself, not a copy, so its action and data are overwritten.
        // Try to open battery optimization exemption dialog
        try {
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // Produces a package URI, for example "package:" + "com.example.app" gives
            // "package:com.example.app".
            intent.setData(Uri.parse("package:" + packageName));
            // Any failure, such as no activity handling this action, is caught and dropped, so the
            // click has no visible effect.
            activity.startActivity(intent);
        } catch (Exception e) {
            // L'errore viene ignorato
            String error = e.toString();
        }
    }
}
