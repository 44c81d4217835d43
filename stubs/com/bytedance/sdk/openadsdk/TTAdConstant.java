// A stand-in for the ad SDK's constants (only those the app uses).
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int VERTICAL = 1;
}
