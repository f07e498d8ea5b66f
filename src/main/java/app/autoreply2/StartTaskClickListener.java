/*
 * Click handler that, with an active subscription, runs a new MainActivity.LoggerTask for the
 * activity; without one it opens the subscription prompt.
 */
package app.autoreply2;

import android.view.View;

import com.torvedex.imautoreply.MainActivity;

public final class StartTaskClickListener implements View.OnClickListener {

    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        // A new LoggerTask is built on each click because an AsyncTask instance can be executed
        // only once.
        if(ReplyConstants.active)
        {
            int state = MainActivity.state;
            // Create an instance of AsyncTask
            MainActivity.LoggerTask StartLogger =
                    new MainActivity.LoggerTask(activity);
            // Start the AsyncTask process
            StartLogger.execute();
        }
        else {
            MainActivity.promptSubscription(activity);
        }
    }

    public StartTaskClickListener(MainActivity activity){this.activity = activity;}

}
