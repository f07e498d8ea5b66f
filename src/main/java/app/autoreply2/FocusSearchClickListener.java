/*
 * Puts the activity into search mode 2 on click and gives focus to its search field, without
 * opening the soft keyboard itself.
 */
package app.autoreply2;

import android.view.View;

import com.torvedex.imautoreply.MainActivity;

public final class FocusSearchClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public FocusSearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.setSearchMode(2);
        this.activity.searchField.requestFocus();
    }
}
