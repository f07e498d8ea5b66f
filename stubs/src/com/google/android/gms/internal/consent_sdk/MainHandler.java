// Stand-in for the UMP consent SDK's main-thread handler.
package com.google.android.gms.internal.consent_sdk;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {

    public static final Handler handler = new Handler(Looper.getMainLooper());
}
