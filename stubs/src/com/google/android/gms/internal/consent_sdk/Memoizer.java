// Stand-in for the UMP consent SDK's memoizing provider factory.
package com.google.android.gms.internal.consent_sdk;

public class Memoizer {

    public static <T> LazyProvider<T> of(Provider<T> source) {
        return new LazyProvider<>(source);
    }
}
