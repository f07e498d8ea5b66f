// Stand-in for Google Play Billing ProductDetails: the product's JSON and the values read from it.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class d_2 {
    public final JSONObject b;
    public final String c;
    public final String d;
    public final String f;
    public final String g;
    /** Offer token of the product's first subscription offer, or null. */
    public final String offerToken;

    public d_2(String json) throws JSONException {
        this.b = new JSONObject(json);
        this.c = b.optString("productId");
        this.d = b.optString("type");
        this.f = b.optString("skuDetailsToken");
        this.g = b.optString("serializedDocid", null);
        JSONArray offers = b.optJSONArray("subscriptionOfferDetails");
        JSONObject offer = offers == null ? null : offers.optJSONObject(0);
        this.offerToken = offer == null ? null : offer.optString("offerIdToken", null);
    }

    @Override
    public String toString() {
        return "ProductDetails{jsonString='" + b + "'}";
    }
}
