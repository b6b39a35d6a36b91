/*
 * Read-only coin ledger entry with amount, sign, description, optional top-up trade number and
 * creation time as text.
 */
package com.torlavan.punch.model;

import java.io.Serializable;

/**
 * 胖币流水. out_trade_no is set for top-ups; target is the sign ("+" or "-") shown before the
 * amount.
 */
public class PunchCoinRecord implements Serializable {

    /**
     * Read after target, e.g. target "-" and amount 20 show as -20.
     */
    private int amount;
    private String target;
    private String desc;
    private String out_trade_no;
    private String created_at;

    public int getAmount() {
        return amount;
    }

    public String getTarget() {
        return target;
    }

    public String getDesc() {
        return desc;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getCreated_at() {
        return created_at;
    }
}
