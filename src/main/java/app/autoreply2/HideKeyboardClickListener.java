/*
 * On click, switches MainActivity to section 0, removes focus from inputField and asks the
 * InputMethodManager to hide the soft keyboard, using that field's window token.
 */
package app.autoreply2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torvedex.imautoreply.MainActivity;

public final class HideKeyboardClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public HideKeyboardClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSection(0);
        activity.inputField.clearFocus();
        InputMethodManager imm =  (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.inputField.getWindowToken(), 0);
    }
}
