// Stand-in for Google Mobile Ads' entry point: initialisation completes; every ad request ends in "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import helper.AdsInitListener;

public class MobileAds {

    public static void initialize(Context context, final AdsInitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete();
            }
        });
    }

    // The stand-in has no ad source, so each request is answered on the main thread with error 3 (no fill).
    public static void request(Context context, String adUnitId, final AdLoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new AdError(3, "No fill."));
            }
        });
    }
}
