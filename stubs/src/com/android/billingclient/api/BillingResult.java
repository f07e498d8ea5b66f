// Stand-in for Google Play Billing BillingResult: a response code and its debug message.
package com.android.billingclient.api;

public class BillingResult {
    public int a;
    public String b;

    public BillingResult() {
    }

    public BillingResult(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + a + ", Debug Message: " + b;
    }
}
