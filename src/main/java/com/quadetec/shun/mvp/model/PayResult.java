/*
 * Copies resultStatus, result and memo out of a raw string map; only resultStatus has a getter,
 * while toString prints all three.
 */
package com.quadetec.shun.mvp.model;

import java.util.Map;

public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null, and toString then prints them as null.
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
            memo = rawResult.get("memo");
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
