package com.pelbenex.insave.model.user.login;

import com.pelbenex.insave.model.user.normal.saveform.Story;

import java.util.List;

/**
 * The answer for reels (a highlight's items, or a user's current stories): each reel's items,
 * shaped as the story items of Story.
 */
public class HighLightDetailMode {
    private List<ReelsMediaBean> reels_media;

    public List<ReelsMediaBean> getReels_media() {
        return reels_media;
    }

    public static class ReelsMediaBean {
        private List<Story.ResultBean> items;

        public List<Story.ResultBean> getItems() {
            return items;
        }
    }
}
