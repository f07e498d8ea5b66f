// Stand-in for AndroidX Toolbar: android.widget.Toolbar with the menu inflation under its short name.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** inflateMenu */
    public void k(int menuRes) {
        inflateMenu(menuRes);
    }
}
