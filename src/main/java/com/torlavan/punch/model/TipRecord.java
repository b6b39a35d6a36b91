/*
 * Read-only tip entry: type, amount, name, author, message and creation time as text.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

/**
 * 打赏记录. type "mine" is a tip received, anything else one given. amount is in fen.
 */
public class TipRecord implements Serializable {

    /**
     * Compared as text with "mine"; null or any other string counts as a tip given.
     */
    private String type;
    /**
     * Fen are hundredths of a yuan, so 150 is 1.50.
     */
    private int amount;
    private String name;
    private String author;
    private String message;
    private String created_at;

    public String getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getMessage() {
        return message;
    }

    public String getCreated_at() {
        return created_at;
    }
}
