/*
 * Stand-in for the AppLovin MAX ad SDK, used because no package registry reachable here serves it.
 * It holds only what Network/FBAddUtility calls: the SDK initialises at once and no ad ever fills.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

    public interface SdkInitializationListener {
        void onSdkInitialized();
    }

    /**
     * Completes at once: the listener runs directly (the app calls this on the main thread).
     */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        listener.onSdkInitialized();
    }
}
