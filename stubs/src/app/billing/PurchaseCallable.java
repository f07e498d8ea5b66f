// Stand-in for Google Play Billing's buy-intent request (with extra params): asks the client's service for a buy intent.
package app.billing;

import android.os.Bundle;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;

import java.util.concurrent.Callable;

public final class PurchaseCallable implements Callable<Bundle> {
    private final a_2 client;
    private final String productId;
    private final String productType;

    /** apiVersion, params and extras describe the request; the stand-in's service answers alike for all. */
    public PurchaseCallable(a_2 client, int apiVersion, String productId, String productType, b_2 params, Bundle extras) {
        this.client = client;
        this.productId = productId;
        this.productType = productType;
    }

    @Override
    public Bundle call() {
        return client.getBuyIntent(productId, productType);
    }
}
