// Stand-in for AndroidX ViewCompat: elevation of a view.
package o0;

import android.view.View;

public class c0_2 {
    public static float f(View view) {
        return view.getElevation();
    }

    public static class i_2 {
        public static void s(View view, float elevation) {
            view.setElevation(elevation);
        }
    }
}
