/*
 * Mirrors a nested JSON-shaped description of one media item as plain public fields, with no
 * logic. The root holds shortcode_media, which carries the item's size, URLs, flags, owner and
 * counts. Repeated data uses an edges-and-node shape, where each EdgesDTO in a list wraps one
 * NodeDTO. This shape is used for the owner's timeline media, the child items of a multi-item post
 * and the caption text. Several nested types reuse simple names such as DimensionsDTO or NodeDTO,
 * so code outside must qualify them by their enclosing class.
 */
package com.pelbenex.insave.model;

import java.util.List;

public class InsEmbedModel {
    public ShortcodeMediaDTO shortcode_media;

    public static class ShortcodeMediaDTO {
        public String __typename;
        public String id;
        public String shortcode;
        public DimensionsDTO dimensions;
        public String product_type;
        public SharingFrictionInfoDTO sharing_friction_info;
        /**
         * This is held as a String here, whereas the child NodeDTO stores video_view_count as an
         * int, so copying between them needs conversion.
         */
        public String video_view_count;
        public String video_url;
        public Object location;
        public Object media_overlay_info;
        public Object media_preview;
        public String clips_music_attribution_info;
        public OwnerDTO owner;
        public String display_url;
        /**
         * Each entry pairs an image URL in src with its config_width and config_height.
         */
        public List<DisplayResourcesDTO> display_resources;
        public boolean is_video;
        public boolean is_affiliate;
        public boolean is_paid_partnership;
        /**
         * Holds child items as edges, each node repeating per-item fields such as display_url,
         * is_video and video_url. It stays null when nothing is assigned.
         */
        public EdgeSidecarToChildrenDTO edge_sidecar_to_children;
        public EdgeMediaToCaptionDTO edge_media_to_caption;
        public int taken_at_timestamp;
        public EdgeMediaToSponsorUserDTO edge_media_to_sponsor_user;
        public int commenter_count;
        public EdgeMediaToCommentDTO edge_media_to_comment;
        public EdgeLikedByDTO edge_liked_by;
        /**
         * The wildcard element type means items can be read back only as Object.
         */
        public List<?> coauthor_producers;
        public String title;

        public static class DimensionsDTO {
            public int height;
            public int width;
        }

        public static class SharingFrictionInfoDTO {
            public Object bloks_app_url;
            public boolean should_have_sharing_friction;
        }

        public static class OwnerDTO {
            public String id;
            public String username;
            public String profile_pic_url;
            public boolean followed_by_viewer;
            public boolean is_private;
            public boolean is_unpublished;
            public boolean is_verified;
            /**
             * Holds only a count plus a list of edges; each node gives an id, a thumbnail_src and
             * sized thumbnail_resources.
             */
            public EdgeOwnerToTimelineMediaDTO edge_owner_to_timeline_media;
            public EdgeFollowedByDTO edge_followed_by;
            public boolean has_public_story;

            public static class EdgeOwnerToTimelineMediaDTO {
                public int count;
                public List<EdgesDTO> edges;

                public static class EdgesDTO {
                    public NodeDTO node;

                    public static class NodeDTO {
                        public String id;
                        public String thumbnail_src;
                        public List<ThumbnailResourcesDTO> thumbnail_resources;

                        public static class ThumbnailResourcesDTO {
                            public int config_height;
                            public String src;
                            public int config_width;
                        }
                    }
                }
            }

            public static class EdgeFollowedByDTO {
                public int count;
            }
        }

        public static class DisplayResourcesDTO {
            public int config_height;
            public String src;
            public int config_width;
        }

        public static class EdgeSidecarToChildrenDTO {
            public List<EdgesDTO> edges;

            public static class EdgesDTO {
                public NodeDTO node;

                public static class NodeDTO {
                    public String __typename;
                    public String id;
                    public String shortcode;
                    public DimensionsDTO dimensions;
                    public List<DisplayResourcesDTO> display_resources;
                    public String display_url;
                    public boolean is_video;
                    public Object media_overlay_info;
                    public String product_type;
                    public SharingFrictionInfoDTO sharing_friction_info;
                    public int video_view_count;
                    public String video_url;
                    public Object clips_music_attribution_info;
                    public int commenter_count;
                    /**
                     * title is Object here but String on ShortcodeMediaDTO, so reading it needs a
                     * type check.
                     */
                    public Object title;

                    /**
                     * This is a different class from ShortcodeMediaDTO.DimensionsDTO, despite the
                     * same name and fields, so values of one cannot be assigned to the other.
                     */
                    public static class DimensionsDTO {
                        public int height;
                        public int width;
                    }

                    public static class SharingFrictionInfoDTO {
                        public Object bloks_app_url;
                        public boolean should_have_sharing_friction;
                    }

                    public static class DisplayResourcesDTO {
                        public int config_height;
                        public String src;
                        public int config_width;
                    }
                }
            }
        }

        /**
         * Caption text sits at edges[i].node.text; an empty edges list yields no caption entries.
         */
        public static class EdgeMediaToCaptionDTO {
            public List<EdgesDTO> edges;

            public static class EdgesDTO {
                public NodeDTO node;

                public static class NodeDTO {
                    public String text;
                }
            }
        }

        public static class EdgeMediaToSponsorUserDTO {
            public List<?> edges;
        }

        public static class EdgeMediaToCommentDTO {
            public int count;
        }

        public static class EdgeLikedByDTO {
            public int count;
        }
    }
}
