// Stand-in for Google Mobile Ads' NativeAd: loaded through MobileAds.request; destroy() releases it.
package com.google.android.gms.ads.nativead;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.MobileAds;

public class NativeAd {

    public static void load(Context context, String adUnitId, AdLoadCallback<NativeAd> callback) {
        MobileAds.request(context, adUnitId, callback);
    }

    // The stand-in's native ad holds no resources, so there is nothing to release.
    public void destroy() {
    }
}
