/*
 * Flat public-field holder for one media item's author, provider, title, HTML and thumbnail data;
 * every field is a String.
 */
package com.pelbenex.insave.model;

public class InsInfoModel {
    public String media_id;
    public String author_name;
    public String author_url;
    public String author_id;
    public String version;
    public String provider_url;
    public String provider_name;
    public String type;
    public String title;
    public String html;
    public String thumbnail_url;
    public String thumbnail_width;
    public String thumbnail_height;
    /**
     * Sizes are strings too, so any numeric use needs parsing first.
     */
    public String width;
    public String height;
}
