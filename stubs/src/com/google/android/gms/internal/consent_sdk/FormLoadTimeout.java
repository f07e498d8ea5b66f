// Stand-in for the UMP consent SDK's form-load timeout task (obfuscated in the SDK): a form not loaded by then fails.
package com.google.android.gms.internal.consent_sdk;

public class FormLoadTimeout implements Runnable {

    private final LoadedForm form;

    // The first argument selects this task's kind in the SDK; the stand-in has only the timeout.
    public FormLoadTimeout(int kind, LoadedForm form) {
        this.form = form;
    }

    @Override
    public void run() {
        form.onLoadTimeout();
    }
}
