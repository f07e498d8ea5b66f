/*
 * Stores the custom-reply switch state under enableCustomReplyKey through the editor passed in. It
 * dims the activity's custom-reply view to 30% opacity when the switch is off and restores full
 * opacity when on. apply saves the change without blocking on the disk write.
 */
package app.autoreply2;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.torvedex.imautoreply.MainActivity;

public final class ReplyToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;
    public final SharedPreferences.Editor editor;

    public ReplyToggleListener(MainActivity mainActivity, SharedPreferences.Editor editor) {
        this.activity = mainActivity;
        this.editor = editor;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor editor = this.editor;
        editor.putBoolean(ReplyConstants.enableCustomReplyKey, isChecked);

        if (isChecked) {
            this.activity.customReplyView.setAlpha(1.0F);
        } else {
            this.activity.customReplyView.setAlpha(0.3F);
        }
        editor.apply();
    }

}
