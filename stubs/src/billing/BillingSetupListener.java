// Stand-in for Google Play Billing BillingClientStateListener (the splash's method names): the same listener as app.billing.BillingSetupListener.
package billing;

import com.android.billingclient.api.c_2;

public interface BillingSetupListener extends app.billing.BillingSetupListener {
    void onSetupFinished(c_2 result);

    void onServiceDisconnected();

    @Override
    default void onBillingSetupFinished(c_2 result) {
        onSetupFinished(result);
    }

    @Override
    default void onBillingServiceDisconnected() {
        onServiceDisconnected();
    }
}
