/*
 * Parsed message-list entry whose details sit in messageDataBody. status is the only field with a
 * setter, so a screen can mark an entry read in place.
 */
package com.torlavan.punch.api.response;

import java.io.Serializable;

/**
 * One message of the message list. type tells what happened (1 followed, 2 comment liked, 4 reply,
 * 5 comment, 8 event, 10 reward, 3/6/7/11 story news); status is 0 unread and 1 read.
 */
public class MessageData implements Serializable {

    private int id;
    private int type;
    private int status;
    /**
     * Kept as the raw server string; no date parsing happens here.
     */
    private String created_at;
    private MessageDataBody messageDataBody;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public MessageDataBody getMessageDataBody() {
        return messageDataBody;
    }
}
