// A stand-in for the ad SDK's init config; the stand-in service reads none of it.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    public static final class Builder {
        public Builder appId(String appId) { return this; }
        public Builder appName(String appName) { return this; }
        public Builder supportMultiProcess(boolean support) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder useMediation(boolean use) { return this; }
        public Builder customController(TTCustomController controller) { return this; }
        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
