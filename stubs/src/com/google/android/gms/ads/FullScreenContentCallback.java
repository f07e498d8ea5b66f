// Stand-in for Google Mobile Ads' FullScreenContentCallback: the ad was dismissed, shown, or failed to show.
package com.google.android.gms.ads;

public class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
