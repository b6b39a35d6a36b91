/*
 * Serializable entry of the follow or fans list, read-only apart from each_other, whose setter is
 * the one way to change an existing entry.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

/**
 * A user in the follow or fans list. each_other: in the follow list -1 not following, 0
 * following, 1 mutual; in the fans list 0 not followed back, 1 mutual.
 */
public class FollowUser implements Serializable {

    private int user_id;
    private String username;
    private String avatar;
    private int each_other;

    public int getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getEach_other() {
        return each_other;
    }

    /**
     * The only mutator of the class; store a value from the ranges of the list this entry sits in.
     */
    public void setEach_other(int each_other) {
        this.each_other = each_other;
    }
}
