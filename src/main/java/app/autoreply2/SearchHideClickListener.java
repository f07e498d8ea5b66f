/*
 * Hides the specific-contacts title when its search box is opened; INVISIBLE keeps the title's
 * layout space, and SearchCloseListener shows it again.
 */
package app.autoreply2;

import android.view.View;

public final class SearchHideClickListener implements View.OnClickListener {
    public final SpecificContactsFragment specificContacts;

    public SearchHideClickListener(SpecificContactsFragment specificContacts) {
        this.specificContacts = specificContacts;
    }

    public final void onClick(View v) {
        specificContacts.titleText.setVisibility(View.INVISIBLE);
    }
}
