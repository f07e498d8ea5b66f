package com.torvedex.imautoreply.Utils;

import android.app.Application;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Requests the app-open ad when the application starts and keeps it once loaded.
 */
public class AppOpenManager {

    public com.google.android.gms.ads.interstitial.InterstitialAd appOpenAd;

    public AppOpenManager(Application application) {
        com.google.android.gms.ads.interstitial.InterstitialAd.load(application, "ca-app-pub-0000000000000000/4444444444", new AdLoadCallback<com.google.android.gms.ads.interstitial.InterstitialAd>() {
            @Override
            public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                appOpenAd = ad;
            }
        });
    }
}
