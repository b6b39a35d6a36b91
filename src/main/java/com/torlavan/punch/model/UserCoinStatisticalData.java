/*
 * Holds the surplus and total amounts as longs. The fields have package access and no
 * SerializedName, so Gson reads them under their own names.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

/**
 * 用户账户接口实体类
 */
public class UserCoinStatisticalData implements Serializable{
    long surplus;
    long total;


    public long getSurplus() {
        return surplus;
    }
    public long getTotal() {
        return total;
    }


    public void setSurplus(long surplus) {
        this.surplus = surplus;
    }
    public void setTotal(long total) {
        this.total = total;
    }
}
