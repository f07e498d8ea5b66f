// Stand-in for the UMP consent SDK's consent-info-updated listener.
package consent;

public interface ConsentUpdateSuccessListener {

    void onConsentInfoUpdated();
}
