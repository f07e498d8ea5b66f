// Stand-in for AndroidX AppCompatActivity: fragment manager, toolbar as action bar, and the action bar's up button.
package g;

import android.app.ActionBar;
import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.b0_2;

public class h_2 extends FragmentActivity {
    private b0_2 supportFragmentManager;

    /** The fragment manager bound to this activity. */
    public b0_2 p() {
        if (supportFragmentManager == null) {
            supportFragmentManager = new b0_2(this);
        }
        return supportFragmentManager;
    }

    /** The delegate (v(Toolbar) sets the action bar). */
    public Delegate s() {
        return new Delegate(this);
    }

    /** The action bar, or null when the activity has none. */
    public SupportActionBar t() {
        ActionBar actionBar = getActionBar();
        return actionBar == null ? null : new SupportActionBar(actionBar);
    }

    public static class Delegate {
        public final Activity activity;

        public Delegate(Activity activity) {
            this.activity = activity;
        }

        /** setSupportActionBar */
        public void v(Toolbar toolbar) {
            activity.setActionBar(toolbar);
        }
    }

    public static class SupportActionBar {
        public final ActionBar actionBar;

        public SupportActionBar(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        /** setDisplayHomeAsUpEnabled */
        public void m(boolean showHomeAsUp) {
            actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }

        /** setHomeButtonEnabled(true) */
        public void n() {
            actionBar.setHomeButtonEnabled(true);
        }
    }
}
