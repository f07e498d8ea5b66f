// Stand-in for AndroidX ContextCompat: colour and drawable lookups through the Context.
package e0;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class a_2 {
    private a_2() {
    }

    /** getColor */
    public static int b(Context context, int id) {
        return context.getColor(id);
    }

    /** getDrawable */
    public static Drawable d(Context context, int id) {
        return context.getDrawable(id);
    }
}
