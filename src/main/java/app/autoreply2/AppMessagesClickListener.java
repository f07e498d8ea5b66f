/*
 * Saves the typed reply text and opens AppMsgsActivity when the view is clicked. The text is
 * stored in ReplyMessageDatabase only if it is non-empty and not already present. The screen is
 * then launched through MainActivity's appMsgsLauncher, so any result goes back to MainActivity.
 * When ReplyConstants.active is false and the static NativeAdLoader.adSlots[1] holds an
 * interstitial, the ad is shown first and the launch runs from its callback.
 */
package app.autoreply2;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.autoreply.NativeAdLoader;
import app.autoreply.ReplyMessageDatabase;
import com.torvedex.imautoreply.AppMsgsActivity;
import com.torvedex.imautoreply.MainActivity;

public final class AppMessagesClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public AppMessagesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // A null or empty field skips saving, but the click still navigates below.
        if (activity.replyMessageLayout.getEditText().getText() != null && !activity.replyMessageLayout.getEditText().getText().toString().equals("")) {

            ReplyMessageDatabase mdb = new ReplyMessageDatabase(activity.getApplicationContext());
            // The same unlimited duration is used for both the lookup and the insert, so the
            // duplicate check matches the row being written.
            long selected_durration = ReplyConstants.unlimitedDuration;

            int day = mdb.countMessages(activity.replyMessageLayout.getEditText().getText().toString(), selected_durration);

            // Only a zero from countMessages for this text and duration leads to an insert.
            if (day == 0) {
                mdb.addMessage(selected_durration, "", activity.replyMessageLayout.getEditText().getText().toString(), false);
            }

        }

        // When ReplyConstants.active is true the ad is skipped and the screen opens at once.
        if(!ReplyConstants.active)
        {
            // Slot 1 holds the interstitial ad shown before opening the messages screen
            InterstitialAd ad = NativeAdLoader.adSlots[1];

            if (ad != null) {
                // On this branch AppMsgsActivity is not launched here; it opens only from the
                // callback, once the ad is dismissed or fails to show.
                ad.show(activity);

                // Set a callback to handle navigation once the ad closes or fails
                NativeAdLoader.adSlots[1].setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Start AppMsgsActivity after the ad
                        Intent in = new Intent(activity.getApplicationContext(), AppMsgsActivity.class);
                        activity.appMsgsLauncher.launch(in);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError p) {
                        // Start AppMsgsActivity if the ad fails to show
                        Intent in = new Intent(activity.getApplicationContext(), AppMsgsActivity.class);
                        activity.appMsgsLauncher.launch(in);

                        // Reload since it failed to show
                        NativeAdLoader.adSlots[1] = null;
                        NativeAdLoader.loadAdIntoSlot(activity.getApplicationContext(), "ca-app-pub-0000000000000000/0000000000", 1);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Reload the ad for future use
                        NativeAdLoader.adSlots[1] = null;
                        NativeAdLoader.loadAdIntoSlot(activity.getApplicationContext(), "ca-app-pub-0000000000000000/0000000000", 1);
                    }
                });
            }
            else{
                Intent in = new Intent(activity.getApplicationContext(), AppMsgsActivity.class);
                activity.appMsgsLauncher.launch(in);
            }
        }
        else{
            Intent in = new Intent(activity.getApplicationContext(), AppMsgsActivity.class);
            activity.appMsgsLauncher.launch(in);
        }

    }
}
