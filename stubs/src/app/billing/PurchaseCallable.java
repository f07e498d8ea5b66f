// Stand-in for Google Play Billing's buy-intent request (with extra params): asks the client's service for a buy intent.
package app.billing;

import android.os.Bundle;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;

public final class PurchaseCallable extends SubsCallable {

    /** apiVersion, params and extras describe the request; the stand-in's service answers alike for all. */
    public PurchaseCallable(a_2 client, int apiVersion, String productId, String productType, b_2 params, Bundle extras) {
        super(client, productId, productType);
    }
}
