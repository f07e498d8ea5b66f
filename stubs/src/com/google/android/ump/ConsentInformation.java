// Stand-in for the UMP consent SDK's ConsentInformation: the listeners of a consent info update.
package com.google.android.ump;

public interface ConsentInformation {
    /** The values of the stored consent_status. */
    interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdated();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailed(FormError formError);
    }
}
