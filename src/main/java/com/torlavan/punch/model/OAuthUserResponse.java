/*
 * Holds only the session token string, with a getter and no setter.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

/**
 * Reply of a third-party login or account binding: the session token.
 */
public class OAuthUserResponse implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }
}
