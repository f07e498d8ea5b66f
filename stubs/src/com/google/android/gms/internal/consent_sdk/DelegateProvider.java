// Stand-in for the UMP consent SDK's delegate provider: provides what its delegate (set once, later) provides.
package com.google.android.gms.internal.consent_sdk;

public class DelegateProvider implements Provider<Object> {

    public Provider<?> delegate;

    public DelegateProvider() {
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
