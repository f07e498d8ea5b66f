// Stand-in for the UMP consent SDK's internal error: a code and a message, turned into a FormError.
package consentform;

import consenterror.ConsentFormError;

public class ConsentError {

    public final int code;
    public final String message;

    public ConsentError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ConsentFormError toFormError() {
        return new ConsentFormError(code, message);
    }
}
