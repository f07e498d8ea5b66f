/*
 * Completes a hide animation: when it ends, the view is set GONE and the adapter's hiding flag is
 * cleared, so later binds may hide panels again.
 */
package app.autoreply3;

import android.view.View;
import android.view.animation.Animation;

public final class HideAnimationListener implements Animation.AnimationListener {
    public final AppListAdapter adapter;
    public final View view;

    public HideAnimationListener(AppListAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        adapter.hiding = false;
        // The view stays laid out until this point, which keeps the fade-out visible.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
