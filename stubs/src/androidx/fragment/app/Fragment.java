// Stand-in for AndroidX Fragment: a piece of UI attached to a host activity through a fragment manager.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

public class Fragment {
    public String mTag;
    /** has an options menu */
    public boolean mHasMenu;
    /** host callbacks, set once attached */
    public FragmentActivity.HostCallbacks mHost;
    /** added to its manager */
    public boolean mAdded;
    /** hidden */
    public boolean mHidden;
    /** set by every lifecycle hook of this class (super was called) */
    public boolean mCalled;

    FragmentManager manager;

    public Fragment() {
    }

    /** The host's Context, null before attach. */
    public final Context getContext() {
        return getActivity();
    }

    /** The host activity, null before attach. */
    public final FragmentActivity getActivity() {
        return manager == null ? null : manager.activity;
    }

    /** The manager this fragment was shown with. */
    public final FragmentManager getParentFragmentManager() {
        return manager;
    }

    /** Registers a launcher; the host is looked up when the launcher is used. */
    public final ActivityResultLauncher registerForActivityResult(ActivityResultContract contract, ActivityResultCallback callback) {
        return new ActivityResultLauncher(this, null, contract, callback);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onCreate(Bundle savedInstanceState) {
        mCalled = true;
    }

    public void onStart() {
        mCalled = true;
    }

    public void onResume() {
        mCalled = true;
    }

    /** Saves what a re-created fragment gets back in onCreate(savedInstanceState). */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
        mCalled = true;
    }
}
