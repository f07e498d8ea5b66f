/*
 * Runnable that launchAfterDelay posts 4000 ms ahead to leave the splash screen for the given
 * intent, either through the interstitial in ad slot 0 or at once.
 */
package com.torvedex.imautoreply;

import android.content.Intent;

import app.autoreply2.ReplyConstants;

import app.autoreply.NativeAdLoader;

public final class DelayedLaunch implements Runnable {

    public final splashscreen activity;
    public final Intent intent;


    public DelayedLaunch(splashscreen activity,Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }
    @Override
    public final void run()
    {
        // A loaded interstitial is shown first; its callback opens the next screen.
        if(!ReplyConstants.active&&NativeAdLoader.adSlots[0]!=null) {
            NativeAdLoader.adSlots[0].show(activity);
            NativeAdLoader.adSlots[0].setFullScreenContentCallback(new LaunchCallback(this));
        }
        else
        {
            // Taken when ReplyConstants.active is true or slot 0 holds no ad.
            activity.startActivity(intent);
        }
    }
}
