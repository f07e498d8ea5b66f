// Stand-in for the UMP consent SDK's form context: the themed context the form's web view is made in.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class FormContext extends ContextThemeWrapper {

    public FormContext(Context base, int theme) {
        super(base, theme);
    }
}
