/*
 * Sorts URL strings by exact, case-sensitive prefix checks, with no URL parsing. The checks cover
 * supported Instagram post, TV, reel, share and story links, profile-style pages, sameness up to
 * the last slash, and an http or https scheme.
 */
package com.pelbenex.insave.utils;

import android.text.TextUtils;

public class UrlUtil {
    public static boolean isSupport(String url) {
        if (url.startsWith("https://www.instagram.com/p/")) {
            return true;
        }
        if (url.startsWith("https://www.instagram.com/tv/")) {
            return true;
        }
        if (url.startsWith("https://www.instagram.com/reel/")) {
            return true;
        }
        if (url.startsWith("https://www.instagram.com/s/")) {
            return true;
        }
        if (url.startsWith("https://www.instagram.com/reels/")) {
            return true;
        }
        if (url.startsWith("https://instagram.com/stories/")) {
            return true;
        }
        return url.startsWith("https://www.instagram.com/stories/");
    }

    public static boolean isUserHomeUrl(String url) {
        if (!url.startsWith("https://www.instagram.com/")) {
            return false;
        }
        if (url.startsWith("https://www.instagram.com/p/")) {
            return false;
        }
        if (url.startsWith("https://www.instagram.com/tv/")) {
            return false;
        }
        if (url.startsWith("https://www.instagram.com/reel/")) {
            return false;
        }
        if (url.startsWith("https://www.instagram.com/s/")) {
            return false;
        }
        return !url.startsWith("https://www.instagram.com/reels/");
    }

    public static boolean isEqual(String url, String url1) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String u0 = url.substring(0, url.lastIndexOf("/"));
        String u1 = url1.substring(0, url1.lastIndexOf("/"));
        return u1.equals(u0);
    }

    public static boolean isNetUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("https://") || url.startsWith("http://");
    }
}
