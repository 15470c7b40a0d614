/*
 * History tab that lists stored InsContentBean records in a two-column staggered grid, PAGE_SIZE
 * rows at a time, for all sources or for the username in currentBean. reload empties the list and
 * fetches the first page; loadMore appends the next page at offset items.size and runs again when
 * the list is scrolled to its bottom. Download-success, single-delete and refresh events from
 * EventBus each call reload. waterMask runs WatermarkEmitter off the main thread and redraws one
 * row when it completes, and the companion exposes items and adapter to Java callers.
 */
package com.pelbenex.insave.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.app.common.listener.MoreMenuCallback
import com.bumptech.glide.Glide
import com.pelbenex.insave.R
import com.pelbenex.insave.db.AppDatabase
import com.pelbenex.insave.db.bean.InsContentBean
import com.pelbenex.insave.event.DownloadSucEvent
import com.pelbenex.insave.event.RefreshHistoryEvent
import com.pelbenex.insave.event.SingleDeleteEvent
import com.pelbenex.insave.ui.activity.ProfileActivity
import com.pelbenex.insave.utils.user.rx.transform
import com.pelbenex.insave.widget.FileMorePop
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The history tab: what was checked and downloaded, one entry per source link, newest first, a
 * page at a time.
 */
class HistoryFragment : Fragment(R.layout.fragment_history) {
    var popup: FileMorePop? = null
    var layoutManager: StaggeredGridLayoutManager? = null

    /** The user whose downloads the list shows; null shows everyone's. */
    var currentBean: InsContentBean? = null
    /**
     * Backing list of the adapter; its size is also the offset of the next database page.
     */
    private val items: MutableList<InsContentBean> = ArrayList()
    private var adapter: RecyclerView.Adapter<*>? = null
    /**
     * Turns false once a page comes back short, which stops further queries until reload.
     */
    private var hasMore = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        adapter = HistoryAdapter(MoreMenuListener(this))
        view.findViewById<RecyclerView>(R.id.listHistory).apply {
            layoutManager = this@HistoryFragment.layoutManager
            adapter = this@HistoryFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // canScrollVertically(1) is false at the bottom; post defers loadMore until
                    // after the scroll callback, since RecyclerView rejects adapter updates while
                    // it scrolls or lays out.
                    if (!recyclerView.canScrollVertically(1)) recyclerView.post { loadMore() }
                }
            })
        }
        // Registered per view and unregistered in onDestroyView, so events arrive only while the
        // list exists.
        EventBus.getDefault().register(this)
        reload()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /** Loads the list again from its first page. */
    fun reload() {
        items.clear()
        hasMore = true
        // loadMore reports its insert at position 0, then notifyDataSetChanged also covers the
        // rows that clear removed.
        loadMore()
        adapter?.notifyDataSetChanged()
    }

    private fun loadMore() {
        if (!hasMore) return
        val dao = AppDatabase.getDatabase().getInsContentDao()
        val username = currentBean?.username
        // Runs the query on the calling thread. With 40 rows loaded the query asks for 20 rows
        // from offset 40.
        val page = if (username.isNullOrEmpty()) dao.getAllBySouuce(PAGE_SIZE, items.size)
        else dao.getAllByUsername(username, PAGE_SIZE, items.size)
        // 20 rows back means there may be more; 7 means the end. A total that is an exact multiple
        // of 20 costs one extra, empty query.
        hasMore = page.size == PAGE_SIZE
        val start = items.size
        items.addAll(page)
        adapter?.notifyItemRangeInserted(start, page.size)
    }

    /** Writes the entry's user name on each image of its source, off the main thread. */
    fun waterMask(item: InsContentBean, position: Int) {
        // Given the application context rather than the activity; the completion callback redraws
        // only the row at position.
        Observable.create(WatermarkEmitter<Any>(requireContext().applicationContext, this, item.sourceLink, item, position))
            .transform(this)
            .subscribe({}, { it.printStackTrace() }, { adapter?.notifyItemChanged(position) })
    }

    /**
     * Each of the three events reloads from the first page, so pages loaded beyond it are dropped
     * until scrolled to again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadSucEvent(event: DownloadSucEvent) = reload()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSingleDeleteEvent(event: SingleDeleteEvent) = reload()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshHistoryEvent(event: RefreshHistoryEvent) = reload()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val thumb: ImageView = view.findViewById(R.id.ivThumb)
        val name: TextView = view.findViewById(R.id.tvName)
        val count: TextView = view.findViewById(R.id.tvCount)
        val more: View = view.findViewById(R.id.ivMore)
    }

    /** An entry shows its first item, its name (the one given by rename, else the user's) and its count. */
    private inner class HistoryAdapter(private val callback: MoreMenuCallback) : RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            Glide.with(this@HistoryFragment).load(if (item.filepath.isNullOrEmpty()) item.thumb else item.filepath)
                .placeholder(R.drawable.img_placeholder).into(holder.thumb)
            // A non-empty groupId (the rename) takes the place of the username.
            holder.name.text = if (item.groupId.isNullOrEmpty()) item.username else item.groupId
            holder.count.text = item.totalCount.toString()
            // The count is shown only for entries of two or more items.
            holder.count.visibility = if (item.totalCount > 1) View.VISIBLE else View.GONE
            // bindingAdapterPosition is read at click time, so it stays current after inserts; it
            // is -1 for a row no longer bound.
            holder.more.setOnClickListener { callback.onMoreClick(item, it, holder.bindingAdapterPosition) }
            holder.itemView.setOnClickListener { callback.onDelete(item, holder.bindingAdapterPosition, false) }
            // The name opens the user's downloads.
            holder.name.setOnClickListener {
                startActivity(Intent(requireContext(), ProfileActivity::class.java)
                    .putExtra("username", item.username).putExtra("profile_url", item.profilePicUrl))
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 20

        /**
         * These let Java code reach the private list and adapter of a given fragment.
         */
        @JvmStatic
        fun getItems(fragment: HistoryFragment): MutableList<InsContentBean>? = fragment.items

        @JvmStatic
        fun getAdapter(fragment: HistoryFragment): RecyclerView.Adapter<*>? = fragment.adapter
    }
}
