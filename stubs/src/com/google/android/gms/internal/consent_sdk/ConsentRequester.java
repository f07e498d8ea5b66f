// Stand-in for the UMP consent SDK's consent-info requester: answers an update from the stored status.
package com.google.android.gms.internal.consent_sdk;

import java.util.concurrent.Executor;

import com.google.android.ump.ConsentInformation.ConsentStatus;
import com.google.android.ump.FormError;

public class ConsentRequester {

    static final String FORM_HTML = "<html><body><h3>Your privacy choices</h3>"
            + "<p>This app and its ad partner use data from this device to show ads.</p>"
            + "<a href=\"consent://close\">Consent</a></body></html>";

    // There is no server to ask, so updates run on the main thread in turn with the app's own work.
    public final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            MainHandler.handler.post(command);
        }
    };
    private final ConsentStore store;
    private final FormLoader loader;

    public ConsentRequester(ConsentStore store, FormLoader loader) {
        this.store = store;
        this.loader = loader;
    }

    // An unknown status (0) becomes "not required" (1); a required one (2) makes the form available.
    public FormError update() {
        int errorCode = store.prefs.getInt("update_error", 0);
        if (errorCode != 0) {
            return new FormError(errorCode, "Consent info update failed.");
        }
        int status = store.prefs.getInt("consent_status", ConsentStatus.UNKNOWN);
        if (status == ConsentStatus.UNKNOWN) {
            store.prefs.edit().putInt("consent_status", ConsentStatus.NOT_REQUIRED).apply();
        }
        loader.formInfo.set(status == ConsentStatus.REQUIRED ? new FormInfo("about:blank", FORM_HTML) : null);
        return null;
    }
}
