/*
 * Loads Google Mobile Ads formats asynchronously and keeps each result when its load callback
 * fires. Interstitials go into a fixed array at the caller's slot; a native ad goes into a new
 * template view.
 */
package app.autoreply;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Holds the interstitial ads of the three slots and the native ad template shown on a screen.
 */
public class NativeAdLoader {

    /**
     * Entries stay null until their load succeeds; slot must be 0 to 2, and a later load into the
     * same slot replaces the ad.
     */
    public static InterstitialAd[] adSlots = new InterstitialAd[3];

    // Null until a native ad has loaded.
    public static TemplateView nativeTemplate;

    public static void loadAdIntoSlot(Context context, String unitId, final int slot) {
        InterstitialAd.load(context, unitId, new AdLoadCallback<InterstitialAd>() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                adSlots[slot] = ad;
            }
        });
    }

    public static void populateTemplate(final Activity activity, String unitId) {
        NativeAd.load(activity, unitId, new AdLoadCallback<NativeAd>() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                // Each successful load adds one more template over the activity's content;
                // nativeTemplate keeps only the newest.
                TemplateView template = new TemplateView(activity);
                template.setNativeAd(ad);
                activity.addContentView(template, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                nativeTemplate = template;
            }
        });
    }
}
