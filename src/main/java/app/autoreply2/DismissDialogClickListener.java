/*
 * Dialog button handler that just closes the dialog it belongs to, whichever button was pressed.
 */
package app.autoreply2;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    public DismissDialogClickListener() {}

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
