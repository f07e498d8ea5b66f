/*
 * On click, puts the activity in search mode 2. Unless the startAction preference is true, it then
 * focuses the search field and forces the soft keyboard with toggleSoftInput. A missing preference
 * reads as false, so the keyboard is requested.
 */
package app.autoreply2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torvedex.imautoreply.MainActivity;

public final class SearchBarClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SearchBarClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.setSearchMode(2);
        if (!this.activity.preferences.getBoolean(ReplyConstants.startAction, false)) {
            this.activity.searchField.requestFocus();
            InputMethodManager
                    imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
