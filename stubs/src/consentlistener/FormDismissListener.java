// Stand-in for the UMP consent SDK's form-load-failure listener.
package consentlistener;

import consenterror.ConsentFormError;

public interface FormDismissListener {

    void navigateOnResult(ConsentFormError error);
}
