// A stand-in for the ad SDK's mediation options of an ad request; they are ignored.
package com.bytedance.sdk.openadsdk.mediation.ad;

public final class MediationAdSlot {
    public static final class Builder {
        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) { return this; }
        public Builder setMuted(boolean muted) { return this; }
        public Builder setVolume(float volume) { return this; }
        public MediationAdSlot build() { return new MediationAdSlot(); }
    }
}
