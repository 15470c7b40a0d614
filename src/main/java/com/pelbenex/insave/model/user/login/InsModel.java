package com.pelbenex.insave.model.user.login;

/**
 * The answer of a graphql query on a user's page: the user's posts (feed), videos (igtv), posts
 * the user is tagged in (tag) or highlights, each as edges of media nodes.
 */
public class InsModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserBean user;

        public UserBean getUser() {
            return user;
        }
    }

    public static class UserBean {
        private InsNode.Edges edge_owner_to_timeline_media;
        private InsNode.Edges edge_felix_video_timeline;
        private InsNode.Edges edge_user_to_photos_of_you;
        private InsNode.Edges edge_highlight_reels;

        public InsNode.Edges getEdge_owner_to_timeline_media() {
            return edge_owner_to_timeline_media;
        }

        public InsNode.Edges getEdge_felix_video_timeline() {
            return edge_felix_video_timeline;
        }

        public InsNode.Edges getEdge_user_to_photos_of_you() {
            return edge_user_to_photos_of_you;
        }

        public InsNode.Edges getEdge_highlight_reels() {
            return edge_highlight_reels;
        }
    }
}
