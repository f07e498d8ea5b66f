/*
 * Removes a layout's background when run; resource id 0 sets no drawable, which undoes the
 * temporary highlight.
 */
package app.autoreply3;

import android.widget.LinearLayout;

public final class ClearBackgroundRunnable implements Runnable {
    public final LinearLayout layout;

    public ClearBackgroundRunnable(LinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.setBackgroundResource(0);
    }
}
