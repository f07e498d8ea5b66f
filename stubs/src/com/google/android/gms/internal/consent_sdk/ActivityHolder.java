// Stand-in for the UMP consent SDK's holder of the activity a form is shown on.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

public class ActivityHolder {

    public Activity activity;
}
