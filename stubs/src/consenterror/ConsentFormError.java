// Stand-in for the UMP consent SDK's FormError under its second name: the same error as consent.FormError.
package consenterror;

import consent.FormError;

public class ConsentFormError extends FormError {

    public ConsentFormError(int errorCode, String message) {
        super(errorCode, message);
    }
}
