// Stand-in for the UMP consent SDK's form builder: the form info to build and the dependencies to build it from.
package com.google.android.gms.internal.consent_sdk;

public class FormBuilder {

    public FormInfo formInfo;
    public final FormDependencies dependencies;

    public FormBuilder(FormDependencies dependencies) {
        this.dependencies = dependencies;
    }
}
