package app.autoreply;

import com.android.billingclient.api.b_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;

import java.util.ArrayList;

/**
 * The three subscription products, in the order BillingPurchaseCallback reads their details:
 * monthly (rbt_monthly), six months (rbt_6months), yearly (rbt_yearly).
 */
public final class BillingProducts {
    public static final String monthlyProduct = "sub_monthly";
    public static final String sixMonthsProduct = "sub_6months";
    public static final String yearlyProduct = "sub_yearly";

    public static ArrayList getSubscriptionProducts() {
        ArrayList<e_2.Product> products = new ArrayList<>();
        products.add(new e_2.Product(monthlyProduct, "subs"));
        products.add(new e_2.Product(sixMonthsProduct, "subs"));
        products.add(new e_2.Product(yearlyProduct, "subs"));
        return products;
    }

    // The purchase of one product, with its first subscription offer.
    public static ArrayList buildProductDetailsParams(d_2 productDetails) {
        b_2.b_3 params = new b_2.b_3();
        params.a = productDetails;
        params.b = productDetails.offerToken;
        ArrayList<b_2.b_3> list = new ArrayList<>();
        list.add(params);
        return list;
    }
}
