/*
 * Each click stores the support FragmentManager on MainActivity and shows a new
 * SpecificContactsFragment dialog tagged "creplyprofile".
 */
package app.autoreply2;

import android.view.View;

import com.torvedex.imautoreply.MainActivity;

public final class ReplyProfileClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ReplyProfileClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.fragmentManager =  activity.getSupportFragmentManager();
        SpecificContactsFragment fragment = new SpecificContactsFragment();
        fragment.show(activity.fragmentManager,"creplyprofile");
    }
}
