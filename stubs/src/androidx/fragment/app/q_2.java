// Stand-in for AndroidX ActivityResultLauncher: launches its contract through the host activity and hands the result to its callback.
package androidx.fragment.app;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

public class q_2 {
    final Fragment fragment;
    final FragmentActivity activity;
    final ActivityResultContract contract;
    final ActivityResultCallback callback;

    q_2(Fragment fragment, FragmentActivity activity, ActivityResultContract contract, ActivityResultCallback callback) {
        this.fragment = fragment;
        this.activity = activity;
        this.contract = contract;
        this.callback = callback;
    }

    /** Starts the activity (Intent input) or asks the permission (String input). */
    public void a(Object input) {
        FragmentActivity host = fragment != null ? fragment.u() : activity;
        host.launch(this, input);
    }
}
