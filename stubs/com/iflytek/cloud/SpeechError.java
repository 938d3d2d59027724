package com.iflytek.cloud;

/**
 * Stand-in for the iFlytek speech SDK's SpeechError.
 */
public class SpeechError extends Exception {
    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    /** withCode 为 true 时附带错误码，如 "没有听到说话(错误码:10118)" */
    public String getPlainDescription(boolean withCode) {
        return withCode ? description + "(错误码:" + errorCode + ")" : description;
    }
}
