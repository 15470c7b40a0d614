package app.ui.main.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A list item that is a video player. */
open class VideoViewHolder(private val player: View) : RecyclerView.ViewHolder(player) {
    fun playerView(): View = player
}
