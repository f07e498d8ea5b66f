package app.autoreply2;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.autoreply3.ContactFragment;

/**
 * Creates a new ContactFragment on every click and stores it in fragment.popupDialog, replacing
 * any earlier one. The tag matches the one ReplyProfileClickListener uses.
 */
public final class ProfileDialogClickListener implements View.OnClickListener {
    public final CustomReplyContactsFragment fragment;
    public final FragmentManager fragmentManager;

    // Constructor for dependency injection
    public ProfileDialogClickListener(CustomReplyContactsFragment fragment, FragmentManager fragmentManager) {
        this.fragment = fragment;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(View v) {
        // Accessing the reference through the injected instance
        fragment.popupDialog = new ContactFragment();

        // Using the injected fragment manager
        fragment.popupDialog.show(fragmentManager, "creplyprofile");
    }
}
