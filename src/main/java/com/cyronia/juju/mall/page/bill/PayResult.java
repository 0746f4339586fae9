/*
 * Pulls resultStatus and result out of the raw text by plain search. For
 * "resultStatus={A};result={B}" each value runs from after "key={" to the next "};", or to the
 * last '}' when there is none, which gives "A" and "B". A missing key gives null.
 */
package com.cyronia.juju.mall.page.bill;

/**
 * 支付宝 PayTask.pay 的返回：resultStatus={..};result={..};memo={..}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        resultStatus = valueOf(rawResult, "resultStatus");
        result = valueOf(rawResult, "result");
    }

    private static String valueOf(String raw, String key) {
        String prefix = key + "={";
        int start = raw.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        int end = raw.indexOf("};", start);
        return raw.substring(start, end < 0 ? raw.lastIndexOf('}') : end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
