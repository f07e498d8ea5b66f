// Stand-in for Google Play services' Preconditions: a null reference is refused.
package com.google.android.gms.common.internal;

public class Preconditions {

    public static void checkNotNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
    }
}
