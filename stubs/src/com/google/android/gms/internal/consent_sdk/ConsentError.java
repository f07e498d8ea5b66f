// Stand-in for the UMP consent SDK's internal error: a code and a message, turned into a FormError.
package com.google.android.gms.internal.consent_sdk;

import com.google.android.ump.FormError;

public class ConsentError {

    public final int code;
    public final String message;

    public ConsentError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public FormError toFormError() {
        return new FormError(code, message);
    }
}
