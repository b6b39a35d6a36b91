/*
 * Holds one parsed status code. Since an int defaults to 0, a reply without status falls into the
 * not-registered case.
 */
package com.torlavan.punch.api.response;

import java.io.Serializable;

/**
 * Phone check result: status 1 = registered with a password, 2 = registered without a password,
 * anything else = not registered.
 */
public class UserValidPhoneData implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }
}
