// Stand-in for Google Play Billing's fixed BillingResults (response code and debug message of each case).
package com.android.billingclient.api;

public final class f {
    public static final c_2 a = new c_2(0, "");
    public static final c_2 e = new c_2(5, "Please provide a valid product type.");
    public static final c_2 f = new c_2(-2, "Current client doesn't support extra params for buy intent.");
    public static final c_2 j = new c_2(-1, "Service connection is disconnected.");
    public static final c_2 k = new c_2(-3, "Timeout communicating with service.");
    public static final c_2 l = new c_2(-2, "Client does not support subscriptions.");
    public static final c_2 m = new c_2(-2, "Client does not support multi-item purchases.");
    public static final c_2 n = new c_2(-2, "Client does not support offer_id_token.");
    public static final c_2 o = new c_2(-2, "Client does not support ProductDetails.");

    private f() {
    }
}
