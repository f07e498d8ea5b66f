/*
 * Negative-button handler for the reply-profile delete dialog; it changes no data, so the button
 * only dismisses the dialog.
 */
package app.autoreply3;

import android.content.DialogInterface;

public final class ReplyDeleteCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
