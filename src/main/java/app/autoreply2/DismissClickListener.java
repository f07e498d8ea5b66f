/*
 * Dismisses the dialog stored in a MainActivity.DialogHolder on click; the holder's dialog field
 * is read at click time.
 */
package app.autoreply2;

import android.view.View;

import com.torvedex.imautoreply.MainActivity;

public final class DismissClickListener implements View.OnClickListener {
    public final MainActivity.DialogHolder dialog;

    public DismissClickListener(MainActivity.DialogHolder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dialog.dismiss();
    }
}
