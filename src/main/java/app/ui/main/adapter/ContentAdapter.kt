/*
 * Shows a list of InsContentBean rows in a RecyclerView, each with a selection toggle and a
 * download button. Toggling writes the checked state into the bean and reports every selected bean
 * to OnSelectListener. A download tap builds a VideoTaskItem, starts it through DownloadUtil and
 * registers a TaskDownloadListener for the bean's URL. That listener's progress and failure
 * updates go to the tapped holder only while it still shows that URL. On success it stores the
 * file path in the database, posts a DownloadSucEvent and swaps the refreshed bean into the list
 * by URL, with UI work posted through the context as an Activity.
 */
package app.ui.main.adapter

import com.pelbenex.insave.event.DownloadSucEvent
import org.greenrobot.eventbus.EventBus
import android.app.Activity
import android.content.Context
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ProgressBar
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.pelbenex.insave.MyApp
import com.pelbenex.insave.R
import com.pelbenex.insave.db.AppDatabase
import com.pelbenex.insave.db.bean.InsContentBean
import com.pelbenex.insave.utils.DownloadUtil
import com.pelbenex.insave.utils.MediaUtils
import com.jeffmony.downloader.VideoDownloadManager
import com.jeffmony.downloader.listener.DownloadListener
import com.jeffmony.downloader.model.VideoTaskItem
import java.io.File

/**
 * items is changed in place by the selection toggle and by ItemUpdateRunnable. context may be
 * null, in which case no UI runnables are posted.
 */
open class ContentAdapter(
    private val context: Context?,
    val items: MutableList<InsContentBean>,
    private val onSelectListener: OnSelectListener?
) : RecyclerView.Adapter<ContentAdapter.ViewHolder>() {

    /** Told the selected items after each change of selection. */
    interface OnSelectListener {
        fun onSelected(selectedContent: List<InsContentBean>)
    }

    /**
     * Each accessor looks its view up again with findViewById and !!, so item_content must contain
     * all three ids or the call throws NullPointerException.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun actionView(): View = itemView.findViewById<View>(R.id.contentSelect)!!
        fun progressBar(): ProgressBar = itemView.findViewById<ProgressBar>(R.id.contentProgress)!!
        fun downloadButton(): View = itemView.findViewById<View>(R.id.contentDownload)!!
    }

    /** The item bound last. */
    private var bean: InsContentBean? = null

    fun context(): Context? = context

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_content, parent, false))

    /**
     * A recycled holder may still show another row's progress, so binding resets it to the idle
     * state. A later progress callback for this bean shows the bar again.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        bean = item
        holder.progressBar().visibility = View.GONE
        holder.downloadButton().visibility = View.VISIBLE
        holder.downloadButton().setOnClickListener(DownloadClickListener(item, holder, position))
        // The cast needs the contentSelect view in the layout to be a CompoundButton, such as a
        // CheckBox.
        val select = holder.actionView() as CompoundButton
        select.isChecked = item.isSelected
        // The button has already flipped its checked state when the click listener runs, so it is
        // copied into the bean. The listener then gets the whole selected subset, for example the
        // 1st and 3rd of three items.
        select.setOnClickListener {
            item.isSelected = select.isChecked
            onSelectListener?.onSelected(items.filter { it.isSelected })
        }
    }

    /**
     * performClick on the toggle flips it and runs the bind-time listener, so the bean and
     * OnSelectListener are updated as for a real tap.
     */
    class ClickRunnable(private val holder: ViewHolder) : Runnable {
        override fun run() {
            holder.actionView().performClick()
        }
    }

    /**
     * Returns the item from the most recent onBindViewHolder call, or null before any bind.
     */
    fun currentBean(): InsContentBean? = this.bean

    /**
     * Later UI updates for this download reach the holder only while it still shows the bean, and
     * the list entry wherever the bean's URL stands now.
     */
    inner class DownloadClickListener(
        private val bean: InsContentBean,
        private val holder: ViewHolder,
        private val position: Int
    ) : View.OnClickListener {

        /** False once the holder was recycled for another row. */
        private fun holderShowsBean() = items.getOrNull(holder.bindingAdapterPosition)?.url == bean.url

        /**
         * One instance is registered per tap for the bean's URL. Its UI work is posted with
         * runOnUiThread on the adapter's context.
         */
        inner class TaskDownloadListener : DownloadListener() {

            inner class FailToastRunnable : Runnable {
                override fun run() {
                    var ctx: Context? = this@ContentAdapter.context()
                    // The toast shows even after the holder was recycled. Only the progress bar
                    // and button restore are limited to the holder still showing the bean.
                    Toast.makeText(ctx, ctx!!.getString(R.string.part_fail_download), Toast.LENGTH_SHORT).show()
                    if (!holderShowsBean()) return
                    holder.progressBar().visibility = View.GONE
                    holder.downloadButton().visibility = View.VISIBLE
                }
            }

            inner class ProgressRunnable(private val item: VideoTaskItem) : Runnable {
                override fun run() {
                    if (!holderShowsBean()) return
                    // toInt drops any fraction, so a percent of 99.6 shows as 99.
                    holder.progressBar().progress = item.percent.toInt()
                    holder.progressBar().visibility = View.VISIBLE
                    holder.downloadButton().visibility = View.GONE
                }
            }

            inner class ItemUpdateRunnable(private val bean: InsContentBean) : Runnable {
                override fun run() {
                    // The list may have changed since the click, so the bean is looked up by its URL;
                    // a bean no longer listed is skipped.
                    val now = items.indexOfFirst { it.url == bean.url }
                    if (now >= 0) {
                        items[now] = bean
                        notifyItemChanged(now)
                    }
                }
            }

            override fun onDownloadSuccess(item: VideoTaskItem) {
                super.onDownloadSuccess(item)
                try {
                    var ctx: Context? = this@ContentAdapter.context()
                    if (ctx == null) {
                        ctx = MyApp.context
                    }
                    if (ctx != null) {
                        // MediaStore is asked to index the file only on API 29 and below. Any
                        // exception here is printed and ignored, so the database update below
                        // still runs.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                            MediaScannerConnection.scanFile(ctx, arrayOf(item.filePath), null, null)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // singleIsDownloadSuc is set below once the stored row is found, so a repeated
                // success callback for the same task item returns here.
                if (item.singleIsDownloadSuc || TextUtils.isEmpty(item.filePath) || TextUtils.isEmpty(item.url)) {
                    return
                }
                val insContentDao = AppDatabase.getDatabase().getInsContentDao()
                // Only content already stored under this URL is updated. If there is none, no
                // event is posted and the row is not refreshed.
                val ct = insContentDao.getContentByUrl(item.url)
                if (ct != null) {
                    ct.filepath = item.filePath
                    item.singleIsDownloadSuc = true
                    if (!TextUtils.isEmpty(item.filePath)) {
                        if (item.filePath.endsWith(".mp4")) {
                            if (File(item.filePath).exists()) {
                                // The playback length is read only for an .mp4 file that exists on
                                // disk.
                                ct.videoLength = (MediaUtils.Companion).getMediaPlayLength(item.filePath)
                            }
                        }
                    }
                    // On API 29 the stored path points into the public Downloads folder
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
                        val downloadFolder = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        )
                        // Replaces the path set above with one built from the public Downloads
                        // directory and item.fileName.
                        ct.filepath = downloadFolder.absolutePath + "/InSave Collection/insave" + item.fileName
                    }
                    insContentDao.update(ct)
                    // The row is written before the event is posted, so the stored row already
                    // holds the new path when the event goes out.
                    EventBus.getDefault().post(DownloadSucEvent(ct))
                    val act = this@ContentAdapter.context() as Activity?
                    act?.runOnUiThread(ItemUpdateRunnable(ct))
                }
            }

            override fun onDownloadError(item: VideoTaskItem) {
                super.onDownloadError(item)
                val act = this@ContentAdapter.context() as Activity?
                act?.runOnUiThread(FailToastRunnable())
            }

            override fun onDownloadProgress(item: VideoTaskItem) {
                super.onDownloadProgress(item)
                // Progress stops being shown once success has been recorded for this task item.
                if (!item.singleIsDownloadSuc) {
                    val act = this@ContentAdapter.context() as Activity?
                    act?.runOnUiThread(ProgressRunnable(item))
                }
            }
        }

        override fun onClick(v: View?) {
            val item = VideoTaskItem(bean.url)
            item.sourceUrl = bean.sourceLink
            item.skip = true
            item.singleIsDownloadSuc = false
            holder.progressBar().visibility = View.VISIBLE
            holder.progressBar().progress = 0
            holder.downloadButton().visibility = View.GONE
            // Cancelling any task for the same URL first makes a repeat tap restart the download.
            // The listener is added only after the download has been started.
            VideoDownloadManager.getInstance().cancleTask(item)
            DownloadUtil.INSTANCE.startDownload(item)
            VideoDownloadManager.getInstance().addDownloadListener(bean.url, TaskDownloadListener())
        }
    }

}
