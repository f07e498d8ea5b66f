// Stand-in for AndroidX GestureDetectorCompat: a framework GestureDetector bound to a listener.
package o0;

import android.content.Context;
import android.view.GestureDetector;

public class e_2 {
    public final GestureDetector a;

    public e_2(Context context, GestureDetector.OnGestureListener listener) {
        a = new GestureDetector(context, listener);
    }
}
