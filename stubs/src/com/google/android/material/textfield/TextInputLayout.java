// Stand-in for Material TextInputLayout: a LinearLayout around an EditText whose hint it holds (android:hint).
package com.google.android.material.textfield;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    private CharSequence hint;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        hint = a.getText(0);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (hint != null) {
            setHint(hint);
        }
    }

    /** The first EditText child, or null. */
    public EditText getEditText() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                return (EditText) getChildAt(i);
            }
        }
        return null;
    }

    public CharSequence getHint() {
        return hint;
    }

    /**
     * The hint goes onto the EditText itself, unlike Material, which draws it as the layout's
     * floating label instead.
     */
    public void setHint(CharSequence hint) {
        this.hint = hint;
        EditText editText = getEditText();
        if (editText != null) {
            editText.setHint(hint);
        }
    }
}
