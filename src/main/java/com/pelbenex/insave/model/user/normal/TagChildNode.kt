package com.pelbenex.insave.model.user.normal

import com.pelbenex.insave.model.user.login.InsNode
import com.pelbenex.insave.utils.user.TimeUtil

/** A post the user is tagged in, as the grid shows it. */
class TagChildNode(val node: InsNode) {
    val thumbnailSrc get() = node.display_url
    val isVideo get() = node.is_video
    /** The day it was taken, as text. */
    val takenAtTimestamp: String get() = TimeUtil.getDate(node.taken_at_timestamp * 1000)
    val download get() = node.download
    var progress = 0
}
