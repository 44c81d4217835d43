// A billing stand-in for Alipay's PayTask: every payment answers unpaid (resultStatus 6001) unless a test
// has set PayTask.handler, which then gives the result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Answers a payment: takes the order string, returns the result map (resultStatus, result, memo). */
    public interface PayHandler {
        Map<String, String> pay(String orderInfo);
    }

    /** Set by tests only; null means unpaid. */
    public static PayHandler handler = null;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        PayHandler h = handler;
        if (h != null) return h.pay(orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
