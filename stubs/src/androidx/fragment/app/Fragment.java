// Stand-in for AndroidX Fragment: a piece of UI attached to a host activity through a fragment manager.
package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

public class Fragment {
    /** tag */
    public String N;
    /** has an options menu (a field named R would hide the app's R class in subclasses that import it) */
    public boolean hasMenu;
    /** host callbacks, set once attached */
    public FragmentActivity.HostCallbacks I;
    /** added to its manager */
    public boolean A;
    /** hidden */
    public boolean O;
    /** set by every lifecycle hook of this class (super was called) */
    public boolean T;

    a0_2 manager;

    public Fragment() {
    }

    /** The host's Context, null before attach. */
    public final Context w() {
        return u();
    }

    /** The host activity, null before attach. */
    public final FragmentActivity u() {
        return manager == null ? null : manager.activity;
    }

    /** The manager this fragment was shown with. */
    public final FragmentManager v() {
        return (FragmentManager) manager;
    }

    /** Registers a launcher; the host is looked up when the launcher is used. */
    public final q_2 Z(ActivityResultCallback callback, ActivityResultContract contract) {
        return new q_2(this, null, contract, callback);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onCreate */
    public void F(Bundle savedInstanceState) {
        T = true;
    }

    /** onStart */
    public void P() {
        T = true;
    }

    /** onResume */
    public void R() {
        T = true;
    }

    /** Saves what a re-created fragment gets back in F(savedInstanceState). */
    public void onSaveInstanceState(Bundle outState) {
    }

    /** onDestroyView */
    public void N() {
        T = true;
    }
}
