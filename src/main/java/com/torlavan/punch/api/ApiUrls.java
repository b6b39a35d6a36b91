/*
 * Fixed endpoint and web-page addresses kept as compile-time string constants, grouped by host.
 * Some constants join a base host with a path, and the image and video suffixes are appended to a
 * file URL on the Qiniu storage host.
 */
package com.torlavan.punch.api;

public class ApiUrls {
    public static final String NEW_SITE_URL = "http://new.storyapp.example";

    //请求环境
    public static final String ENVIRONMENT = "new";
    //分享地址
    public static final String SHARE_URL = "http://app.storyapp.example/share";
    //数据统计上报地址
    public static final String ANALYTICS_URL = "http://analytics.storyapp.example:8006/sa?project=production&token=YOUR_ANALYTICS_TOKEN";

    // 协议地址
    public static final String AGREEMENT_URL = "http://app.storyapp.example/web/Webadmin/app2.0/agreement/";

    // 隐私协议地址
    public static final String PRIVACY_URL = "https://qniu.storyapp.example/app/app_secrets_protect.html";

    // 加入我们的地址
    public static final String JOIN_US_URL = "http://app.storyapp.example/joinus/?v=";

    // 作者手册的地址
    public static final String AUTHOR_HANDBOOK_URL = "http://app.storyapp.example/H5/authorHandbook/";

    // 规则说明的地址
    public static final String RULES_URL = "http://app.storyapp.example/punRule/punRule.html";

    //七牛服务器地址
    public static final String QINIU_URL = "http://qniu.storyapp.example/";
    /**
     * HTTPS twin of QINIU_URL; both end in a slash so a bare file name can be appended directly.
     */
    public static final String QINIU_SECURE_URL = "https://qniu.storyapp.example/";

    /**
     * Qiniu imageView2 query strings that fetch a scaled copy of an image, the last number being
     * the width in pixels; each starts with '?', so the target URL must carry no query yet.
     */
    public static final String IMAGE_THUMB_350_SUFFIX = "?imageView2/2/w/350";
    public static final String IMAGE_THUMB_500_SUFFIX = "?imageView2/2/w/500";
    public static final String IMAGE_THUMB_1020_SUFFIX = "?imageView2/2/w/1020";

    /**
     * Qiniu vframe query asking for a JPEG still at offset 0 of a video file.
     */
    public static final String VIDEO_FRAME_SUFFIX = "?vframe/jpg/offset/0";

    //写作默认封面
    public static final String DEFAULT_WRITE_IMAGE_URL = QINIU_URL + "writeDefaultImg.png";
    /**
     * Same default cover file as DEFAULT_WRITE_IMAGE_URL, served over HTTPS.
     */
    public static final String DEFAULT_WRITE_IMAGE_SECURE_URL = QINIU_SECURE_URL + "writeDefaultImg.png";

    //APP更新配置
    public static final String APP_VERSION_URL = QINIU_URL + "app-update/app_android_version.json";
}
