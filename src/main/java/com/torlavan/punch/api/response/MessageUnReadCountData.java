/*
 * Holds one parsed count with a getter; it is 0 when the reply leaves total out.
 */
package com.torlavan.punch.api.response;

import java.io.Serializable;

/**
 * Number of unread messages of the user, over all message types.
 */
public class MessageUnReadCountData implements Serializable {

    private int total;

    public int getTotal() {
        return total;
    }
}
