package com.pelbenex.insave.model;

import java.util.List;

public class InstaStoriesBean {
    private List<StoriesBean> stories;

    public List<StoriesBean> getStories() {
        return stories;
    }

    /** A story has the same shape as a highlight item: its type and its site-relative url. */
    public static class StoriesBean extends InstaStoriesHighLightBean {
    }
}
