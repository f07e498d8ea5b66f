// Stand-in for the UMP consent SDK's consent information (its ConsentInformation): its store, its requester, and whether a form is available.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public class ConsentInfo {

    public final ConsentStore store;
    public final ConsentRequester requester;
    private final FormLoader loader;

    public ConsentInfo(ConsentStore store, ConsentRequester requester, FormLoader loader) {
        this.store = store;
        this.requester = requester;
        this.loader = loader;
    }

    public boolean isFormAvailable() {
        return loader.formInfo.get() != null;
    }

    // For tests: stores a consent status (2 = required) for the next update to answer from.
    public static void setConsentStatus(Context context, int status) {
        new ConsentStore(context).prefs.edit().putInt("consent_status", status).apply();
    }

    // For tests: makes each update fail with this error code (0 lets updates succeed again).
    public static void setUpdateError(Context context, int errorCode) {
        new ConsentStore(context).prefs.edit().putInt("update_error", errorCode).apply();
    }
}
