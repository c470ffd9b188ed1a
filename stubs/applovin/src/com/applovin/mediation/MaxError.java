/*
 * Stand-in for the AppLovin MAX ad SDK, used because no package registry reachable here serves it.
 * It holds only what Network/FBAddUtility calls: the SDK initialises at once and no ad ever fills.
 */
package com.applovin.mediation;

public class MaxError {

    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=" + message + "}";
    }
}
