/*
 * Leaves the search field on click: it switches the activity to search mode 1, drops the field's
 * focus and asks the input method manager to hide the soft keyboard attached to that field's
 * window.
 */
package app.autoreply2;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torvedex.imautoreply.MainActivity;

public final class ClearFocusClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ClearFocusClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.setSearchMode(1);
        this.activity.searchField.clearFocus();
        InputMethodManager inputManager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(this.activity.searchField.getWindowToken(), 0);
    }
}
