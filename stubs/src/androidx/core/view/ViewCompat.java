// Stand-in for AndroidX ViewCompat: elevation of a view.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    public static float getElevation(View view) {
        return view.getElevation();
    }

    public static class Api21Impl {
        public static void setElevation(View view, float elevation) {
            view.setElevation(elevation);
        }
    }
}
