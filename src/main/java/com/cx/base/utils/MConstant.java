package com.cx.base.utils;

import android.app.Activity;

/**
 * Screens of upper layers that base dialogs open, set by the home screen, and the full-function
 * switch.
 */
public class MConstant {
    public static Class<? extends Activity> taskCenterActivity;
    public static Class<? extends Activity> openVipActivity;
    /** 全功能开关 */
    public static boolean powerSwitch = false;

    public static Class<? extends Activity> getOpenVipActivity() {
        return openVipActivity;
    }
}
