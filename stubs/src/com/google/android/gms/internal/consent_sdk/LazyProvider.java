// Stand-in for the UMP consent SDK's lazy provider: asks its source once and keeps the answer.
package com.google.android.gms.internal.consent_sdk;

public class LazyProvider<T> implements Provider<T> {

    private final Provider<T> source;
    private T value;

    public LazyProvider(Provider<T> source) {
        this.source = source;
    }

    @Override
    public synchronized T get() {
        if (value == null) {
            value = source.get();
        }
        return value;
    }
}
