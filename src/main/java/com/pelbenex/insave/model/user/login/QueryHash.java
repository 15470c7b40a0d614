/*
 * Holds a settings record in a single nested ConfigBean, which is reached through getConfig and
 * setConfig on the outer QueryHash. Nothing here fills the record or checks it: every field keeps
 * its Java default until its setter is called, and every getter returns the stored value
 * unchanged.
 */
package com.pelbenex.insave.model.user.login;

public class QueryHash {

    /**
     * Null until setConfig is called, so callers must check getConfig() for null before reading
     * any ConfigBean field.
     */
    private ConfigBean config;

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    /**
     * Flat record of seventeen fields with no validation or derived values. A setter overwrites
     * its field outright, and no field depends on another.
     */
    public static class ConfigBean {

        /**
         * The int fields here (createtime, updatetime, id, is_parse) read as 0 when never set, so
         * an unset value cannot be told apart from an explicit 0.
         */
        private int createtime;
        private int updatetime;
        private int id;
        /**
         * The String fields read as null when never set, not as empty strings.
         */
        private String source;
        private String status;
        private String feed_self;
        private String hashtag;
        private String tag;
        private String feed;
        private String igtv;
        private String save_list;
        /**
         * Kept as an int rather than a boolean, so any int value is stored as given; nothing
         * limits it to 0 or 1.
         */
        private int is_parse;
        private String user_agent;
        private String x_ig_app_id;
        private String x_asbd_id;
        private String friend;
        private String story;

        /**
         * Each getter returns its field as stored, with no fallback or conversion.
         */
        public int getCreatetime() {
            return createtime;
        }

        public String getFeed() {
            return feed;
        }

        public String getFeed_self() {
            return feed_self;
        }

        public String getFriend() {
            return friend;
        }

        public String getHashtag() {
            return hashtag;
        }

        public int getId() {
            return id;
        }

        public String getIgtv() {
            return igtv;
        }

        public int getIs_parse() {
            return is_parse;
        }

        public String getSave_list() {
            return save_list;
        }

        public String getSource() {
            return source;
        }

        public String getStatus() {
            return status;
        }

        public String getStory() {
            return story;
        }

        public String getTag() {
            return tag;
        }

        public int getUpdatetime() {
            return updatetime;
        }

        public String getUser_agent() {
            return user_agent;
        }

        public String getX_asbd_id() {
            return x_asbd_id;
        }

        public String getX_ig_app_id() {
            return x_ig_app_id;
        }

        /**
         * Setters accept any value, including null for the String fields, and do no checks.
         */
        public void setCreatetime(int createtime) {
            this.createtime = createtime;
        }

        public void setFeed(String feed) {
            this.feed = feed;
        }

        public void setFeed_self(String feed_self) {
            this.feed_self = feed_self;
        }

        public void setFriend(String friend) {
            this.friend = friend;
        }

        public void setHashtag(String hashtag) {
            this.hashtag = hashtag;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIgtv(String igtv) {
            this.igtv = igtv;
        }

        public void setIs_parse(int is_parse) {
            this.is_parse = is_parse;
        }

        public void setSave_list(String save_list) {
            this.save_list = save_list;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStory(String story) {
            this.story = story;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setUpdatetime(int updatetime) {
            this.updatetime = updatetime;
        }

        public void setUser_agent(String user_agent) {
            this.user_agent = user_agent;
        }

        public void setX_asbd_id(String x_asbd_id) {
            this.x_asbd_id = x_asbd_id;
        }

        public void setX_ig_app_id(String x_ig_app_id) {
            this.x_ig_app_id = x_ig_app_id;
        }
    }
}
