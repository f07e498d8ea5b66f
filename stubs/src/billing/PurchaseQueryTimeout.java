// Stand-in for Google Play Billing's purchases query timeout: answers the handler with a timeout and no purchases.
package billing;

import androidx.activity.m_2;

import app.autoreply2.PurchaseEventHandler;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.f;
import com.google.android.gms.internal.play_billing.b_2;

public final class PurchaseQueryTimeout implements Runnable {
    private final a_2 client;
    private final PurchaseEventHandler handler;

    /** kind: which call timed out; 0, the purchases query, is the only one. */
    public PurchaseQueryTimeout(a_2 client, int kind, PurchaseEventHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void run() {
        client.v.log(m_2.r(24, 9, f.k));
        handler.onPurchasesResponse(f.k, b_2.u);
    }
}
