/*
 * Read-only mall item: id, name, integer price, picture URLs and HTML description.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

/**
 * 商城商品. image is a comma-separated list of picture URLs; content is the HTML description. It
 * is handed to the detail screen as an Intent extra.
 */
public class PunGoods implements Serializable {

    private int id;
    private String name;
    private int price;
    /**
     * Split on commas to get the pictures; a value with no comma is one URL, e.g. "a.png,b.png"
     * gives two.
     */
    private String image;
    private String content;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }
}
