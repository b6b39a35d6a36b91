/*
 * Comment section of a message payload, filled by Gson from keys spelled exactly like the fields.
 * Absent int keys read as 0 and absent strings as null, so a missing reply_id cannot be told apart
 * from a zero one.
 */
package com.torlavan.punch.api.response;

import java.io.Serializable;

public class MessageDataBodyCommentInfo implements Serializable{


    private int comment_id;

    private String content;

    private int reply_id;

    private String reply_content;

    /**
     * at_user_id and at_user_name have accessors, but toString omits both.
     */
    private int at_user_id;

    private String at_user_name;

    public int getAt_user_id() {
        return at_user_id;
    }

    public String getAt_user_name() {
        return at_user_name;
    }

    public int getComment_id() {
        return comment_id;
    }

    public String getContent() {
        return content;
    }

    public String getReply_content() {
        return reply_content;
    }

    public int getReply_id() {
        return reply_id;
    }

    public void setAt_user_id(int at_user_id) {
        this.at_user_id = at_user_id;
    }

    public void setAt_user_name(String at_user_name) {
        this.at_user_name = at_user_name;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }

    /**
     * Wraps content and reply_content in single quotes, so a null value prints as 'null'.
     */
    @Override
    public String toString() {
        return "MessageDataBodyCommentInfo{" +
                "comment_id=" + comment_id +
                ", content='" + content + '\'' +
                ", reply_id=" + reply_id +
                ", reply_content='" + reply_content + '\'' +
                '}';
    }
}
