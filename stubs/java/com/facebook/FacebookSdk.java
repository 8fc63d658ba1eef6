// Stand-in for the Facebook SDK's FacebookSdk (facebook-core): holds the application context. The real SDK
// gets it at process start from its own content provider; here sdkInitialize sets it, or the first
// getApplicationContext call takes the running process's Application.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            try {
                Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (application != null) {
                    sdkInitialize((Context) application);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.", e);
            }
        }
        return applicationContext;
    }
}
