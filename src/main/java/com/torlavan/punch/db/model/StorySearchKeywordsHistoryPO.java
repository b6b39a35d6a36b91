/*
 * Serializable holder for one search keyword and its create_at value, the two columns
 * StorySearchKeywordsHistoryDao writes per row and reads back into this type.
 */
package com.torlavan.punch.db.model;

import java.io.Serializable;

public class StorySearchKeywordsHistoryPO implements Serializable {
    String keywords;
    long create_at;

    public StorySearchKeywordsHistoryPO() {
    }

    public long getCreate_at() {
        return create_at;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public StorySearchKeywordsHistoryPO(String keywords, long create_at) {
        this.keywords = keywords;
        this.create_at = create_at;
    }
}
