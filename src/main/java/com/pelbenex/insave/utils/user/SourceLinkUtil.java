/*
 * Builds Instagram URL strings for posts, profiles, stories and highlights, and rewrites
 * imginn.com post links to their Instagram form. Every built URL ends with "/".
 */
package com.pelbenex.insave.utils.user;

import android.util.Log;

public class SourceLinkUtil {

    public static String getSourceLink(boolean isPost, String type, String shortCode) {
        StringBuilder sb = new StringBuilder();
        sb.append("https://www.instagram.com/");
        if (!isPost) {
            sb.append("p/").append(shortCode);
        } else {
            if (type.equals("igtv")) {
                sb.append("tv");
            } else {
                sb.append("p");
            }
            sb.append("/").append(shortCode);
        }
        sb.append("/");
        return sb.toString();
    }

    /**
     * 获取用户主页链接
     *
     * @param userName 用户名
     * @return 用户主页链接
     */
    public static String getUserHome(String userName) {
        return "https://www.instagram.com/" +
                userName + "/";
    }

    /**
     * 获取快拍链接
     *
     * @param userId  用户name
     * @param mediaId 媒体id
     * @return 快拍链接
     */
    public static String getStorySourceLink(String userId, String mediaId) {
        return "https://www.instagram.com/stories/" +
                userId + "/" +
                mediaId + "/";
    }

    public static String getHighLightSourceLink(String mediaId) {
        return "https://www.instagram.com/stories/highlights/" +
                mediaId + "/";
    }

    public static boolean sourceLinkEquals(String sourceLink, String link) {
        // Only the second argument is rewritten before comparing; sourceLink is compared as given.
        link = link.replace("https://imginn.com/p/", "https://www.instagram.com/p/");
        return link.equals(sourceLink);
    }

    public static String sourceLinkToInstagram(String sourceLink) {
        // replace changes every occurrence, not just a leading one.
        sourceLink = sourceLink.replace("https://imginn.com/p/", "https://www.instagram.com/p/");
        return sourceLink;
    }

    public static String sourceLinkInstagram(String shortCode) {
        // Each of the three post-link builders logs its URL at debug level under the tag
        // "ImgInnPost".
        Log.d("ImgInnPost", "https://www.instagram.com/p/" +
                shortCode + "/");
        return "https://www.instagram.com/p/" +
                shortCode + "/";
    }

    public static String sourceLinkImgInnPost(String shortCode) {
        Log.d("ImgInnPost", "https://imginn.com/p/" +
                shortCode + "/");
        return "https://imginn.com/p/" +
                shortCode + "/";
    }

    public static String sourceLinkImgOrgPost(String shortCode) {
        Log.d("ImgInnPost", "https://imginn.org/p/" +
                shortCode + "/");
        return "https://imginn.org/p/" +
                shortCode + "/";
    }

    public static String sourceLinkImgInn(String sourceLink, String postCode) {
        // Joins with an underscore, so ("x", "5") gives "x_5".
        sourceLink = sourceLink + "_" + postCode;
        return sourceLink;
    }
}
