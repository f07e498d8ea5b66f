// Stand-in for the purchases-updated listener (obfuscated name) the splash hands to the billing client.
package com.google.android.gms.internal.ads;

public class l_2 {
}
