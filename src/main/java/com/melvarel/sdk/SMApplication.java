/*
 * Installs the SDK's application state handler as the activity lifecycle callback receiver, then
 * hands this application to the SDK singleton at startup.
 */
package com.melvarel.sdk;

import android.app.Application;

/**
 * The Melvarel SMApplication
 */
public class SMApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationStateHandler applicationStateHandler = SMManager.getInstance().getApplicationStateHandler();
        registerActivityLifecycleCallbacks(applicationStateHandler);
        SMManager.getInstance().setApplication(this);
    }
}
