/*
 * Read-only: the three fields have getters and no setters, and reply_username is plain text, not a
 * user id.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

/**
 * Reply to a posted comment: the new comment's id, its text and, for a reply, the name of the
 * user replied to.
 */
public class StoryCommentResponse implements Serializable {

    private int comment_id;
    private String content;
    private String reply_username;

    public int getComment_id() {
        return comment_id;
    }

    public String getContent() {
        return content;
    }

    public String getReply_username() {
        return reply_username;
    }
}
