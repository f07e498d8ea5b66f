// Stand-in for AndroidX AppCompatActivity: fragment manager, toolbar as action bar, and the action bar's up button.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManagerImpl;

public class AppCompatActivity extends FragmentActivity {
    private FragmentManagerImpl fragmentManager;

    /** The fragment manager bound to this activity. */
    public FragmentManagerImpl getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManagerImpl(this);
        }
        return fragmentManager;
    }

    /** The delegate (its setSupportActionBar sets the action bar). */
    public AppCompatDelegate getDelegate() {
        return new AppCompatDelegate(this);
    }

    /** The action bar, or null when the activity has none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new ActionBar(actionBar);
    }
}
