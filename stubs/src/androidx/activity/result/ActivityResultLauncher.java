// Stand-in for AndroidX ActivityResultLauncher: launches its contract through the host activity and hands the result to its callback.
package androidx.activity.result;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class ActivityResultLauncher {
    final Fragment fragment;
    final FragmentActivity activity;
    public final ActivityResultContract contract;
    public final ActivityResultCallback callback;

    public ActivityResultLauncher(Fragment fragment, FragmentActivity activity, ActivityResultContract contract, ActivityResultCallback callback) {
        this.fragment = fragment;
        this.activity = activity;
        this.contract = contract;
        this.callback = callback;
    }

    /** Starts the activity (Intent input) or asks the permission (String input). */
    public void launch(Object input) {
        FragmentActivity host = fragment != null ? fragment.getActivity() : activity;
        host.launch(this, input);
    }
}
