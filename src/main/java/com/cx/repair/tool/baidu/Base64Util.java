package com.cx.repair.tool.baidu;

import android.util.Base64;

/**
 * Base64 编码工具类
 */
public class Base64Util {
    /**
     * Standard alphabet, padded, one line.
     */
    public static String encode(byte[] from) {
        return Base64.encodeToString(from, Base64.NO_WRAP);
    }
}
