// Stand-in for the UMP consent SDK's provider interface.
package com.google.android.gms.internal.consent_sdk;

public interface Provider<T> {

    T get();
}
