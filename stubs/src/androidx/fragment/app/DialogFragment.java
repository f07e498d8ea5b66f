// Stand-in for AndroidX DialogFragment: shows the fragment's view in an android.app.Dialog and runs its lifecycle hooks.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    /** the dialog, set by j0 */
    public Dialog u0;
    private boolean dismissed;
    /** the state saved before its activity was re-created, handed to F */
    Bundle savedState;

    /**
     * Shows this fragment as a fragment commit does, on the main thread after the caller's work:
     * F, onCreateView, the dialog (u0) is built and shown, then P and R.
     */
    public void j0(a0_2 manager, String tag) {
        this.manager = manager;
        N = tag;
        I = new FragmentActivity.HostCallbacks(manager.activity);
        A = true;
        manager.activity.dialogFragments.add(this);
        new Handler(Looper.getMainLooper()).post(this::show);
    }

    private void show() {
        F(savedState);
        FragmentActivity host = u();
        View view = onCreateView(host.getLayoutInflater(), null, null);
        u0 = new Dialog(host);
        u0.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (view != null) {
            u0.setContentView(view);
        }
        u0.setOnCancelListener(this);
        u0.setOnDismissListener(this);
        u0.show();
        P();
        R();
    }

    /** Dismisses the dialog and runs N (once). */
    public void g0(boolean allowStateLoss, boolean fromOnDismiss) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (u0 != null) {
            u0.dismiss();
        }
        A = false;
        N();
        // As the removal commits after the caller's work, the fragment then leaves its host.
        manager.activity.dialogFragments.remove(this);
        new Handler(Looper.getMainLooper()).post(() -> manager = null);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        g0(true, true);
    }
}
