// Stand-in for Google Play Billing's purchases query task: asks the client's service and answers the handler.
package billing;

import app.autoreply2.PurchaseEventHandler;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.f;

import java.util.concurrent.Callable;

public final class PurchaseQueryTask implements Callable<Object> {
    private final a_2 client;
    private final String productType;
    private final PurchaseEventHandler handler;

    public PurchaseQueryTask(a_2 client, String productType, PurchaseEventHandler handler) {
        this.client = client;
        this.productType = productType;
        this.handler = handler;
    }

    @Override
    public Object call() {
        handler.onPurchasesResponse(f.a, client.queryPurchases(productType));
        return null;
    }
}
