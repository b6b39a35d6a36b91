/*
 * Carries one int reward, read by Gson from the key reward and left at 0 when that key is absent.
 */
package com.torlavan.punch.api.response;

import java.io.Serializable;

public class UserDigCoinData implements Serializable {

    int reward;

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }
}
