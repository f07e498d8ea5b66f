// Stand-in for Google Play Billing BillingResult (obfuscated name): the same result type as BillingResult.
package com.android.billingclient.api;

public class c_2 extends BillingResult {
    public c_2() {
    }

    public c_2(int responseCode, String debugMessage) {
        super(responseCode, debugMessage);
    }
}
