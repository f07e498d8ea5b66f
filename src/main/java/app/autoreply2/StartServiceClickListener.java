/*
 * Start button handler: with an active subscription it runs MainActivity.checkPreconditions with
 * true and starts the service only if that passes; otherwise it opens the subscription prompt.
 */
package app.autoreply2;

import android.view.View;

import com.torvedex.imautoreply.MainActivity;

public final class StartServiceClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public StartServiceClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if(ReplyConstants.active)
        {
            if (MainActivity.checkPreconditions(activity, true)) {
                MainActivity.performStart(activity);
            }
        }
        else {
            MainActivity.promptSubscription(activity);
        }
    }
}
