/*
 * Runnable that sets a stored view's background to a stored resource id; since that id is always
 * 0, running it clears the background.
 */
package app.autoreply2;

import android.view.View;

public final class ViewBackgroundSetter implements Runnable {
    public final View view;
    public final int resId;

    public ViewBackgroundSetter(View v) {
        this.view = v;
        this.resId = 0;
    }

    @Override
    public final void run() {
        this.view.setBackgroundResource(this.resId);
    }
}
