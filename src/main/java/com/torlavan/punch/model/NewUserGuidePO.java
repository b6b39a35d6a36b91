/*
 * Serializable record of one shown guide and its time in seconds; the one-argument constructor
 * stamps the current time, while the two-argument one takes a stored time as is.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

/**
 * One row of the new_user_guide table: a guide that was shown (guide_code) and when, in seconds
 * (create_at).
 */
public class NewUserGuidePO implements Serializable {
    /**
     * Package-private, so classes in the same package can read them without the getters.
     */
    int guide_code;
    long create_at;

    public NewUserGuidePO() {
    }

    /**
     * create_at is the current time in seconds.
     */
    public NewUserGuidePO(int guide_code) {
        // Integer division drops the milliseconds, e.g. 12345678 ms becomes 12345 s.
        this(guide_code, System.currentTimeMillis() / 1000);
    }

    public NewUserGuidePO(int guide_code, long create_at) {
        this.guide_code = guide_code;
        this.create_at = create_at;
    }

    public int getGuide_code() {
        return guide_code;
    }

    public long getCreate_at() {
        return create_at;
    }

    public void setGuide_code(int guide_code) {
        this.guide_code = guide_code;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    @Override
    public String toString() {
        return "NewUserGuidePO{" +
                "guide_code=" + guide_code +
                ", create_at=" + create_at +
                '}';
    }
}
