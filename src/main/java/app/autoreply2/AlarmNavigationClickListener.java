/*
 * Routes a click either to the alarm screen or to the subscription prompt, depending on the static
 * ReplyConstants.active flag that purchase handling sets.
 */
package app.autoreply2;

import android.content.Intent;
import android.view.View;

import com.torvedex.imautoreply.AlarmPackage.ui.AlarmMainActivity;
import com.torvedex.imautoreply.MainActivity;

public final class AlarmNavigationClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public AlarmNavigationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The flag is static and shared, so this branch follows the latest purchase result rather
        // than any state held by this listener.
        if(ReplyConstants.active)
        {
            Intent intent = new Intent(activity.getApplicationContext(), AlarmMainActivity.class);
            activity.startActivity(intent);
        }
        else {
            MainActivity.promptSubscription(activity);
        }
    }
}
