// Stand-in for Google Mobile Ads' internal log holder (obfuscated in the library): its log tag.
package com.google.android.gms.internal.ads;

public class AdsLog {

    public static final String TAG = "Ads";
}
