/*
 * Opens the custom-reply contacts dialog when the custom-reply toggle view is clicked. If the
 * enable flag in the activity's preferences is off or missing, it instead shows a toast hint,
 * changes the view's background and posts a delayed task that holds the same view.
 */
package app.autoreply2;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.torvedex.imautoreply.MainActivity;
import com.torvedex.imautoreply.R;

public final class CustomReplyToggleClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CustomReplyToggleClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // When custom reply is enabled, a CustomReplyContactsFragment is passed to show. Otherwise a
        // hint is shown and the toggle background changes until ViewBackgroundSetter runs 1500 ms
        // later.
        if (this.activity.preferences.getBoolean(ReplyConstants.enableCustomReplyKey, false)) {
            MainActivity mainActivity = this.activity;
            // The support fragment manager is stored on the activity before showing, and show uses
            // that stored manager with an empty tag.
            mainActivity.fragmentManager = mainActivity.getSupportFragmentManager();
            androidx.fragment.app.DialogFragment dialogFragment = new CustomReplyContactsFragment();
            dialogFragment.show(this.activity.fragmentManager, "");
            return;
        }
        Toast.makeText(activity.getApplicationContext(), "Please Toggle on Custom Reply", Toast.LENGTH_LONG).show();
        this.activity.customReplyToggleView.setBackgroundResource(R.drawable.layout_auto_reply_bg);
        new Handler().postDelayed(new ViewBackgroundSetter(this.activity.customReplyToggleView),1500);
    }

}
