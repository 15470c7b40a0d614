package com.pelbenex.insave.ui.fragment

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.user.home.list.adapter.ContentBeanAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeffmony.downloader.VideoDownloadManager
import com.jeffmony.downloader.listener.DownloadListener
import com.jeffmony.downloader.model.VideoTaskItem
import com.pelbenex.insave.R
import com.pelbenex.insave.db.AppDatabase
import com.pelbenex.insave.db.bean.InsContentBean
import com.pelbenex.insave.event.CheckUrlEvent
import com.pelbenex.insave.event.DownloadSucEvent
import com.pelbenex.insave.utils.AccountHelper
import com.pelbenex.insave.utils.DownloadUtil
import com.pelbenex.insave.utils.HomeQueue
import com.pelbenex.insave.utils.MediaUtils
import com.pelbenex.insave.utils.ParseHelper
import com.pelbenex.insave.widget.StoryDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.atomic.AtomicInteger

/**
 * The home page of a VIP user. Unlike HomeFragment it keeps a record of each link checked (its
 * first item), newest first, and the links not yet downloaded in a queue. Tapping a record asks to
 * download its items; holding it renames its user's group. ParseResultListener and CheckResultTask
 * fill it.
 */
class VipHomeFragment : Fragment(R.layout.fragment_vip_home) {
    private var link: String? = null
    private var fromClipboard = false
    private var parsing = false
    private var parseType: String? = null
    private var lastSource: String? = null
    private var dialog: StoryDialog? = null
    private var records: MutableList<InsContentBean> = ArrayList()
    private var tasks: MutableList<VideoTaskItem> = ArrayList()
    private val queue = HomeQueue()
    private var adapter: ContentBeanAdapter? = null
    private val parseListener = ParseResultListener(this)

    fun logTag() = "VipHomeFragment"

    /** Whether the link being checked is the one on the clipboard. */
    fun isFromClipboard() = fromClipboard

    /** The link being checked, as ParseHelper.checkInsUrl gave it. */
    fun getUrl(): String? = link

    fun setUrl(url: String?) {
        link = url
    }

    fun getStoryDialog(): StoryDialog? = dialog

    /** The records, newest first: the first item of each link checked. */
    fun getContentList(): MutableList<InsContentBean> = records

    fun setContentList(list: MutableList<InsContentBean>) {
        records = list
    }

    /** Before a record goes in at the front: drops the earlier record and queue entry of the same link. */
    fun prepareContentInsert() {
        val current = link ?: return
        records.removeAll { it.sourceLink == current }
        queue.remove(current)
    }

    fun getRecordAdapter(): ContentBeanAdapter? = adapter

    /** The links of the records not yet downloaded. */
    fun getLinkQueue(): HomeQueue = queue

    /** The download tasks of the last result, one an item. */
    fun getVideoTasks(): MutableList<VideoTaskItem> = tasks

    fun setVideoTasks(list: MutableList<VideoTaskItem>) {
        tasks = list
    }

    fun saveSourceLink(source: String?) {
        lastSource = source
    }

    fun getSourceLink(): String? = lastSource

    /** The logged-in account's session; null when logged out. */
    fun getLoginToken(): String? = AccountHelper.getCurrentAccount()?.sessionid

    /** Sets the link bar's text. */
    fun setSearchText(text: String) {
        activity?.findViewById<EditText>(R.id.editTextUrl)?.setText(text)
    }

    /** What openFallback shows for a link of each kind that failed without an account. */
    fun getStoryPopInfo(): String? = getString(R.string.pop_story)
    fun getHighlightPopInfo(): String? = getString(R.string.pop_highlight)
    fun getPostPopInfo(): String? = getString(R.string.pop_post)
    fun getTvPopInfo(): String? = getString(R.string.pop_tv)
    fun getReelPopInfo(): String? = getString(R.string.pop_reel)
    fun getOtherPopInfo(): String? = getString(R.string.pop_default)

    fun isParsing() = parsing

    fun setParsing(parsing: Boolean) {
        this.parsing = parsing
    }

    fun getParseType(): String? = parseType

    fun setParseType(type: String?) {
        parseType = type
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog = StoryDialog(requireContext()).apply {
            setOnDismissListener {
                hideLoading(this@VipHomeFragment)
                refreshUi()
            }
        }
        val recordAdapter = RecordAdapter().apply {
            setOnItemChildClickListener { _, _, position -> actionsOn(position)?.confirmDownload() }
            setOnItemChildLongClickListener { _, _, position ->
                actionsOn(position)?.rename()
                true
            }
            setList(records)
        }
        adapter = recordAdapter
        view.findViewById<RecyclerView>(R.id.listRecord).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = recordAdapter
        }
        refreshUi()
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        dialog?.dismiss()
        super.onDestroyView()
    }

    /** Checks the link the link bar or a share posts. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckUrlEvent(event: CheckUrlEvent) {
        val checked = ParseHelper.checkInsUrl(event.url)
        if (checked.isNullOrEmpty()) {
            Toast.makeText(activity, R.string.invalid_url, Toast.LENGTH_SHORT).show()
            return
        }
        link = checked
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        fromClipboard = clipboard.primaryClip?.getItemAt(0)?.text?.toString() == event.url
        dismissPopups(this)
        requireView().findViewById<View>(R.id.loading).visibility = View.VISIBLE
        setParsing(true)
        ParseHelper(parseListener, false).request(checked)
    }

    /** Shows the records, or the hint while there are none. */
    fun refreshUi() {
        val view = view ?: return
        view.findViewById<View>(R.id.tvDown).visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
        adapter?.notifyDataSetChanged()
    }

    /** The record at position, with the items stored for its link. */
    private fun actionsOn(position: Int): ItemActionListener? {
        val item = adapter?.data?.getOrNull(position) ?: return null
        val items = AppDatabase.getDatabase().getInsContentDao().getContentBySource(item.sourceLink)
        return ItemActionListener(parseListener, item, items ?: emptyList())
    }

    /** ContentBeanAdapter's cell with the user's group name (the username until renamed) and the item count. */
    private class RecordAdapter : ContentBeanAdapter(R.layout.item_record, ArrayList()) {
        override fun convert(holder: BaseViewHolder, item: InsContentBean) {
            super.convert(holder, item)
            holder.setText(R.id.tvName, item.groupId ?: item.username)
            holder.setText(R.id.tvTime, context.resources.getQuantityString(R.plurals.record_count, item.totalCount, item.totalCount))
        }
    }

    /**
     * Hears the downloads of one record's items. Each stored row gets its file; once all have ended,
     * the record shows its check, or the failure toast when any failed. Called on download threads.
     */
    private class RecordDownload(
        private val fragment: VipHomeFragment,
        private val record: InsContentBean,
        count: Int
    ) : DownloadListener() {
        private val left = AtomicInteger(count)
        private val failed = AtomicInteger()

        override fun onDownloadSuccess(item: VideoTaskItem) {
            if (item.singleIsDownloadSuc || TextUtils.isEmpty(item.filePath)) return
            item.singleIsDownloadSuc = true
            val dao = AppDatabase.getDatabase().getInsContentDao()
            dao.getContentByUrl(item.url)?.let { row ->
                row.filepath = item.filePath
                if (item.filePath.endsWith(".mp4")) {
                    row.videoLength = (MediaUtils.Companion).getMediaPlayLength(item.filePath)
                }
                dao.update(row)
                EventBus.getDefault().post(DownloadSucEvent(row))
            }
            ended()
        }

        override fun onDownloadError(item: VideoTaskItem) {
            failed.incrementAndGet()
            ended()
        }

        private fun ended() {
            if (left.decrementAndGet() != 0) return
            val activity: Activity = fragment.activity ?: return
            activity.runOnUiThread {
                if (failed.get() == 0) {
                    record.download = true
                    fragment.refreshUi()
                } else {
                    Toast.makeText(activity, R.string.part_fail_download, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun hideLoading(fragment: VipHomeFragment) {
            fragment.view?.findViewById<View>(R.id.loading)?.visibility = View.GONE
        }

        /** Shows the loading state while the story dialog is prepared. */
        @JvmStatic
        fun prepareStoryCheck(fragment: VipHomeFragment) {
            fragment.view?.findViewById<View>(R.id.loading)?.visibility = View.VISIBLE
        }

        @JvmStatic
        fun hideLoginPop(fragment: VipHomeFragment) {
            fragment.view?.findViewById<View>(R.id.tvPopInfo)?.visibility = View.GONE
        }

        /** Clears what an earlier check showed before a new result or check. */
        @JvmStatic
        fun dismissPopups(fragment: VipHomeFragment) {
            hideLoginPop(fragment)
        }

        @JvmStatic
        fun showNotFound(fragment: VipHomeFragment) {
            openFallback(fragment, fragment.getString(R.string.not_found))
        }

        /** Shows what a failed check falls back to. */
        @JvmStatic
        fun openFallback(fragment: VipHomeFragment, info: String?) {
            fragment.view?.findViewById<TextView>(R.id.tvPopInfo)?.apply {
                text = info
                visibility = View.VISIBLE
            }
        }

        /** Downloads the items of a record (sourceItem; the record's item alone when there are none). */
        @JvmStatic
        fun startDownload(fragment: VipHomeFragment, item: InsContentBean, sourceItem: List<InsContentBean>) {
            val items = sourceItem.ifEmpty { listOf(item) }
            val listener = RecordDownload(fragment, item, items.size)
            for (bean in items) {
                val task = VideoTaskItem(bean.url)
                task.sourceUrl = bean.sourceLink
                task.singleIsDownloadSuc = false
                VideoDownloadManager.getInstance().cancleTask(task)
                VideoDownloadManager.getInstance().addDownloadListener(bean.url, listener)
                DownloadUtil.INSTANCE.startDownload(task)
            }
        }
    }
}
