package app.autoreply2;

import android.view.View;

import app.autoreply3.ContactFragment;

public final class AddContactClickListener implements View.OnClickListener {
    public final androidx.fragment.app.FragmentManager fragmentManager;
    public final SpecificContactsFragment fragment;

    public AddContactClickListener(SpecificContactsFragment specificContactsFragment, androidx.fragment.app.FragmentManager fragmentManager) {
        this.fragment = specificContactsFragment;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Each click creates a new ContactFragment, stores it in popupDialog and passes it to show with
     * the tag DialogPopup.
     */
    public final void onClick(View v) {
        ContactFragment contactFragment = new ContactFragment();
        fragment.popupDialog = contactFragment;
        fragment.popupDialog.show(this.fragmentManager, "DialogPopup");
    }
}
