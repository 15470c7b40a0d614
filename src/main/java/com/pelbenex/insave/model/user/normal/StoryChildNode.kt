package com.pelbenex.insave.model.user.normal

import com.pelbenex.insave.db.bean.InsContentBean

/** One item of a user's current story, as a circle. */
class StoryChildNode(val bean: InsContentBean) {
    val thumbnailSrc get() = bean.thumb
    val story = true
    val title: String? = null
    val download get() = bean.download
    var progress = 0
}
