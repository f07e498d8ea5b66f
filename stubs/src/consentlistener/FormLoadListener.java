// Stand-in for the UMP consent SDK's form-load-success listener.
package consentlistener;

import consentform.ConsentFormImpl;

public interface FormLoadListener {

    void showConsentForm(ConsentFormImpl form);
}
