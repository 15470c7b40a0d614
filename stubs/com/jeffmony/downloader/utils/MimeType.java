// Stands in for the video downloader library's suffix table (com.jeffmony.downloader.utils.MimeType):
// file suffix -> the content type a server gives for it.
package com.jeffmony.downloader.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MimeType {
    public static final Map<String, String> map = new LinkedHashMap<>();

    static {
        map.put(".jpg", "image/jpeg");
        map.put(".png", "image/png");
        map.put(".webp", "image/webp");
        map.put(".gif", "image/gif");
        map.put(".mp4", "video/mp4");
        map.put(".mov", "video/quicktime");
    }

    private MimeType() {
    }
}
