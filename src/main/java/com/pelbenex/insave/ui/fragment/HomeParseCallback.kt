/*
 * Handles the outcome of a link parse for HomeFragment and the later confirmation of a story
 * download. onParse copies the non-null beans, then posts all screen work to the main thread. On
 * success it rebuilds the fragment's contentList and videoTaskItems, stores each bean and
 * refreshes the screen, or hands a story to storyDialog instead. On an empty result it shows a
 * not-found view, a toast or a login popup picked by URL prefix. onEnsureDownload rebuilds the
 * same lists for the confirmed beans and writes them on the io scheduler, and both paths share
 * MyApp's isSignInPending and isEnsurePending flags, which decide whether the story dialog is
 * offered.
 */
package com.pelbenex.insave.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.Toast

import com.blankj.utilcode.util.ToastUtils
import com.pelbenex.insave.MyApp
import com.pelbenex.insave.R
import com.pelbenex.insave.db.AppDatabase
import com.pelbenex.insave.db.bean.InsContentBean
import com.pelbenex.insave.ui.activity.Main3Activity
import com.pelbenex.insave.utils.AppSharePreference
import com.pelbenex.insave.utils.AppUtils
import com.pelbenex.insave.utils.ParseHelper
import com.pelbenex.insave.utils.PointUtils
import com.pelbenex.insave.utils.user.UrlUtil
import com.pelbenex.insave.utils.user.rx.transform
import com.jeffmony.downloader.model.VideoTaskItem

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Keeps no state of its own beyond the fragment; everything it reads or writes lives on
 * HomeFragment, the host Main3Activity or MyApp.instance.
 */
class HomeParseCallback(private val fragment: HomeFragment) : ParseHelper.ParseListener {
    /**
     * data may be null or contain nulls. type is written to fragment.sourceType before anything
     * else, so it is updated even when the fragment has no activity and the method returns early.
     */
    override fun onParse(data: List<InsContentBean?>?, message: String?, type: String?) {
        fragment.sourceType = type
        // A null-free copy lets later code index beans directly; for example, [a, null, b] becomes
        // [a, b], and those beans later get positions 0 and 1.
        val beans = ArrayList<InsContentBean>()
        if (data != null) {
            for (bean in data) {
                if (bean != null) {
                    beans.add(bean)
                }
            }
        }
        Log.i(fragment.tag(),"onMessageEvent")
        val activity = fragment.activity
        // With no host activity nothing is shown and the loading view is not dismissed; only both
        // pending flags are cleared, which reopens the story dialog gate for the next parse.
        if(null == activity){
            MyApp.instance.let {
                it.isSignInPending = false
                it.isEnsurePending = false
            }
            return
        }
        // Everything below runs on the main thread, and the lambda labelled Runnable is what each
        // return@Runnable leaves.
        activity.runOnUiThread(Runnable {
            HomeFragment.dismissLoading(fragment)
            // Building the log text calls toString on every bean; any exception there is printed
            // and handling goes on.
            try {
                Log.i(fragment.tag(),"parseListener list == " + beans.toString()+", message = "+message)

            }catch (e:Exception){
                e.printStackTrace()
            }

            // This clipboard clear runs for both non-empty and empty results, before the branches
            // split.
            if (fragment.isFromClipboard()) {
                AppUtils.clearClipBoard(fragment.activity)
            }
            if (beans.isNotEmpty()){
                // parsed content received: attach it to the stored group of the same user
                val groupBean = AppDatabase.getDatabase().getInsContentDao().getContentByUserName(beans[0].username)
                for (i in beans.indices) {
                    if (groupBean != null) {
                        beans[i].groupId = groupBean.groupId
                    }
                    // position is the index in the filtered list, not in the original data.
                    beans[i].position = i
                }
                Log.i(fragment.tag(), "hideLoginPop")
                HomeFragment.hideLoginPopup(fragment)
                HomeFragment.resetParseState(fragment)
                if(!type.isNullOrEmpty() && AppUtils.isDebug()){
                    ToastUtils.showShort(type)
                }
                val hostActivity = fragment.activity
                if (hostActivity != null) {
                    // The cast requires the host to be Main3Activity; any other host throws
                    // ClassCastException here. clipText is always reset to an empty string, and
                    // the system clipboard is cleared only when clipText was non-empty.
                    val mainAct = hostActivity as Main3Activity
                    if(!TextUtils.isEmpty(mainAct.clipText)){
                        AppUtils.clearClipBoard(hostActivity)
                    }
                    mainAct.clipText = ""
                }
                fragment.url?.let {
                    // The dialog is offered only while both flags are false. After
                    // markEnsureFinished sets isSignInPending to true, later story results skip
                    // the dialog and take the list path below, until an empty result or a detached
                    // fragment clears the flags. With storyDialog null, story loading is still
                    // shown and control falls through.
                    if(UrlUtil.isStory(it)){
                        val app = MyApp.instance
                        if(!app.isSignInPending && !app.isEnsurePending){
                            HomeFragment.showStoryLoading(fragment)
                            // stories are handed to the confirmation dialog, which calls back onEnsureDownload
                            fragment.storyDialog?.let { dialog ->
                                dialog.show(beans, it, this)
                                return@Runnable
                            }
                        }

                    }
                }
                // Existing lists are cleared and refilled rather than replaced, so any other
                // holder of the same list instance sees the new contents.
                if (fragment.contentList == null) {
                    fragment.contentList = ArrayList()
                }
                fragment.contentList!!.clear()
                fragment.contentList!!.addAll(beans)
                if (fragment.videoTaskItems == null) {
                    fragment.videoTaskItems = ArrayList()
                }
                fragment.videoTaskItems!!.clear()
                for (i in beans.indices) {
                    val bean = beans[i]
                    if (bean == null) {
                        continue
                    }
                    // One VideoTaskItem is made per bean, keyed on bean.url. showSource is called
                    // once per bean, so the final call gets the last bean's sourceLink. The same
                    // thumbnail view loses its click listener on every pass.
                    val item = VideoTaskItem(bean.url)
                    item.sourceUrl = bean.sourceLink
                    fragment.showSource(item.sourceUrl)
                    val thumbView = fragment.view?.findViewById<ImageView>(R.id.iv_thumb)
                    thumbView?.setOnClickListener(null)
                    fragment.videoTaskItems!!.add(item)
                    // Each bean is stamped separately, so the times can differ slightly.
                    // totalCount is the filtered size: three beans each get totalCount 3.
                    bean.time = System.currentTimeMillis()
                    bean.totalCount = beans.size
                    // The insert runs synchronously here, on the main thread, one bean at a time.
                    AppDatabase.getDatabase().getInsContentDao().insert(bean)
                }
                // refreshUi runs only after both lists are filled and every bean is stored.
                fragment.refreshUi()

                // This block only records statistics, split by whether fragment.userInfo is null.
                // For a type of "img" or "savef", both unofficial events are logged on top of the
                // main one.
                if (fragment.userInfo == null) {
                    val param = Bundle()
                    param.putString("url", fragment.url)
                    AppUtils.statistics(fragment.activity,"v3_check_suc_unlogin",param)

                    if(AppSharePreference.getOpenStory()){
                        val emptyParam = Bundle()
                        AppUtils.statistics(fragment.activity,"v3_check_suc_unlogin_story_switch",emptyParam)
                    }

                    if(type == "img" || type == "savef") {
                        val param1 = Bundle()
                        param1.putString("url", fragment.url)
                        AppUtils.statistics(fragment.activity, "v3_check_suc_hl_unofficial", param1)
                    }
                    if(type == "img" || type == "savef"){
                        val param2 = Bundle()
                        param2.putString("url", fragment.url)
                        AppUtils.statistics(fragment.activity, "v3_check_suc_story_unofficial", param2)
                    }
                } else {
                    val param = Bundle()
                    param.putString("url", fragment.url)
                    AppUtils.statistics(fragment.activity,"v3_check_suc_login",param)
                }
            } else {
                // An empty result clears both flags, so the next story parse can offer the dialog
                // again.
                val app = MyApp.instance
                app.isSignInPending = false
                app.isEnsurePending = false
                // "404" may appear anywhere in the message; for example, "HTTP 404" shows the
                // not-found view and returns, so no toast or popup follows.
                if (!message.isNullOrEmpty() && message.contains("404")) {
                    HomeFragment.showNotFound(fragment)

                    if (fragment.userInfo == null) {
                        val param = Bundle().apply {
                            putString("url", fragment.url)
                        }
                        AppUtils.statistics(fragment.activity,"v3_check_fail_p_unlogin",param)
                    } else {
                        val param = Bundle().apply {
                            putString("url", fragment.url)
                        }
                        AppUtils.statistics(fragment.activity,"v3_check_fail_p_login",param)
                    }
                    return@Runnable
                }
                // The message toast is shown whether or not userInfo is set; when it is set, the
                // request_fail toast below follows it.
                if (!message.isNullOrEmpty()) {
                    if (fragment.activity != null) {
                        Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show()
                    }
                }
                // The popup is picked by the first prefix that matches, in the order stories, s,
                // p, tv, then reel or reels, with defaultPopInfo for anything else. A null or
                // empty url shows no popup at all.
                if (fragment.userInfo == null) {
                    Log.i(fragment.tag(), "showLoginPop")
                    val param = Bundle()
                    param.putString("url", fragment.url)
                    AppUtils.statistics(fragment.activity,"showLoginPop",param)
                    if(!fragment.url.isNullOrEmpty()){
                        if(fragment.url!!.startsWith("https://instagram.com/stories/")){
                            // Only the stories and s branches check
                            // AppSharePreference.getOpenStory and the type-specific unofficial
                            // events.
                            HomeFragment.showPopInfo(fragment,fragment.storyPopInfo())
                            val param = Bundle()
                            param.putString("url", fragment.url)
                            AppUtils.statistics(fragment.activity,"v3_check_fail_unlogin_story",param)

                            if(AppSharePreference.getOpenStory()){
                                val emptyParam = Bundle()
                                AppUtils.statistics(fragment.activity,"v3_check_fail_unlogin_story_switch",emptyParam)
                            }
                            if(type == "img" || type == "savef"){
                                val param = Bundle()
                                param.putString("url", fragment.url)
                                AppUtils.statistics(fragment.activity, "v3_check_fail_story_unofficial", param)
                            }
                        }else {
                            if(fragment.url!!.startsWith("https://www.instagram.com/s/")){
                                val param = Bundle()
                                param.putString("url", fragment.url)
                                AppUtils.statistics(fragment.activity,"v3_check_fail_unlogin_hl",param)
                                HomeFragment.showPopInfo(fragment,fragment.hlPopInfo())
                                if(AppSharePreference.getOpenStory()){
                                    val emptyParam = Bundle()
                                    AppUtils.statistics(fragment.activity,"v3_check_fail_unlogin_hl_switch",emptyParam)
                                }
                                if(type == "img" || type == "savef") {
                                    val param1 = Bundle()
                                    param1.putString("url", fragment.url)
                                    AppUtils.statistics(fragment.activity, "v3_check_fail_hl_unofficial", param1)
                                }
                            }else {
                                if(fragment.url!!.startsWith("https://www.instagram.com/p/")){
                                    val param = Bundle()
                                    param.putString("url", fragment.url)
                                    AppUtils.statistics(fragment.activity,"v3_check_fail_unlogin_post",param)
                                    // The p, tv and reel branches also log the same PointUtils
                                    // key, which the stories and s branches do not.
                                    PointUtils.log("checkurl_failed_not_logged_in",fragment.url)
                                    HomeFragment.showPopInfo(fragment,fragment.postPopInfo())
                                }else {
                                    if(fragment.url!!.startsWith("https://www.instagram.com/tv/")){
                                        val param = Bundle()
                                        param.putString("url", fragment.url)
                                        AppUtils.statistics(fragment.activity,"v3_check_fail_unlogin_tv",param)
                                        PointUtils.log("checkurl_failed_not_logged_in",fragment.url)
                                        HomeFragment.showPopInfo(fragment,fragment.tvPopInfo())
                                    }else {
                                        // Both the singular and plural reel prefixes lead to the
                                        // same reel popup and event.
                                        if(fragment.url!!.startsWith("https://www.instagram.com/reel/") || fragment.url!!.startsWith("https://www.instagram.com/reels/")){
                                            val param = Bundle()
                                            param.putString("url", fragment.url)
                                            AppUtils.statistics(fragment.activity,"v3_check_fail_unlogin_reel",param)
                                            PointUtils.log("checkurl_failed_not_logged_in",fragment.url)
                                            HomeFragment.showPopInfo(fragment,fragment.reelPopInfo())
                                        }else {
                                            HomeFragment.showPopInfo(fragment,fragment.defaultPopInfo())
                                        }
                                    }
                                }

                            }
                        }
                    }
                } else {
                    // With userInfo set, no popup is shown; only the generic request_fail toast
                    // appears. A url matching none of the prefixes logs nothing further.
                    if (fragment.activity != null) {
                        Toast.makeText(fragment.activity, fragment.getString(R.string.request_fail), Toast.LENGTH_SHORT).show()
                    }

                    if(!fragment.url.isNullOrEmpty()){
                        if(fragment.url!!.startsWith("https://instagram.com/stories/")){

                            val param = Bundle()
                            param.putString("url", fragment.url)
                            AppUtils.statistics(fragment.activity,"v3_check_fail_login_story",param)
                            PointUtils.log("checkurl_failed_logged_in",fragment.url)
                        } else {
                            if(fragment.url!!.startsWith("https://www.instagram.com/s/")){
                                val param = Bundle()
                                param.putString("url", fragment.url)
                                AppUtils.statistics(fragment.activity,"v3_check_fail_login_hl",param)
                                PointUtils.log("checkurl_failed_logged_in",fragment.url)
                            }else {
                                if(fragment.url!!.startsWith("https://www.instagram.com/p/")){
                                    val param = Bundle()
                                    param.putString("url", fragment.url)
                                    AppUtils.statistics(fragment.activity,"v3_check_fail_login_post",param)
                                    PointUtils.log("checkurl_failed_logged_in",fragment.url)
                                }else {
                                    if(fragment.url!!.startsWith("https://www.instagram.com/tv/")){
                                        val param = Bundle()
                                        param.putString("url", fragment.url)
                                        AppUtils.statistics(fragment.activity,"v3_check_fail_login_tv",param)
                                        PointUtils.log("checkurl_failed_logged_in",fragment.url)
                                    }else {
                                        if(fragment.url!!.startsWith("https://www.instagram.com/reel/") || fragment.url!!.startsWith("https://www.instagram.com/reels/")){
                                            val param = Bundle()
                                            param.putString("url", fragment.url)
                                            AppUtils.statistics(fragment.activity,"v3_check_fail_login_reel",param)
                                            PointUtils.log("checkurl_failed_logged_in",fragment.url)
                                        }
                                    }
                                }
                            }
                        }
                    }


                }
            }
        })
    }

    /**
     * Receives the confirmed beans; sourceLink is passed through unchanged and ends up in
     * MyApp.parseMessage once the insert succeeds.
     */
    override fun onEnsureDownload(data: List<InsContentBean?>?, sourceLink: String?) {
        val beans = java.util.ArrayList<InsContentBean>()
        if (data != null) {
            for (bean in data) {
                if (bean != null) {
                    beans.add(bean)
                }
            }
        }
        // These clipboard steps mirror the success path of onParse, so the confirmed link is
        // cleared the same way.
        if (fragment.isFromClipboard()) {
            AppUtils.clearClipBoard(fragment.activity)
        }
        val hostActivity = fragment.activity
        if (hostActivity != null) {
            val mainAct = hostActivity as Main3Activity
            if(!TextUtils.isEmpty(mainAct.clipText)){
                AppUtils.clearClipBoard(hostActivity)
            }
            mainAct.clipText = ""
        }

        if (fragment.contentList == null) {
            fragment.contentList = java.util.ArrayList()
        }
        fragment.contentList!!.clear()
        fragment.contentList!!.addAll(beans)
        if (fragment.videoTaskItems == null) {
            fragment.videoTaskItems = java.util.ArrayList()
        }
        fragment.videoTaskItems!!.clear()
        // A separate list is captured by the Observable because a later onParse may clear
        // fragment.contentList while the background insert is still running.
        val sendDataList = java.util.ArrayList<InsContentBean>()
        for (i in beans.indices) {
            // beans holds only non-null beans, so this skip never fires.
            val bean = beans[i] ?: continue
            val item = VideoTaskItem(bean.url)
            item.sourceUrl = bean.sourceLink
            fragment.showSource(item.sourceUrl)
            val thumbView = fragment.view?.findViewById<ImageView>(R.id.iv_thumb)
            thumbView?.setOnClickListener(null)
            fragment.videoTaskItems!!.add(item)
            // Unlike onParse, no groupId or position is assigned here; the beans keep the values
            // they arrive with.
            bean.time = System.currentTimeMillis()
            bean.totalCount = beans.size
            sendDataList.add(bean)
        }
        // store the confirmed items off the main thread, then report back on the main thread
        val store = Observable.create<String> { emitter ->
            for (bean in sendDataList) {
                AppDatabase.getDatabase().getInsContentDao().insert(bean)
            }
            // A null sourceLink is emitted as an empty string, because RxJava 3 does not allow
            // null items in onNext.
            emitter.onNext(sourceLink ?: "")
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

        // Results arrive on the main thread. A successful insert stores the link as parseMessage,
        // and an error stores null. Both outcomes close the story dialog gate, and refreshUi is
        // not called on this path.
        store.transform(fragment).subscribe(object : Observer<String> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(link: String) {
                markEnsureFinished(link)
            }

            override fun onError(e: Throwable) {
                markEnsureFinished(null)
            }

            override fun onComplete() {}
        })
    }

    /**
     * Sets isSignInPending to true and isEnsurePending to false. This blocks the story dialog
     * branch in onParse until an empty result or a detached fragment resets both flags to false.
     */
    private fun markEnsureFinished(message: String?){
        MyApp.instance.let {
            it.isSignInPending = true
            it.isEnsurePending = false
            it.parseMessage = message
        }
    }
}
