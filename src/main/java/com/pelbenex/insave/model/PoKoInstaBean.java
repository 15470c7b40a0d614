/*
 * Holds a response with a success flag, an html string and a DataBean. The DataBean carries the
 * poster's user, a caption and a list of MediasBean, each with two source strings and an is_video
 * flag. Fields are private, with plain getters and setters that do no checking.
 */
package com.pelbenex.insave.model;

import java.util.List;

public class PoKoInstaBean {


    private DataBean data;
    private String html;
    /**
     * A primitive boolean, so a value that is never set reads false, the same as an explicit
     * false.
     */
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public String getHtml() {
        return html;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public static class DataBean {

        private UserBean user;
        private String caption;
        private List<MediasBean> medias;

        public UserBean getUser() {
            return user;
        }

        public String getCaption() {
            return caption;
        }

        public List<MediasBean> getMedias() {
            return medias;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        /**
         * Stores the caller's list reference, not a copy.
         */
        public void setMedias(List<MediasBean> medias) {
            this.medias = medias;
        }

        public static class UserBean {

            private String profile_pic_url;
            private String username;

            public String getProfile_pic_url() {
                return profile_pic_url;
            }

            public String getUsername() {
                return username;
            }

            public void setProfile_pic_url(String profile_pic_url) {
                this.profile_pic_url = profile_pic_url;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }

        /**
         * src and srcDownload are independent fields. Nothing here fills one from the other, so
         * either can be null while the other is set.
         */
        public static class MediasBean {

            private String src;
            private String srcDownload;
            private boolean is_video;

            public String getSrc() {
                return src;
            }

            public String getSrcDownload() {
                return srcDownload;
            }

            /**
             * Named isIs_video so that the JavaBeans property name stays "is_video", as in
             * PicUkiStory.ItemsBean.
             */
            public boolean isIs_video() {
                return is_video;
            }

            public void setSrc(String src) {
                this.src = src;
            }

            public void setSrcDownload(String srcDownload) {
                this.srcDownload = srcDownload;
            }

            public void setIs_video(boolean is_video) {
                this.is_video = is_video;
            }
        }
    }
}
