/*
 * Models one profile record under a single result object rather than a list: biography, names, id,
 * a privacy flag, a picture URL with its signature, and three counts. Each count is wrapped in its
 * own small class holding one int, so a reader goes result → edge_* → getCount(). Unset wrappers
 * are null and unset counts are 0.
 */
package com.pelbenex.insave.model.user.normal.saveform;

public class UserInfo {


    /**
     * A single object, unlike the result lists in HighLight and Story; it is null until setResult
     * is called.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * All String and object fields default to null and is_private to false. No field is required
     * by this class.
     */
    public static class ResultBean {
        private String biography;
        /**
         * The follow count is reached through getEdge_follow().getCount(), which throws a
         * NullPointerException if the wrapper was never set.
         */
        private EdgeFollowBean edge_follow;
        private EdgeFollowedByBean edge_followed_by;
        private EdgeOwnerToTimelineMediaBean edge_owner_to_timeline_media;
        private String full_name;
        private String id;
        /**
         * Exposed as isIs_private by the boolean getter convention. An unset value reads as false,
         * the same as a public profile.
         */
        private boolean is_private;
        private String profile_pic_url;
        /**
         * Paired with profile_pic_url, but each is set on its own; nothing keeps the URL and its
         * signature in step.
         */
        private ProfilePicUrlSignatureBean profile_pic_url_signature;
        private String username;

        public String getBiography() {
            return biography;
        }

        public EdgeFollowBean getEdge_follow() {
            return edge_follow;
        }

        public EdgeFollowedByBean getEdge_followed_by() {
            return edge_followed_by;
        }

        public EdgeOwnerToTimelineMediaBean getEdge_owner_to_timeline_media() {
            return edge_owner_to_timeline_media;
        }

        public String getFull_name() {
            return full_name;
        }

        public String getId() {
            return id;
        }

        public String getProfile_pic_url() {
            return profile_pic_url;
        }

        public ProfilePicUrlSignatureBean getProfile_pic_url_signature() {
            return profile_pic_url_signature;
        }

        public String getUsername() {
            return username;
        }

        public boolean isIs_private() {
            return is_private;
        }

        public void setBiography(String biography) {
            this.biography = biography;
        }

        public void setEdge_follow(EdgeFollowBean edge_follow) {
            this.edge_follow = edge_follow;
        }

        public void setEdge_followed_by(EdgeFollowedByBean edge_followed_by) {
            this.edge_followed_by = edge_followed_by;
        }

        public void setEdge_owner_to_timeline_media(EdgeOwnerToTimelineMediaBean edge_owner_to_timeline_media) {
            this.edge_owner_to_timeline_media = edge_owner_to_timeline_media;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_private(boolean is_private) {
            this.is_private = is_private;
        }

        public void setProfile_pic_url(String profile_pic_url) {
            this.profile_pic_url = profile_pic_url;
        }

        public void setProfile_pic_url_signature(ProfilePicUrlSignatureBean profile_pic_url_signature) {
            this.profile_pic_url_signature = profile_pic_url_signature;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * EdgeFollowBean, EdgeFollowedByBean and EdgeOwnerToTimelineMediaBean have the same single
         * int count but are distinct types, so one cannot be assigned where another is expected.
         */
        public static class EdgeFollowBean {
            /**
             * Held as an int, so the range is bounded by int; the value defaults to 0 when never
             * set.
             */
            private int count;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }

        public static class EdgeFollowedByBean {
            private int count;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }

        public static class EdgeOwnerToTimelineMediaBean {
            private int count;

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }
        }


        /**
         * Same expires and signature shape as the signature classes in HighLight and Story, but
         * declared here as its own unrelated type.
         */
        public static class ProfilePicUrlSignatureBean {
            private int expires;
            private String signature;

            public int getExpires() {
                return expires;
            }

            public String getSignature() {
                return signature;
            }

            public void setExpires(int expires) {
                this.expires = expires;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }
        }
    }
}
