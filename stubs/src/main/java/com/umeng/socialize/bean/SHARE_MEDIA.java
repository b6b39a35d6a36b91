// Stand-in for the Umeng social SDK's SHARE_MEDIA (com.umeng.socialize), which Maven Central does
// not serve: the platforms the app signs in with and shares to.
package com.umeng.socialize.bean;

/**
 * Only four platforms exist here; the SDK's SHARE_MEDIA has more, such as QZONE.
 */
public enum SHARE_MEDIA {
    WEIXIN("wechat"),
    WEIXIN_CIRCLE("wxcircle"),
    QQ("qq"),
    SINA("sina");

    private final String displayName;

    SHARE_MEDIA(String displayName) {
        this.displayName = displayName;
    }

    public String getName() {
        return displayName;
    }
}
