/*
 * Creates an AppOpenManager with the application once, at process start; the instance is not kept.
 */
package com.torvedex.imautoreply;

import android.app.Application;

import com.torvedex.imautoreply.Utils.AppOpenManager;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new AppOpenManager(this);
    }
}
