package com.pelbenex.insave.model.user.login

/**
 * A media node of the service's graphql answers (a post, a carousel child, a highlight or a
 * caption, which only carries text).
 */
data class InsNode(
    var id: String? = null,
    var shortcode: String? = null,
    var display_url: String? = null,
    var is_video: Boolean = false,
    var video_url: String? = null,
    var text: String? = null,
    var title: String? = null,
    var taken_at_timestamp: Long = 0,
    var video_duration: Double = 0.0,
    var video_view_count: Long = 0,
    var owner: InsOwner? = null,
    var edge_media_to_caption: Edges? = null,
    var edge_sidecar_to_children: Edges? = null,
    var cover_media_cropped_thumbnail: Thumbnail? = null,
    var download: Boolean = false
) {
    data class Edges(var edges: List<InsEdge> = ArrayList())

    data class Thumbnail(var url: String? = null)

    fun hasMoreImg(): Boolean = (edge_sidecar_to_children?.edges?.size ?: 0) > 1
}
