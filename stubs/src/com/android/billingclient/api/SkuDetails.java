// Stand-in for Google Play Billing SkuDetails: only its type is used (product details are d_2).
package com.android.billingclient.api;

public final class SkuDetails {
}
