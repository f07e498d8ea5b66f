// Stand-in for Google Play Billing QueryProductDetailsParams: the products a product-details query asks for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class e_2 {
    public final List<Product> products;

    public e_2(a_2 builder) {
        this.products = new ArrayList<>(builder.products);
    }

    /** One product asked for: its id and type ("subs" or "inapp"). */
    public static final class Product {
        public final String productId;
        public final String productType;

        public Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }
    }

    /** Builder. */
    public static final class a_2 {
        List<Product> products = new ArrayList<>();

        public a_2 a(List<Product> products) {
            this.products = products;
            return this;
        }
    }
}
