/*
 * Shows the specific-contacts title again when its search box closes, undoing
 * SearchHideClickListener; returning false lets the SearchView clear and collapse as usual.
 */
package app.autoreply2;

import android.view.View;
import android.widget.SearchView;

public final class SearchCloseListener implements SearchView.OnCloseListener {
    public final SpecificContactsFragment fragment;
    public SearchCloseListener(SpecificContactsFragment specificContactsFragment) {
        this.fragment = specificContactsFragment;
    }

    @Override
    public final boolean onClose() {
        this.fragment.titleText.setVisibility(View.VISIBLE);
        return false;
    }
}
