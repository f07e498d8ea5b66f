// Stand-in for Material Snackbar: shows the text as a Toast.
package com.google.android.material.snackbar;

import android.view.View;
import android.widget.Toast;

public class Snackbar {
    private final Toast toast;

    private Snackbar(Toast toast) {
        this.toast = toast;
    }

    /** make */
    public static Snackbar h(View view, CharSequence text) {
        return new Snackbar(Toast.makeText(view.getContext(), text, Toast.LENGTH_LONG));
    }

    /** show */
    public void i() {
        show();
    }

    public void show() {
        toast.show();
    }
}
