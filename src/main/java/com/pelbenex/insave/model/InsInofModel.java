/*
 * Holds one parsed response page as a tree of public fields with no methods, so all reads are
 * direct field access and nothing checks or converts values. The root carries paging flags and a
 * list of ItemsDTO. Each item holds its author, caption, tags, image and video versions, and, for
 * multi-entry posts, a list of CarouselMediaDTO entries. The image and video version types are
 * declared once inside CarouselMediaDTO and reused by ItemsDTO, so the top-level item and each
 * carousel entry share one shape. A field that is never assigned keeps its Java default: false for
 * a boolean, 0 for the long and null for every reference.
 */
package com.pelbenex.insave.model;

import java.util.List;

public class InsInofModel {

    /**
     * Counts such as this one are typed String, so a caller must parse them before doing
     * arithmetic and must handle null; Integer.parseInt throws NumberFormatException on
     * non-numeric text.
     */
    public String num_results;
    public boolean more_available;
    public boolean auto_load_more_enabled;
    public String status;
    /**
     * Null until assigned, so check for null before iterating; an unset list and an empty list are
     * different states here.
     */
    public List<ItemsDTO> items;

    /**
     * One entry of items. Inside this class, UserDTO means ItemsDTO.UserDTO. CaptionDTO and each
     * InDTO declare their own smaller UserDTO, and those are unrelated types that cannot be
     * assigned to one another.
     */
    public static class ItemsDTO {
        public boolean is_paid_partnership;
        /**
         * An Object-typed field accepts any value. Reading it needs an instanceof check and a
         * cast, so code that expects one specific type fails at the cast, not when the value is
         * stored.
         */
        public Object coauthor_producer_can_see_organic_insights;
        public Object featured_products_cta;
        public UserDTO user;
        public boolean can_view_more_preview_comments;
        public boolean is_organic_product_tagging_eligible;
        public boolean original_media_has_visual_reply_media;
        public String client_cache_key;
        public List<CoauthorProducersDTO> coauthor_producers;
        public String filter_type;
        public boolean is_visual_reply_commenter_notice_enabled;
        public String code;
        public boolean hide_view_all_comment_entrypoString;
        public String has_shared_to_fb;
        public String id;
        /**
         * Qualified with CarouselMediaDTO because the type is nested there. The same candidate
         * shape serves both the item and its carousel entries, so any change to ImageVersions2DTO
         * affects both.
         */
        public CarouselMediaDTO.ImageVersions2DTO image_versions2;
        public boolean like_and_view_counts_disabled;
        public boolean can_see_insights_as_brand;
        public boolean caption_is_edited;
        public boolean can_viewer_save;
        public String max_num_visible_preview_comments;
        public boolean can_viewer_reshare;
        public String media_type;
        public boolean is_in_profile_grid;
        public boolean has_more_comments;
        public String like_count;
        /**
         * With a wildcard element type, entries read back only as Object, and nothing but null can
         * be added through this reference.
         */
        public List<?> top_likers;
        public List<?> preview_comments;
        public boolean comment_likes_enabled;
        public String pk;
        public String organic_tracking_token;
        public boolean has_liked;
        public String deleted_reason;
        public String commerciality_status;
        /**
         * Borrowed from CarouselMediaDTO like image_versions2, so item-level and carousel-level
         * video versions share one type.
         */
        public List<CarouselMediaDTO.VideoVersionsDTO> video_versions;
        public boolean comment_threading_enabled;
        public String product_type;
        public boolean is_unified_video;
        public boolean should_request_ads;
        public String taken_at;
        public boolean has_delayed_metadata;
        public String comment_count;
        public boolean photo_of_you;
        public CaptionDTO caption;
        public String Stringegrity_review_decision;
        public boolean profile_grid_control_enabled;
        /**
         * Unlike taken_at, which is a String, this is a primitive long, so it reads 0 rather than
         * null when never assigned.
         */
        public long device_timestamp;
        /**
         * Kept separately from carousel_media and typed String. Nothing in this class ties the two
         * together, so the count and the list's size can disagree.
         */
        public String carousel_media_count;
        public List<CarouselMediaDTO> carousel_media;
        public MusicMetadataDTO music_metadata;
        public String inline_composer_display_condition;
        public SharingFrictionInfoDTO sharing_friction_info;
        public CommentInformTreatmentDTO comment_inform_treatment;
        public UsertagsDTO usertags;
        public List<?> comments;
        public List<?> facepile_top_likers;

        public static class CoauthorProducersDTO {
            public boolean is_verified;
            public String pk;
            public String username;
            public String profile_pic_url;
            public String profile_pic_id;
            public boolean is_private;
            public String full_name;
        }

        public static class MusicMetadataDTO {
            public Object audio_type;
            public String music_canonical_id;
            public Object music_info;
            public Object original_sound_info;
        }

        public static class SharingFrictionInfoDTO {
            public boolean should_have_sharing_friction;
            public Object bloks_app_url;
            public Object sharing_friction_payload;
        }

        public static class CommentInformTreatmentDTO {
            public boolean should_have_inform_treatment;
            public String text;
            public Object url;
            public Object action_type;
        }

        public static class CaptionDTO {
            public String pk;
            public String user_id;
            public String content_type;
            /**
             * Resolves to CaptionDTO.UserDTO, the nearest enclosing declaration, not to
             * ItemsDTO.UserDTO.
             */
            public UserDTO user;
            public boolean is_covered;
            public String private_reply_status;
            public String media_id;
            public boolean has_translation;
            public String created_at;
            public String status;
            public String created_at_utc;
            public String bit_flags;
            public String text;
            public boolean did_report_as_spam;
            public boolean share_enabled;
            public String type;

            public static class UserDTO {
                public String pk;
                public boolean is_verified;
                public String username;
                public String profile_pic_url;
                public String profile_pic_id;
                public boolean is_private;
                public String full_name;
            }
        }

        public static class UserDTO {
            public String pk;
            public List<?> account_badges;
            public FanClubInfoDTO fan_club_info;
            public boolean has_anonymous_profile_picture;
            public String full_name;
            public String profile_pic_id;
            public boolean is_unpublished;
            public boolean is_verified;
            public boolean transparency_product_enabled;
            public FriendshipStatusDTO friendship_status;
            public boolean is_favorite;
            public String username;
            public String latest_reel_media;
            public String profile_pic_url;
            public boolean has_highlight_reels;
            public boolean is_private;

            public static class FanClubInfoDTO {
                public Object fan_club_id;
                public Object fan_club_name;
            }

            public static class FriendshipStatusDTO {
                public boolean following;
                public boolean is_bestie;
                public boolean is_restricted;
                public boolean is_feed_favorite;
                public boolean outgoing_request;
            }
        }

        /**
         * Item-level tags. CarouselMediaDTO declares its own UsertagsDTO with the same fields, and
         * carousel entries use that one, so the two tag types are not interchangeable.
         */
        public static class UsertagsDTO {
            public List<InDTO> in;

            public static class InDTO {
                public UserDTO user;
                public Object start_time_in_video_in_sec;
                /**
                 * A list of boxed Double, so an entry can be null, and the code fixes no length;
                 * check size() before indexing.
                 */
                public List<Double> position;
                public Object duration_in_video_in_sec;

                public static class UserDTO {
                    public String full_name;
                    public String pk;
                    public String profile_pic_id;
                    public boolean is_private;
                    public String profile_pic_url;
                    public boolean is_verified;
                    public String username;
                }
            }
        }


        /**
         * One entry of a multi-entry post. Here media_type, original_width and original_height are
         * Strings that need parsing, while video_duration is a primitive double that reads 0.0
         * when unset.
         */
        public static class CarouselMediaDTO {
            public String number_of_qualities;
            public double video_duration;
            public ImageVersions2DTO image_versions2;
            public String id;
            public String commerciality_status;
            public String original_height;
            public String video_dash_manifest;
            public String pk;
            public String carousel_parent_id;
            public List<VideoVersionsDTO> video_versions;
            public String accessibility_caption;
            /**
             * Resolves to CarouselMediaDTO.UsertagsDTO, because the nested declaration shadows
             * ItemsDTO.UsertagsDTO inside this class.
             */
            public UsertagsDTO usertags;
            public String is_dash_eligible;
            public String original_width;
            public String media_type;
            public String video_codec;

            public static class ImageVersions2DTO {
                /**
                 * Null until assigned. Each candidate keeps height and width as Strings, so
                 * comparing sizes means parsing both; for example, the String "1080" sorts before
                 * "720".
                 */
                public List<CandidatesDTO> candidates;

                public static class CandidatesDTO {
                    public String url;
                    public String height;
                    public String width;
                }
            }

            public static class VideoVersionsDTO {
                public String url;
                public String width;
                public String type;
                public String height;
                public String id;
            }

            public static class UsertagsDTO {
                public List<InDTO> in;

                public static class InDTO {
                    public UserDTO user;
                    public Object start_time_in_video_in_sec;
                    public List<Double> position;
                    public Object duration_in_video_in_sec;

                    public static class UserDTO {
                        public String full_name;
                        public String pk;
                        public String profile_pic_id;
                        public boolean is_private;
                        public String profile_pic_url;
                        public boolean is_verified;
                        public String username;
                    }
                }
            }
        }
    }
}
