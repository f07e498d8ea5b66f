// Stand-in for AndroidX AlertDialog: an android.app.AlertDialog built from the builder's settings.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** The builder's settings. */
    public static class Params {
        /** title */
        public CharSequence e;
        /** message */
        public CharSequence g;
        public int icon;
        public CharSequence positiveText;
        public DialogInterface.OnClickListener positiveListener;
        /** negative button text */
        public CharSequence j;
        /** negative button listener */
        public DialogInterface.OnClickListener k;
        public boolean cancelable = true;
    }

    public static class Builder {
        public final Params a = new Params();
        private final Context context;
        private final int themeResId;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setTitle(CharSequence title) {
            a.e = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            a.g = message;
            return this;
        }

        public Builder setIcon(int iconId) {
            a.icon = iconId;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            a.cancelable = cancelable;
            return this;
        }

        /** setPositiveButton */
        public Builder b(String text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            a.positiveText = text;
            a.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            a.j = text;
            a.k = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getText(textId), listener);
        }

        /** create */
        public AlertDialog a() {
            AlertDialog dialog = new AlertDialog(context, themeResId);
            if (a.e != null) {
                dialog.setTitle(a.e);
            }
            if (a.g != null) {
                dialog.setMessage(a.g);
            }
            if (a.icon != 0) {
                dialog.setIcon(a.icon);
            }
            if (a.positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, a.positiveText, a.positiveListener);
            }
            if (a.j != null) {
                dialog.setButton(BUTTON_NEGATIVE, a.j, a.k);
            }
            dialog.setCancelable(a.cancelable);
            return dialog;
        }

        public AlertDialog create() {
            return a();
        }

        /** show: creates the dialog and shows it */
        public AlertDialog c() {
            AlertDialog dialog = a();
            dialog.show();
            return dialog;
        }

        public AlertDialog show() {
            return c();
        }
    }
}
