package app.autoreply2;

import android.app.Activity;
import android.widget.RadioGroup;

import app.autoreply.BillingProducts;
import app.billing.BillingSetupListener;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e_2;

import java.util.ArrayList;

/**
 * Queries the subscription products once setup has finished, and hands the results to
 * BillingPurchaseCallback along with the same radio group and activity.
 */
public final class BillingSetupCallback implements BillingSetupListener {
    public final RadioGroup radioGroup;
    public final Activity activity;

    // Constructor to inject RadioGroup and Activity dependencies
    public BillingSetupCallback(RadioGroup radioGroup, Activity activity) {
        this.radioGroup = radioGroup;
        this.activity = activity;
    }

    @Override
    public void onBillingSetupFinished(c_2 billingResult) {
        // Only response code 0 continues to the query. Any other setup result stops here and shows
        // nothing.
        if (billingResult.a == 0) {
            // Create query for subscription products
            ArrayList products = BillingProducts.getSubscriptionProducts();

            e_2.a_2 builder = new e_2.a_2();
            builder.a(products);
            e_2 params = new e_2(builder);

            // Use the injected RadioGroup and Activity
            ReplyConstants.billingClient.v(params, new BillingPurchaseCallback(radioGroup, activity));
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Nothing to do when the service disconnects
    }
}
