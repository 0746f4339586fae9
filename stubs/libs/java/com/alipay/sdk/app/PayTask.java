// Stand-in for com.alipay.sdk.app.PayTask of the Alipay SDK. Alipay is a billing service, so this is a plain
// stand-in, written from its caller PayActivity: pay(orderInfo, showLoading) runs on a worker thread and returns
// Alipay's result string "resultStatus={..};result={..};memo={..}". It answers unpaid (6001, user cancelled)
// unless a test has called PayTask.setNextResultStatus("9000") (or another status) for the next pay() call.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** Test hook: the status the next pay() answers (once), e.g. "9000" paid, "8000" pending. */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    /**
     * Alipay's PayTask opens Alipay's payment flow; this stub contacts nothing, ignores
     * showLoading and answers only from the status set by setNextResultStatus.
     */
    public String pay(String orderInfo, boolean showLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatus != null ? nextResultStatus : "6001";
            nextResultStatus = null;
        }
        String result = "9000".equals(status) ? orderInfo + "&success=\"true\"" : "";
        String memo = "6001".equals(status) ? "用户取消(无支付宝)" : "";
        return "resultStatus={" + status + "};result={" + result + "};memo={" + memo + "}";
    }
}
