/*
 * Holds the single parsed token string, null if the reply lacks it.
 */
package com.torlavan.punch.api.response;

import java.io.Serializable;

/**
 * Reply of /api/v1/pictoken: {"token": String}. It comes bare, not inside BaseResponse.
 */
public class QiNiuTokenResponse implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }
}
