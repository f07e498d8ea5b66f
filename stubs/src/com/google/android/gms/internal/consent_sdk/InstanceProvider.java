// Stand-in for the UMP consent SDK's instance provider: provides the one object it was given.
package com.google.android.gms.internal.consent_sdk;

public class InstanceProvider implements Provider<FormInfo> {

    private final FormInfo instance;

    public InstanceProvider(FormInfo instance) {
        this.instance = instance;
    }

    @Override
    public FormInfo get() {
        return instance;
    }
}
