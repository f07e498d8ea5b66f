// Stand-in for the UMP consent SDK's ConsentInformation: the listeners of a consent info update.
package com.google.android.ump;

public interface ConsentInformation {
    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdated();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailed(FormError formError);
    }
}
