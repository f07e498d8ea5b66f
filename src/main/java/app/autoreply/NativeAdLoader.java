package app.autoreply;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.TemplateView;
import com.google.android.gms.internal.ads.sm;

/**
 * Holds the interstitial ads of the three slots and the native ad template shown on a screen.
 */
public class NativeAdLoader {

    public static h4.a_2[] adSlots = new h4.a_2[3];

    // Null until a native ad has loaded.
    public static TemplateView nativeTemplate;

    public static void loadAdIntoSlot(Context context, String unitId, final int slot) {
        h4.a_2.load(context, unitId, new AdLoadCallback<h4.a_2>() {
            @Override
            public void onAdLoaded(h4.a_2 ad) {
                adSlots[slot] = ad;
            }
        });
    }

    public static void populateTemplate(final Activity activity, String unitId) {
        sm.load(activity, unitId, new AdLoadCallback<sm>() {
            @Override
            public void onAdLoaded(sm ad) {
                TemplateView template = new TemplateView(activity);
                template.setNativeAd(ad);
                activity.addContentView(template, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                nativeTemplate = template;
            }
        });
    }
}
