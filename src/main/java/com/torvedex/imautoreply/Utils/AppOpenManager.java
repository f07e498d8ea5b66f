package com.torvedex.imautoreply.Utils;

import android.app.Application;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Requests the app-open ad when the application starts and keeps it once loaded.
 */
public class AppOpenManager {

    public h4.a_2 appOpenAd;

    public AppOpenManager(Application application) {
        h4.a_2.load(application, "ca-app-pub-0000000000000000/4444444444", new AdLoadCallback<h4.a_2>() {
            @Override
            public void onAdLoaded(h4.a_2 ad) {
                appOpenAd = ad;
            }
        });
    }
}
