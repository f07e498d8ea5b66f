// Stand-in for Google Play Billing's plain buy-intent request: asks the client's service for a buy intent.
package app.billing;

import android.os.Bundle;

import com.android.billingclient.api.a_2;

import java.util.concurrent.Callable;

public class SubsCallable implements Callable<Bundle> {
    private final a_2 client;
    private final String productId;
    private final String productType;

    public SubsCallable(a_2 client, String productId, String productType) {
        this.client = client;
        this.productId = productId;
        this.productType = productType;
    }

    @Override
    public Bundle call() {
        return client.getBuyIntent(productId, productType);
    }
}
