// Stand-in for the UMP consent SDK's form context: the themed context the form's web view is made in.
package consentimpl;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class FormContext extends ContextThemeWrapper {

    public FormContext(Context base, int theme) {
        super(base, theme);
    }
}
