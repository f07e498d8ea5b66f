// Stand-in for the UMP consent SDK's consent-info-update-failed listener.
package consent;

public interface ConsentUpdateFailureListener {

    void onConsentInfoUpdateFailed(FormError formError);
}
