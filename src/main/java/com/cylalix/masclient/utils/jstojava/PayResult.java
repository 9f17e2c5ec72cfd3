package com.cylalix.masclient.utils.jstojava;

import java.util.Map;

/**
 * Alipay's answer to payV2: the status code (9000 is paid) and the result text.
 */
public class PayResult {
    public String resultStatus;
    public String result;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null. A key missing from the map also gives null.
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
