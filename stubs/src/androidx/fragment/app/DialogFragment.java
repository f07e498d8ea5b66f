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
    /** the dialog, set by show */
    public Dialog mDialog;
    private boolean dismissed;
    /** the state saved before its activity was re-created, handed to onCreate */
    Bundle savedState;

    /**
     * Shows this fragment as a fragment commit does, on the main thread after the caller's work:
     * onCreate, onCreateView, the dialog (mDialog) is built and shown, then onStart and onResume.
     */
    public void show(FragmentManager manager, String tag) {
        this.manager = manager;
        mTag = tag;
        mHost = new FragmentActivity.HostCallbacks(manager.activity);
        mAdded = true;
        manager.activity.dialogFragments.add(this);
        new Handler(Looper.getMainLooper()).post(this::showDialog);
    }

    private void showDialog() {
        onCreate(savedState);
        FragmentActivity host = getActivity();
        View view = onCreateView(host.getLayoutInflater(), null, null);
        mDialog = new Dialog(host);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (view != null) {
            mDialog.setContentView(view);
        }
        mDialog.setOnCancelListener(this);
        mDialog.setOnDismissListener(this);
        mDialog.show();
        onStart();
        onResume();
    }

    /** Dismisses the dialog and runs onDestroyView (once). */
    public void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (mDialog != null) {
            mDialog.dismiss();
        }
        mAdded = false;
        onDestroyView();
        // As the removal commits after the caller's work, the fragment then leaves its host.
        manager.activity.dialogFragments.remove(this);
        new Handler(Looper.getMainLooper()).post(() -> manager = null);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dismissInternal(true, true);
    }
}
