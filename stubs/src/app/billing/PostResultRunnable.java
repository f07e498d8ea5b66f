// Stand-in for Google Play Billing's purchase-flow result poster: hands a launch result to the purchases listener.
package app.billing;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;

public final class PostResultRunnable implements Runnable {
    private final a_2 client;
    private final c_2 result;

    /** kind: which result this is; 0, the purchase flow's, is the only one. */
    public PostResultRunnable(a_2 client, int kind, c_2 result) {
        this.client = client;
        this.result = result;
    }

    @Override
    public void run() {
        client.onPurchasesUpdated(result);
    }
}
