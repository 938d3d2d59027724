/*
 * Carries a request failure code with an optional message, and turns any Throwable into a prompt
 * for the user in Chinese. A non-empty message is used first. Otherwise the two known codes get
 * fixed text and any other code shows its number, while timeouts, other I/O errors and everything
 * else each get their own prompt.
 */
package com.pelnetro.quanzhouparking.exception;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * 请求失败: 服务器返回的非200 code/statusMsg, 或客户端的 40001 (无返回体) / 40002 (data 为空)
 */
public class CommonException extends Exception {
    private final int code;

    public CommonException(int code) {
        this(code, null);
    }

    public CommonException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /**
     * 给用户看的错误提示
     */
    public static String getMessage(Throwable t) {
        if (t instanceof CommonException) {
            CommonException e = (CommonException) t;
            if (e.getMessage() != null && e.getMessage().length() > 0) {
                return e.getMessage();
            }
            switch (e.code) {
                case 40001:
                    return "服务器异常,请稍后重试";
                case 40002:
                    return "暂无数据";
                default:
                    // For example, code 500 with no message gives 请求失败(500).
                    return "请求失败(" + e.code + ")";
            }
        }
        // Checked before IOException because SocketTimeoutException is a subclass of it and would
        // otherwise get the generic network text.
        if (t instanceof SocketTimeoutException) {
            return "网络连接超时,请稍后重试";
        }
        if (t instanceof IOException) {
            return "网络连接失败,请检查网络";
        }
        return "数据异常,请稍后重试";
    }
}
