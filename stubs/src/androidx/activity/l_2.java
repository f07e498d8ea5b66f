// Stand-in for the splash's billing response listener (obfuscated into androidx.activity): takes the acknowledge answer.
package androidx.activity;

import android.util.Log;

import billing.AcknowledgeListener;
import billing.ResponseListener;

import com.android.billingclient.api.c_2;

public class l_2 implements ResponseListener, AcknowledgeListener {
    @Override
    public void onAcknowledgePurchaseResponse(c_2 result) {
        Log.d("BillingClient", "Acknowledge purchase: " + result);
    }
}
