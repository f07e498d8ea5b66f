// Stand-in for AndroidX AlertController: holds the settings an AlertDialog is built from.
package androidx.appcompat.app;

import android.content.DialogInterface;

public class AlertController {
    /** The builder's settings. */
    public static class AlertParams {
        public CharSequence mTitle;
        public CharSequence mMessage;
        public int mIconId;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public boolean mCancelable = true;
    }
}
