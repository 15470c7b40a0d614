package com.pelbenex.insave.model;

import java.util.List;

public class InstaStoriesBean {
    private List<StoriesBean> stories;

    public List<StoriesBean> getStories() {
        return stories;
    }

    public static class StoriesBean {
        private String type;
        private String url;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }
}
