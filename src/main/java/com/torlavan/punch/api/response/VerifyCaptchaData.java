/*
 * Two strings read by Gson from the keys captchaId and data, which use camelCase unlike the
 * snake_case keys of the other payloads here.
 */
package com.torlavan.punch.api.response;

import java.io.Serializable;

public class VerifyCaptchaData implements Serializable {

    String captchaId;

    String data;

    public String getCaptchaId() {
        return captchaId;
    }

    public String getData() {
        return data;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public void setData(String data) {
        this.data = data;
    }
}
