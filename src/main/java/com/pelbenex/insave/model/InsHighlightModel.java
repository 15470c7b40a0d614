/*
 * Mirrors a nested JSON-shaped response as public fields: a status string and a list of
 * ReelsMediaDTO. Each ReelsMediaDTO has cover media, an owning user and a list of ItemsDTO entries
 * whose image_versions2 candidates and video_versions give media URLs. Almost every scalar is
 * typed String, including counts, sizes, timestamps and yes-or-no flags, so callers must parse
 * values themselves. For example, Integer.parseInt on a media_count of "3" gives 3.
 */
package com.pelbenex.insave.model;

import java.util.List;

public class InsHighlightModel {
    public String status;
    public List<ReelsMediaDTO> reels_media;

    public static class ReelsMediaDTO {
        public String id;
        public String latest_reel_media;
        public String can_reply;
        public String can_gif_quick_reply;
        public String can_reshare;
        public String created_at;
        public String is_sensitive_vertical_ad;
        public String is_converted_to_clips;
        public String is_pinned_highlight;
        public CoverMediaDTO cover_media;
        public String title;
        public String media_count;
        public String prefetch_count;
        public String reel_type;
        /**
         * Refers to the top-level ItemsDTO, which sits beside ReelsMediaDTO rather than inside it.
         */
        public List<ItemsDTO> items;
        /**
         * Resolves to the outer InsHighlightModel.UserDTO, which has username and full_name, not
         * to ItemsDTO.UserDTO.
         */
        public UserDTO user;
        public List<String> media_ids;

        public static class CoverMediaDTO {
            public String media_id;
            public List<String> crop_rect;
            public CroppedImageVersionDTO cropped_image_version;

            /**
             * Declared without static, so as a Java inner class each instance needs an enclosing
             * CoverMediaDTO. Unlike its siblings, this class types width and height as ints.
             */
            public class CroppedImageVersionDTO {
                public int height;
                public String url;
                public int width;
            }
        }
    }

    public static class ItemsDTO {
        public String taken_at;
        public String pk;
        public String id;
        public String device_timestamp;
        public String product_type;
        public String is_paid_partnership;
        public String media_type;
        public String code;
        public String client_cache_key;
        public String filter_type;
        public ImageVersions2DTO image_versions2;
        public String original_width;
        public String original_height;
        public String caption_is_edited;
        public String like_and_view_counts_disabled;
        public String is_reel_media;
        public List<VideoVersions> video_versions;
        public String integrity_review_decision;
        /**
         * Kept as Object, so its runtime shape depends on how the value was bound.
         */
        public Object caption;
        public String can_see_insights_as_brand;
        public String can_reply;
        public String can_reshare;
        public String organic_tracking_token;
        public SharingFrictionInfoDTO sharing_friction_info;
        public String commerciality_status;
        public String can_send_custom_emojis;
        public String is_unified_video;
        public String is_commercial;
        public String show_one_tap_fb_share_tooltip;
        public String playlist_eligibility;
        public String caption_position;
        public String is_in_profile_grid;
        public String profile_grid_control_enabled;
        public String deleted_reason;
        public String photo_of_you;
        public String supports_reel_reactions;
        public String music_metadata;
        public String imported_taken_at;

        public static class ImageVersions2DTO {
            public List<CandidatesDTO> candidates;

            /**
             * width, height and url are all strings; a width of "1080" must be parsed before sizes
             * can be compared between candidates.
             */
            public static class CandidatesDTO {
                public String scans_profile;
                public String width;
                public String height;
                public String url;
            }
        }

        public static class UserDTO {
            public String pk;
            public String is_private;
        }

        /**
         * Each entry carries a url with string width, height, id and type.
         */
        public static class VideoVersions {
            public String width;
            public String height;
            public String id;
            public String type;
            public String url;
        }

        public static class SharingFrictionInfoDTO {
            public boolean should_have_sharing_friction;
            public Object bloks_app_url;
        }
    }

    public static class UserDTO {
        public String pk;
        public String username;
        public String follow_friction_type;
        public String profile_pic_url;
        public String profile_pic_id;
        public String is_verified;
        public String is_private;
        public String full_name;
    }
}
