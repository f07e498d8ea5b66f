/*
 * Click handler that always opens the subscription prompt, with no check of ReplyConstants.active
 * as the other listeners do.
 */
package app.autoreply2;

import android.view.View;

import com.torvedex.imautoreply.MainActivity;

public final class MainActivityClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.promptSubscription(activity);
    }
}
