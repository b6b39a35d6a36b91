/*
 * Read-only mall order: item name, picture URLs, unit price, item count and creation time as text.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

/**
 * 商城订单. image is a comma-separated list of picture URLs; price is the unit price and total
 * the number of items.
 */
public class PunchMallOrder implements Serializable {

    private String name;
    private String image;
    /**
     * No order sum is stored; price times total gives it, e.g. 15 and 2 make 30.
     */
    private int price;
    private int total;
    private String created_at;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getPrice() {
        return price;
    }

    public int getTotal() {
        return total;
    }

    public String getCreated_at() {
        return created_at;
    }
}
