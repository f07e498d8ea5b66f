// Stand-in for the UMP consent SDK's internal error under its second name: the same error as consentform.ConsentError.
package consentimpl;

import consentform.ConsentError;

public class LoadError extends ConsentError {

    public LoadError(int code, String message) {
        super(code, message);
    }
}
