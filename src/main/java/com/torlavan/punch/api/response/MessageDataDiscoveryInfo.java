/*
 * Read-only holder of the event fields parsed from a message; nothing here validates or converts
 * them.
 */
package com.torlavan.punch.api.response;

import java.io.Serializable;

/**
 * The event an event message announces. color is a hex colour string such as "#FF8800".
 */
public class MessageDataDiscoveryInfo implements Serializable {

    private String authorAvatar;
    private String color;
    private String eventName;
    private String describe;
    /**
     * endTime stays a String, so any date handling belongs to the code that shows it.
     */
    private String endTime;

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public String getColor() {
        return color;
    }

    public String getEventName() {
        return eventName;
    }

    public String getDescribe() {
        return describe;
    }

    public String getEndTime() {
        return endTime;
    }
}
