/*
 * Serializable holder for a chapter id and a position, filled through the two-argument constructor
 * or through the setters after the no-argument one.
 */
package com.torlavan.punch.db.model;

import java.io.Serializable;

public class StoryReadHistoryPO implements Serializable {

    /**
     * The fields are package-private, so code in the same package can read and write them without
     * the accessors.
     */
    int chapter_id;
    int position;

    public StoryReadHistoryPO(int chapter_id, int position) {
        this.chapter_id = chapter_id;
        this.position = position;
    }

    public StoryReadHistoryPO() {

    }

    public int getChapter_id() {
        return chapter_id;
    }

    public int getPosition() {
        return position;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "StoryReadHistoryPO{" +
                "chapter_id=" + chapter_id +
                ", position=" + position +
                '}';
    }
}
