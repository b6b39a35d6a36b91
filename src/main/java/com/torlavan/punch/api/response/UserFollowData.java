/*
 * Holds the parsed follow flag as an int, not a boolean, so callers compare it with 1.
 */
package com.torlavan.punch.api.response;

import java.io.Serializable;

/**
 * Reply of a follow: is_follow is 1 when the follow is mutual, 0 when it is one-way.
 */
public class UserFollowData implements Serializable {

    private int is_follow;

    public int getIs_follow() {
        return is_follow;
    }
}
