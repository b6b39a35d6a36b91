/*
 * Generic reply envelope whose three fields are filled only by parsing, since the class has no
 * setters or constructor arguments.
 */
package com.torlavan.punch.api.response;

import java.io.Serializable;

/**
 * Envelope of every server reply except the Qiniu token: {"code": int, "message": String,
 * "data": T}. code 0 means success and code 401 means the token has expired or is invalid.
 */
public class BaseResponse<T> implements Serializable {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_TOKEN_EXPIRED = 401;

    private int code;
    private String message;
    private T data;

    /**
     * Any code other than 0 counts as failure, including 401, which isTokenExpired also reports.
     */
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public boolean isTokenExpired() {
        return code == CODE_TOKEN_EXPIRED;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    /**
     * data is printed through its own toString.
     */
    @Override
    public String toString() {
        return "BaseResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
