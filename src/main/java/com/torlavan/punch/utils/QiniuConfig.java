package com.torlavan.punch.utils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

import java.net.URI;

/**
 * The one Qiniu upload configuration of the app. The Java system property punch.upload.url (for
 * example http://127.0.0.1:8301) points uploads at that host; without it the SDK's own upload
 * hosts are used.
 */
public class QiniuConfig {
    public static final String UPLOAD_URL_PROPERTY = "punch.upload.url";

    public static Configuration createConfiguration() {
        Configuration.Builder builder = new Configuration.Builder();
        String uploadUrl = System.getProperty(UPLOAD_URL_PROPERTY);
        if (StringUtils.isNotBlank(uploadUrl)) {
            URI uri = URI.create(uploadUrl.trim());
            String host = uri.getPort() != -1 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
            builder.zone(new FixedZone(new String[]{host}))
                    .useHttps("https".equalsIgnoreCase(uri.getScheme()))
                    // One form upload per file, whatever its size.
                    .putThreshhold(Integer.MAX_VALUE);
        }
        return builder.build();
    }
}
