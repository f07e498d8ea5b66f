/*
 * Empty OK button handler; the dialog dismisses itself on the click.
 */
package app.autoreply3;

import android.content.DialogInterface;

public final class OkDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
