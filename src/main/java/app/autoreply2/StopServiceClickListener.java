/*
 * Stop button handler mirroring the start one: with an active subscription it calls
 * checkPreconditions with false and stops only if that passes; otherwise it opens the subscription
 * prompt.
 */
package app.autoreply2;

import android.view.View;

import com.torvedex.imautoreply.MainActivity;

public final class StopServiceClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public StopServiceClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if(ReplyConstants.active)
        {
            if (MainActivity.checkPreconditions(activity, false)) {
                MainActivity.performStop(activity);
            }
        }
        else {
            MainActivity.promptSubscription(activity);
        }
    }
}
