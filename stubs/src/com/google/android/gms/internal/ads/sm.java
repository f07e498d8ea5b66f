// Stand-in for Google Mobile Ads' native ad (obfuscated name): loaded through MobileAds.request; c() destroys it.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.MobileAds;

public class sm {

    public static void load(Context context, String adUnitId, AdLoadCallback<sm> callback) {
        MobileAds.request(context, adUnitId, callback);
    }

    // The stand-in's native ad holds no resources, so there is nothing to release.
    public void c() {
    }
}
