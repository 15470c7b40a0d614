package com.pelbenex.insave.model.user.normal

import com.pelbenex.insave.model.user.login.InsNode

/** A post of a user's page as the grid shows it. */
class FeedChildNode(val node: InsNode) {
    val thumbnailSrc get() = node.display_url
    val isVideo get() = node.is_video
    val edgeSidecarToItems get() = node.edge_sidecar_to_children?.edges
    /** Seconds; the graphql answers always carry it. */
    val takenAtTimestamp get() = node.taken_at_timestamp
    /** The time as text, for a source without a timestamp. */
    val time = ""
    val download get() = node.download
    var progress = 0
}
