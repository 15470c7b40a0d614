// Stands in for the video downloader library's connection helpers (com.jeffmony.downloader.utils.HttpUtils):
// a GET through HttpURLConnection (which follows the JVM's proxy settings).
package com.jeffmony.downloader.utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class HttpUtils {
    private HttpUtils() {
    }

    /** Opens a GET to url with the given headers; the caller reads the answer. */
    public static HttpURLConnection getConnection(String url, Map<String, String> headers, boolean followRedirects)
            throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setInstanceFollowRedirects(followRedirects);
        conn.setConnectTimeout(30_000);
        conn.setReadTimeout(30_000);
        if (headers != null) headers.forEach(conn::setRequestProperty);
        return conn;
    }

    public static void closeConnection(HttpURLConnection conn) {
        if (conn != null) conn.disconnect();
    }
}
