/*
 * The adapter keeps its own copy of the posts, and each bean's isSelected flag is the selection
 * state; selectedCount counts those flags. Cell taps and selectAll report changes through
 * onCountChanged. setSelectMode clears the flags without redrawing, so callers refresh the grid
 * themselves. deleteSelected works on the posts flagged at the time of the call and then drops
 * them from the copy.
 */
package com.app.media.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.media.listener.OnSelectionListener
import com.bumptech.glide.Glide
import com.pelbenex.insave.R
import com.pelbenex.insave.db.bean.InsContentBean
import com.pelbenex.insave.event.SingleDeleteEvent
import com.pelbenex.insave.utils.AppUtils
import org.greenrobot.eventbus.EventBus

/**
 * A grid of downloaded posts, one cell per post: a bean whose groupList holds the post's items.
 * In select mode a tap selects or unselects the cell; otherwise it goes to the listener.
 */
class MediaAdapter(private val context: Context, list: List<InsContentBean>?) :
    RecyclerView.Adapter<MediaAdapter.ViewHolder>() {
    /**
     * A copy, so removals in deleteSelected leave the caller's list alone; a null list gives an
     * empty grid.
     */
    private val items: MutableList<InsContentBean> = ArrayList(list ?: emptyList())
    private var listener: OnSelectionListener? = null
    private var selectMode = false

    val selectedCount: Int
        get() = items.count { it.isSelected }

    fun setListener(listener: OnSelectionListener) {
        this.listener = listener
    }

    /** Entering or leaving select mode starts from nothing selected. */
    fun setSelectMode(selectMode: Boolean) {
        this.selectMode = selectMode
        items.forEach { it.isSelected = false }
    }

    fun selectAll(selected: Boolean) {
        items.forEach { it.isSelected = selected }
        notifyDataSetChanged()
        // Called after the redraw, so a listener reading selectedCount gets the new number.
        listener?.onCountChanged()
    }

    /** Deletes the selected posts: each item's file and row, as the history's delete does. */
    fun deleteSelected() {
        // Taken as a separate list first, so items isn't changed while the loop walks it.
        val selected = items.filter { it.isSelected }
        for (bean in selected) {
            // A post whose groupList is null has no files deleted but still gets its event.
            bean.groupList?.forEach { AppUtils.deleteAll(it.url, it.filepath) }
            EventBus.getDefault().post(SingleDeleteEvent(null, bean.sourceLink))
        }
        // Removes by the beans collected above, after every event has been posted.
        items.removeAll(selected)
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumb: ImageView = view.findViewById(R.id.mediaThumb)
        val check: CheckBox = view.findViewById(R.id.mediaCheck)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_media, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = items[position]
        // A post with a filepath shows the local file; without one, its thumb.
        Glide.with(context).load(if (bean.filepath.isNullOrEmpty()) bean.thumb else bean.filepath)
            .placeholder(R.drawable.img_placeholder).into(holder.thumb)
        holder.check.visibility = if (selectMode) View.VISIBLE else View.GONE
        holder.check.isChecked = bean.isSelected
        holder.itemView.setOnClickListener {
            // Read when the tap happens, since the cell may have moved since it was bound.
            val pos = holder.bindingAdapterPosition
            if (selectMode) {
                bean.isSelected = !bean.isSelected
                // Rebinding this cell redraws its check box from the flipped flag.
                notifyItemChanged(pos)
                listener?.onCountChanged()
            } else {
                // false fills the listener's islongclick parameter for a plain tap.
                listener?.onItemClick(bean, pos, false)
            }
        }
        holder.itemView.setOnLongClickListener {
            listener?.onItemLongClick(bean, it, holder.bindingAdapterPosition)
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }
}
