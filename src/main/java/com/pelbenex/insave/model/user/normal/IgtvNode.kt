/*
 * Exposes an InsNode's thumbnail, title, time, duration, view count and download flag as
 * read-through getters, so later changes to the node show up.
 */
package com.pelbenex.insave.model.user.normal

import com.pelbenex.insave.model.user.login.InsNode

/** A video of a user's page (reels, IGTV). */
class IgtvNode(val node: InsNode) {
    val thumbnailSrc get() = node.display_url
    val title get() = node.title
    val takenAtTimestamp get() = node.taken_at_timestamp
    val videoDuration get() = node.video_duration
    val videoViewCount get() = node.video_view_count
    val download get() = node.download
}
