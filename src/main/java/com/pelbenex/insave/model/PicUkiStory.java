/*
 * Holds a story result as private fields behind getter and setter pairs. The root has a UserBean
 * holding only a username, plus a list of ItemsBean; each item carries its display images, video
 * resources, owner, dimensions and tappable overlays. No method does more than read or write one
 * field, so every check and conversion falls to callers. Setters store references as given, so a
 * list passed in stays shared with the caller, and later changes show through the getters. Unset
 * fields read as false, 0, 0.0 or null, according to their type.
 */
package com.pelbenex.insave.model;

import java.util.List;

public class PicUkiStory {


    private UserBean user;
    /**
     * Null until setItems runs, so callers must check before iterating.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Keeps the caller's list object itself, not a copy.
     */
    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * One story entry. Images and videos sit in separate lists, display_resources and
     * video_resources, with is_video as a separate flag; nothing here keeps the flag consistent
     * with which lists are filled.
     */
    public static class ItemsBean {

        private DimensionsBean dimensions;
        private String display_url;
        /**
         * Both timestamps are int, which holds at most 2,147,483,647, so a larger value cannot be
         * stored in these fields.
         */
        private int expiring_at_timestamp;
        private String id;
        private String media_preview;
        private Object overlay_image_resources;
        private OwnerBean owner;
        private Object story_app_attribution;
        private Object story_cta_url;
        private Object story_view_count;
        private int taken_at_timestamp;
        private String tracking_token;
        /**
         * A primitive double, so an entry whose duration was never set reads 0.0, which looks the
         * same as a zero duration.
         */
        private double video_duration;
        /**
         * The accessors get__typename and set__typename follow JavaBeans form. Bean introspection
         * keeps the property name "__typename" unchanged, because decapitalizing only lowercases a
         * leading letter.
         */
        private String __typename;
        private boolean is_video;
        private boolean should_log_client_event;
        private List<DisplayResourcesBean> display_resources;
        private List<TappableObjectsBean> tappable_objects;
        private List<VideoResourcesBean> video_resources;

        public DimensionsBean getDimensions() {
            return dimensions;
        }

        public List<DisplayResourcesBean> getDisplay_resources() {
            return display_resources;
        }

        public String getDisplay_url() {
            return display_url;
        }

        public int getExpiring_at_timestamp() {
            return expiring_at_timestamp;
        }

        public String getId() {
            return id;
        }

        public String getMedia_preview() {
            return media_preview;
        }

        public Object getOverlay_image_resources() {
            return overlay_image_resources;
        }

        public OwnerBean getOwner() {
            return owner;
        }

        public Object getStory_app_attribution() {
            return story_app_attribution;
        }

        public Object getStory_cta_url() {
            return story_cta_url;
        }

        public Object getStory_view_count() {
            return story_view_count;
        }

        public int getTaken_at_timestamp() {
            return taken_at_timestamp;
        }

        public List<TappableObjectsBean> getTappable_objects() {
            return tappable_objects;
        }

        public String getTracking_token() {
            return tracking_token;
        }

        public double getVideo_duration() {
            return video_duration;
        }

        public List<VideoResourcesBean> getVideo_resources() {
            return video_resources;
        }

        public String get__typename() {
            return __typename;
        }

        /**
         * The getter is named isIs_video so that, under the JavaBeans rule for boolean getters,
         * dropping "is" from the name and decapitalizing "Is_video" gives the property name
         * "is_video", which matches the field.
         */
        public boolean isIs_video() {
            return is_video;
        }

        public boolean isShould_log_client_event() {
            return should_log_client_event;
        }

        public void setDimensions(DimensionsBean dimensions) {
            this.dimensions = dimensions;
        }

        public void setDisplay_resources(List<DisplayResourcesBean> display_resources) {
            this.display_resources = display_resources;
        }

        public void setDisplay_url(String display_url) {
            this.display_url = display_url;
        }

        public void setExpiring_at_timestamp(int expiring_at_timestamp) {
            this.expiring_at_timestamp = expiring_at_timestamp;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_video(boolean is_video) {
            this.is_video = is_video;
        }

        public void setMedia_preview(String media_preview) {
            this.media_preview = media_preview;
        }

        public void setOverlay_image_resources(Object overlay_image_resources) {
            this.overlay_image_resources = overlay_image_resources;
        }

        public void setOwner(OwnerBean owner) {
            this.owner = owner;
        }

        public void setShould_log_client_event(boolean should_log_client_event) {
            this.should_log_client_event = should_log_client_event;
        }

        public void setStory_app_attribution(Object story_app_attribution) {
            this.story_app_attribution = story_app_attribution;
        }

        public void setStory_cta_url(Object story_cta_url) {
            this.story_cta_url = story_cta_url;
        }

        public void setStory_view_count(Object story_view_count) {
            this.story_view_count = story_view_count;
        }

        public void setTaken_at_timestamp(int taken_at_timestamp) {
            this.taken_at_timestamp = taken_at_timestamp;
        }

        public void setTappable_objects(List<TappableObjectsBean> tappable_objects) {
            this.tappable_objects = tappable_objects;
        }

        public void setTracking_token(String tracking_token) {
            this.tracking_token = tracking_token;
        }

        public void setVideo_duration(double video_duration) {
            this.video_duration = video_duration;
        }

        public void setVideo_resources(List<VideoResourcesBean> video_resources) {
            this.video_resources = video_resources;
        }

        public void set__typename(String __typename) {
            this.__typename = __typename;
        }

        /**
         * One tappable overlay. x, y, width and height are doubles while rotation is an int, so a
         * fractional rotation cannot be stored here.
         */
        public static class TappableObjectsBean {

            private String __typename;
            private Object attribution;
            private Object custom_title;
            private String full_name;
            private double height;
            private boolean is_private;
            private int rotation;
            private String username;
            private double width;
            private double x;
            private double y;

            public Object getAttribution() {
                return attribution;
            }

            public Object getCustom_title() {
                return custom_title;
            }

            public String getFull_name() {
                return full_name;
            }

            public double getHeight() {
                return height;
            }

            public int getRotation() {
                return rotation;
            }

            public String getUsername() {
                return username;
            }

            public double getWidth() {
                return width;
            }

            public double getX() {
                return x;
            }

            public double getY() {
                return y;
            }

            public String get__typename() {
                return __typename;
            }

            public boolean isIs_private() {
                return is_private;
            }

            public void setAttribution(Object attribution) {
                this.attribution = attribution;
            }

            public void setCustom_title(Object custom_title) {
                this.custom_title = custom_title;
            }

            public void setFull_name(String full_name) {
                this.full_name = full_name;
            }

            public void setHeight(double height) {
                this.height = height;
            }

            public void setIs_private(boolean is_private) {
                this.is_private = is_private;
            }

            public void setRotation(int rotation) {
                this.rotation = rotation;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public void setWidth(double width) {
                this.width = width;
            }

            public void setX(double x) {
                this.x = x;
            }

            public void setY(double y) {
                this.y = y;
            }

            public void set__typename(String __typename) {
                this.__typename = __typename;
            }
        }

        /**
         * One playable rendition. The code gives the list no order, so a caller choosing a
         * rendition must compare config_width and config_height itself rather than rely on
         * position.
         */
        public static class VideoResourcesBean {

            private String src;
            private String mime_type;
            private String profile;
            private int config_width;
            private int config_height;

            public String getSrc() {
                return src;
            }

            public String getMime_type() {
                return mime_type;
            }

            public String getProfile() {
                return profile;
            }

            public int getConfig_width() {
                return config_width;
            }

            public int getConfig_height() {
                return config_height;
            }

            public void setSrc(String src) {
                this.src = src;
            }

            public void setMime_type(String mime_type) {
                this.mime_type = mime_type;
            }

            public void setProfile(String profile) {
                this.profile = profile;
            }

            public void setConfig_width(int config_width) {
                this.config_width = config_width;
            }

            public void setConfig_height(int config_height) {
                this.config_height = config_height;
            }
        }

        /**
         * The owner id is a String, so compare ids with equals; == compares object identity and
         * can report false for equal text.
         */
        public static class OwnerBean {

            private String id;
            private String profile_pic_url;
            private String username;

            public String getId() {
                return id;
            }

            public String getProfile_pic_url() {
                return profile_pic_url;
            }

            public String getUsername() {
                return username;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setProfile_pic_url(String profile_pic_url) {
                this.profile_pic_url = profile_pic_url;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        /**
         * The image counterpart of VideoResourcesBean, with the same src, config_width and
         * config_height but no mime_type or profile. The two classes are unrelated types, so
         * shared handling needs separate code for each.
         */
        public static class DisplayResourcesBean {

            private String src;
            private int config_width;
            private int config_height;

            public String getSrc() {
                return src;
            }

            public int getConfig_width() {
                return config_width;
            }

            public int getConfig_height() {
                return config_height;
            }

            public void setSrc(String src) {
                this.src = src;
            }

            public void setConfig_width(int config_width) {
                this.config_width = config_width;
            }

            public void setConfig_height(int config_height) {
                this.config_height = config_height;
            }
        }

        /**
         * Both values are int and read 0 until set. An aspect-ratio calculation must guard against
         * a zero height and convert to double first: 1080 / 1920 in int arithmetic gives 0, while
         * 1080.0 / 1920 gives 0.5625.
         */
        public static class DimensionsBean {

            private int height;
            private int width;

            public int getHeight() {
                return height;
            }

            public int getWidth() {
                return width;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }
    }

    /**
     * Carries only a username. Each item's OwnerBean also holds the id and profile_pic_url.
     */
    public static class UserBean {

        private String username ;

        public String getUsername() {
            return username;
        }
        public void setUsername(String username) {
            this.username = username;
        }



    }
}
