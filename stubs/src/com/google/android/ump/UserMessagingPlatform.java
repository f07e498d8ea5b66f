// Stand-in for the UMP consent SDK's UserMessagingPlatform: the listeners of a consent form load.
package com.google.android.ump;

import com.google.android.gms.internal.consent_sdk.ConsentFormImpl;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentFormImpl form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
}
