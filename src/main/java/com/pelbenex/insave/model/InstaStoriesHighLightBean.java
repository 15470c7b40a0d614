/*
 * Holds a type and a url string, exposed through getters only.
 */
package com.pelbenex.insave.model;

public class InstaStoriesHighLightBean {
    private String type;
    private String url;

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
