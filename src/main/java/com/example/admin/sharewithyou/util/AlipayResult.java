/*
 * Splits a raw pay result string of the form key={value};... into its resultStatus and result
 * parts, each read as the text after "key={" up to the next "};".
 */
package com.example.admin.sharewithyou.util;

/**
 * 支付宝返回结果：resultStatus={…};result={…};memo={…}
 */
public class AlipayResult {

    private final String resultStatus;
    private final String result;

    public AlipayResult(String rawResult) {
        resultStatus = valueOf(rawResult, "resultStatus");
        result = valueOf(rawResult, "result");
    }

    private static String valueOf(String raw, String key) {
        int start = raw.indexOf(key + "={");
        if (start < 0) {
            return "";
        }
        start += key.length() + 2;
        int end = raw.indexOf("};", start);
        // For "resultStatus={9000};result={x};memo={}" and key resultStatus, start lands on the 9
        // and end on the "};", giving "9000"; with no "};" after start the text runs to the last
        // "}"; a missing key gave "" above.
        return raw.substring(start, end < 0 ? raw.lastIndexOf('}') : end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultInfo() {
        return result;
    }
}
