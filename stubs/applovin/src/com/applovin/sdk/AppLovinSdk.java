/*
 * Stand-in for the AppLovin MAX ad SDK, used because no package registry reachable here serves it.
 * It holds only what Network/FBAddUtility calls: the SDK initialises at once and no ad ever fills.
 */
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized();
    }

    /**
     * Completes at once: the listener runs directly when called on the main thread, else it is
     * posted to the main looper.
     */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onSdkInitialized();
        } else {
            new Handler(Looper.getMainLooper()).post(listener::onSdkInitialized);
        }
    }
}
