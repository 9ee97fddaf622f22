/*
 * Application subclass whose onCreate only defers to the framework.
 */
package com.privevia;

import android.app.Application;

public class SHSdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
