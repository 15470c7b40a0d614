package com.pelbenex.insave.model

import com.pelbenex.insave.db.bean.InsContentBean

/** A post's media items and caption. */
data class PostModel(var instaContent: List<InsContentBean>? = null, var caption: String? = null)
