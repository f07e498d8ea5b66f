/*
 * Closes the owning specific-contacts dialog when its dismiss text is clicked, calling
 * DialogFragment's internal dismiss without allowing state loss.
 */
package app.autoreply2;

import android.view.View;

public final class SpecificContactsDismissClickListener implements View.OnClickListener {

    public final SpecificContactsFragment fragment;

    public SpecificContactsDismissClickListener(SpecificContactsFragment specificContactsFragment) {
        this.fragment = specificContactsFragment;
    }

    public void onClick(View view) {
        this.fragment.dismissInternal(false, false);
    }
}
