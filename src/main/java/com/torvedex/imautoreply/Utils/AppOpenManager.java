package com.torvedex.imautoreply.Utils;

import android.app.Application;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Requests the app-open ad when the application starts and keeps it once loaded.
 */
public class AppOpenManager {

    public InterstitialAd appOpenAd;

    public AppOpenManager(Application application) {
        InterstitialAd.load(application, "ca-app-pub-0000000000000000/4444444444", new AdLoadCallback<InterstitialAd>() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                appOpenAd = ad;
            }
        });
    }
}
