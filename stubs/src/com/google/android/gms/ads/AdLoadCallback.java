// Stand-in for Google Mobile Ads' load callback: gets the loaded ad or the load error.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {

    public abstract void onAdLoaded(T ad);

    public void onAdFailedToLoad(AdError error) {
    }
}
