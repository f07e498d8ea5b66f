// Stand-in for AndroidX FragmentActivity: an Activity that hosts dialog fragments and delivers activity/permission results to launchers.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.ArrayList;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

public class FragmentActivity extends Activity {
    private final SparseArray<ActivityResultLauncher> pendingLaunchers = new SparseArray<>();
    private int nextRequestCode = 0x10000;
    /** The dialog fragments shown and not dismissed, in order; a re-created activity shows them again. */
    final ArrayList<DialogFragment> dialogFragments = new ArrayList<>();

    /** Shows again each saved dialog fragment, made through its no-argument constructor with its saved state. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        // Only dialog fragments are re-created here, and only from what onSaveInstanceState below
        // stored; the library restores every fragment through its fragment manager.
        for (Bundle state : savedInstanceState.getParcelableArrayList("dialog_fragments", Bundle.class)) {
            try {
                DialogFragment fragment = (DialogFragment) Class.forName(state.getString("class")).getConstructor().newInstance();
                fragment.savedState = state;
                fragment.show(new FragmentManagerImpl(this), state.getString("tag"));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to instantiate fragment " + state.getString("class"), e);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArrayList<Bundle> saved = new ArrayList<>();
        for (DialogFragment fragment : dialogFragments) {
            Bundle state = new Bundle();
            state.putString("class", fragment.getClass().getName());
            state.putString("tag", fragment.mTag);
            fragment.onSaveInstanceState(state);
            saved.add(state);
        }
        outState.putParcelableArrayList("dialog_fragments", saved);
    }

    /** A launcher bound to this activity; its launch(input) starts the contract and the callback gets the result. */
    public ActivityResultLauncher registerForActivityResult(ActivityResultContract contract, ActivityResultCallback callback) {
        return new ActivityResultLauncher(null, this, contract, callback);
    }

    public void launch(ActivityResultLauncher launcher, Object input) {
        Object result = launcher.contract.getSynchronousResult(this, input);
        if (result != null) {
            launcher.callback.onActivityResult(result);
            return;
        }
        // Request codes count up from 0x10000 here, where the library picks them at random from
        // that value upward; pending launchers are not saved either, so a result arriving after
        // the activity is re-created goes to super rather than to its callback.
        int requestCode = nextRequestCode++;
        pendingLaunchers.put(requestCode, launcher);
        launcher.contract.launch(this, requestCode, input);
    }

    private boolean deliver(int requestCode, int resultCode, Intent data) {
        ActivityResultLauncher launcher = pendingLaunchers.get(requestCode);
        if (launcher == null) {
            return false;
        }
        pendingLaunchers.remove(requestCode);
        launcher.callback.onActivityResult(launcher.contract.parseResult(resultCode, data));
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!deliver(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intent data = new Intent().putExtra(ActivityResultContract.EXTRA_GRANT_RESULTS, grantResults);
        if (!deliver(requestCode, RESULT_OK, data)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The host as a fragment sees it (Fragment.I); A() asks the activity to rebuild its options menu. */
    public static class HostCallbacks {
        public final FragmentActivity activity;

        public HostCallbacks(FragmentActivity activity) {
            this.activity = activity;
        }

        public void onSupportInvalidateOptionsMenu() {
            activity.invalidateOptionsMenu();
        }
    }
}
