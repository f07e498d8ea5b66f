// Stand-in for the UMP consent SDK's form load callbacks: the loaded form or the load error.
package consentimpl;

import consentform.ConsentFormImpl;
import consentlistener.FormDismissListener;
import consentlistener.FormLoadListener;

public class FormCallbacks {

    private final FormLoadListener loadListener;
    private final FormDismissListener failureListener;

    public FormCallbacks(FormLoadListener loadListener, FormDismissListener failureListener) {
        this.loadListener = loadListener;
        this.failureListener = failureListener;
    }

    public void onFormLoaded(ConsentFormImpl form) {
        loadListener.showConsentForm(form);
    }

    public void onFormLoadFailed(LoadError error) {
        failureListener.navigateOnResult(error.toFormError());
    }
}
