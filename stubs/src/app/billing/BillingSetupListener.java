// Stand-in for Google Play Billing BillingClientStateListener.
package app.billing;

import com.android.billingclient.api.c_2;

public interface BillingSetupListener {
    void onBillingSetupFinished(c_2 result);

    void onBillingServiceDisconnected();
}
