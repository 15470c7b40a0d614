/*
 * A dialog that is refilled on each show call. It shows a title with the story count and the first
 * story's username, and one Glide-loaded thumbnail per non-null story. Cancel only closes it;
 * confirm passes the filtered list and the link to the listener, then closes.
 */
package com.pelbenex.insave.widget

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.pelbenex.insave.R
import com.pelbenex.insave.db.bean.InsContentBean
import com.pelbenex.insave.utils.ParseHelper

/**
 * Shows the stories a story link found; confirming hands them to the listener's onEnsureDownload.
 */
class StoryDialog(context: Context) : Dialog(context) {
    init {
        setContentView(R.layout.dialog_story)
    }

    fun show(list: List<InsContentBean?>, url: String, listener: ParseHelper.ParseListener) {
        // Null entries are dropped once, so the count in the title, the thumbnails and the list
        // handed to onEnsureDownload all match.
        val stories = list.filterNotNull()
        findViewById<TextView>(R.id.tvStoryTitle).text =
            context.getString(R.string.story_found, stories.size, stories.firstOrNull()?.username ?: "")
        val layout = findViewById<LinearLayout>(R.id.layoutStories)
        // Removes the thumbnails of an earlier show call, because the same dialog can be shown
        // again.
        layout.removeAllViews()
        val size = context.resources.getDimensionPixelSize(R.dimen.story_thumb)
        for (story in stories) {
            val image = ImageView(context)
            layout.addView(image, LinearLayout.LayoutParams(size, size))
            Glide.with(image).load(story.thumb).placeholder(R.drawable.img_placeholder).into(image)
        }
        findViewById<TextView>(R.id.storyCancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.storyConfirm).setOnClickListener {
            listener.onEnsureDownload(stories, url)
            dismiss()
        }
        show()
    }
}
