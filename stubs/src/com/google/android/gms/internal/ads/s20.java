// Stand-in for Google Mobile Ads' internal log holder (obfuscated name): field a is its log tag.
package com.google.android.gms.internal.ads;

public class s20 {

    public static final String a = "Ads";
}
