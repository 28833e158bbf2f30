/*
 * Parses a payment result string of key={value} fields, keeping the resultStatus and result values
 * and skipping any other key.
 */
package com.belralio.customer.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝同步返回结果，格式为 resultStatus={...};result={...};memo={...}
 */
public class PayResult {
    /**
     * Group 1 is the key, group 2 the lazy value; the lookahead ends a value only at a brace
     * followed by ';' or the end, so "result={a}b};memo={}" yields "a}b".
     */
    private static final Pattern FIELD = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;|$)", Pattern.DOTALL);

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // Null input leaves both fields null.
        if (rawResult == null) {
            return;
        }
        Matcher m = FIELD.matcher(rawResult);
        while (m.find()) {
            if ("resultStatus".equals(m.group(1))) {
                resultStatus = m.group(2);
            } else if ("result".equals(m.group(1))) {
                result = m.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
