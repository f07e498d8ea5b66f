// Stand-in for the UMP consent SDK's form context factory: the form's context over the application, in a theme.
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;

public class ContextFactory implements Provider<FormContext> {

    private final Application application;
    private final int theme;

    public ContextFactory(Application application, int theme) {
        this.application = application;
        this.theme = theme;
    }

    @Override
    public FormContext get() {
        return new FormContext(application, theme);
    }
}
