/*
 * Feeds parse results back into VipHomeFragment's state. onParse resets the parsing flag, drops
 * null beans and posts the rest to CheckResultTask on the UI thread. onEnsureDownload clears the
 * clipboard sources and puts the first bean at the top of the record list. It then queues that
 * bean's source link, rebuilds the fragment's video task list, and runs DownloadObservable on an
 * io thread, with results going to DownloadSubscriber on the main thread.
 */
package com.pelbenex.insave.ui.fragment

import io.reactivex.rxjava3.schedulers.Schedulers
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import com.pelbenex.insave.MyApp
import com.pelbenex.insave.R
import com.pelbenex.insave.db.bean.InsContentBean
import com.pelbenex.insave.ui.activity.Main3Activity
import com.pelbenex.insave.utils.AppUtils
import com.pelbenex.insave.utils.ParseHelper
import com.pelbenex.insave.utils.user.rx.transform
import com.jeffmony.downloader.model.VideoTaskItem
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.ArrayList

class ParseResultListener(val fragment: VipHomeFragment) : ParseHelper.ParseListener {
    override fun onEnsureDownload(data: List<InsContentBean?>?, sourceLink: String?) {
        // Null entries are skipped, so collectList can be shorter than data. Later steps read
        // index 0, so at least one non-null bean is required.
        val collectList: MutableList<InsContentBean> = ArrayList()
        data?.forEach {
            if (it == null) return@forEach
            collectList.add(it)
        }
        // The clipboard is cleared if the fragment reports the link came from it. The activity's
        // clipText is then emptied, and the clipboard is cleared again first if that text was
        // non-empty.
        if (fragment.isFromClipboard()) {
            AppUtils.clearClipBoard(fragment.activity)
        }
        (fragment.activity as Main3Activity?)?.let { activity ->
            if (!TextUtils.isEmpty(activity.clipText)) {
                AppUtils.clearClipBoard(activity)
            }
            activity.clipText = ""
        }

        if (fragment.getContentList() == null){
            fragment.setContentList(ArrayList())
        }

        // For a non-VIP user with a non-empty list, index 0 is overwritten, so a list of 3 stays
        // at 3. Otherwise prepareContentInsert runs before the bean is inserted at index 0.
        if (!MyApp.userManager().isVip() && fragment.getContentList().size != 0){
            fragment.getContentList()[0] = collectList[0]
            fragment.getRecordAdapter()?.setList(fragment.getContentList())
        }else {
            fragment.prepareContentInsert()
            fragment.getContentList().add(0,collectList[0])
            fragment.getRecordAdapter()?.setList(fragment.getContentList())
        }

        fragment.getLinkQueue().offer(collectList[0].sourceLink)
        fragment.view?.findViewById<TextView>(R.id.tvDown)?.visibility = View.GONE
        if (fragment.getVideoTasks() == null) {
            fragment.setVideoTasks(ArrayList())
        }
        // Tasks left from an earlier result are cleared, so the list holds only this batch.
        fragment.getVideoTasks().clear()

        val taskList: MutableList<InsContentBean?> = ArrayList<InsContentBean?>()
        for (i in collectList.indices) {
            val item = collectList[i]
            if (item != null) {
                // Each bean gets one task keyed by its media url, with its source link attached.
                // Every bean is stamped with the current time and a totalCount equal to the batch
                // size, for example 3 for three beans.
                val taskItem = VideoTaskItem(item.url)
                taskItem.sourceUrl = item.sourceLink
                fragment.saveSourceLink(item.sourceLink)
                fragment.getVideoTasks().add(taskItem)
                item.time = System.currentTimeMillis()
                item.totalCount = collectList.size
                taskList.add(item)
            }
        }

        // Creating the observable and subscribing to it are kept apart. transform(fragment) is
        // applied just before DownloadSubscriber subscribes.
        val observable =
            Observable.create<List<InsContentBean>>(
                DownloadObservable(sourceLink, taskList)
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        observable
            .transform(fragment)
            .subscribe(DownloadSubscriber(this))
    }

    override fun onParse(data: List<InsContentBean?>?, message: String?, type: String?) {

        // The flag and type are set before the activity check, so they update even when no
        // activity is attached.
        fragment.setParsing(false)
        fragment.setParseType(type)

        val parsedBeans: MutableList<InsContentBean> = ArrayList()
        data?.forEach {
            if (it == null) return@forEach
            parsedBeans.add(it)
        }

        Log.i(fragment.logTag(), "onMessageEvent")

        if (fragment.activity == null) {
            return
        }
        fragment.activity?.runOnUiThread(CheckResultTask(this, parsedBeans, message, type))
    }
}
