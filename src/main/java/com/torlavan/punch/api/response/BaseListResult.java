/*
 * Generic page of results that Gson fills from the JSON keys count, total_page and list, with T as
 * the element type.
 */
package com.torlavan.punch.api.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseListResult<T> {

    /**
     * Stays 0, and list stays null, when the payload lacks the key, since Gson leaves absent keys
     * at their defaults.
     */
    @SerializedName("count")
    private int count;

    @SerializedName("total_page")
    public int total_page;

    @SerializedName("list")
    public List<T> list;

    public int getCount() {
        return count;
    }

    public List<T> getList() {
        return list;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    /**
     * Leaves count out of the printed form.
     */
    @Override
    public String toString() {
        return "BaseListResult{" +
                "total_page=" + total_page +
                ", list=" + list +
                '}';
    }
}
