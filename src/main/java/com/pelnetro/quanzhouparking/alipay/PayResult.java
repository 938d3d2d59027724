/*
 * Splits the raw pay result on semicolons and keeps the resultStatus and result values, stripping
 * the key={ and } wrapper; other items such as memo are ignored.
 */
package com.pelnetro.quanzhouparking.alipay;

/**
 * 解析 PayTask.pay 的返回：resultStatus={..};memo={..};result={..}
 * resultStatus 9000 成功, 8000 处理中
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // A null input leaves both fields null.
        if (rawResult == null) {
            return;
        }
        for (String item : rawResult.split(";")) {
            // Checked before result, because an item starting with resultStatus also starts with
            // result.
            if (item.startsWith("resultStatus")) {
                resultStatus = getValue(item, "resultStatus");
            } else if (item.startsWith("result")) {
                result = getValue(item, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        if (!content.startsWith(prefix) || !content.endsWith("}")) {
            // A malformed item yields an empty string rather than null.
            return "";
        }
        return content.substring(prefix.length(), content.length() - 1);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
