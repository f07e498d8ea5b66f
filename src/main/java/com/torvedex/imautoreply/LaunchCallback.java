package com.torvedex.imautoreply;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Starts the owner's intent when the ad is dismissed and when it fails to show, so the next screen
 * opens after either callback.
 */
public final class LaunchCallback extends FullScreenContentCallback {

public final DelayedLaunch owner;

public LaunchCallback(DelayedLaunch delayedLaunch)
{
    owner=delayedLaunch;
}

@Override
    public final void onAdDismissedFullScreenContent() {
    owner.activity.startActivity(owner.intent);
}

@Override
public final void onAdShowedFullScreenContent() {

}

@Override
public final void onAdFailedToShowFullScreenContent(AdError adError) {
        owner.activity.startActivity(owner.intent);
        }

}
