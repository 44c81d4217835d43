// A stand-in for the ad SDK's privacy controller that apps subclass.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean alist() {
        return true;
    }
}
