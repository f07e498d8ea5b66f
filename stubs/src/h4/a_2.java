// Stand-in for Google Mobile Ads' interstitial ad (obfuscated name): it has no creative, so showing reports a failure.
package h4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.datastore.preferences.protobuf.p_2;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.MobileAds;

public class a_2 {

    public p_2 callback;

    public static void load(Context context, String adUnitId, AdLoadCallback<a_2> loadCallback) {
        MobileAds.request(context, adUnitId, loadCallback);
    }

    public void c(p_2 callback) {
        this.callback = callback;
    }

    public void e(Activity activity) {
        show(activity);
    }

    // Posted, so a callback set right after show() gets the report.
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.l(new x3.a_2(0, "The ad has no content to show."));
                }
            }
        });
    }
}
