/*
 * Click handler that closes its dialog and then passes a new BillingSetupCallback, built from the
 * stored radio group and activity, to the shared ReplyConstants.billingClient.
 */
package app.autoreply2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RadioGroup;

import com.torvedex.imautoreply.MainActivity;

public final class DismissAndRunClickListener implements View.OnClickListener {

    public final Dialog dialog;
    public final RadioGroup radioGroup;
    public final Activity activity;

    public DismissAndRunClickListener(Dialog dialog, RadioGroup rg, MainActivity activity) {
        this.dialog = dialog;
        this.radioGroup = rg;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing first means the dialog is already closed when the billing call starts.
        this.dialog.dismiss();
        ReplyConstants.billingClient.z(new BillingSetupCallback(radioGroup, activity));
    }
}
