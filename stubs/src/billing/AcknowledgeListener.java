// Stand-in for Google Play Billing AcknowledgePurchaseResponseListener.
package billing;

import com.android.billingclient.api.c_2;

public interface AcknowledgeListener {
    void onAcknowledgePurchaseResponse(c_2 result);
}
