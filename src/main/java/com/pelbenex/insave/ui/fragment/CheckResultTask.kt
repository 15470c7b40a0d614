/*
 * Turns the outcome of one link check into UI changes, stored records and statistics events for
 * the fragment held by a ParseResultListener. A non-empty contents list is the success path. On
 * that path the items are tagged, the first one goes into the fragment's results list, and every
 * non-null item becomes a VideoTaskItem and a database row, followed by a login-dependent event. A
 * message containing "404" shows the not-found state. Every other case is a failure, handled by
 * whether a login token exists and by which URL prefix the fragment's link starts with. Success
 * returns early and keeps the search text, while the failure paths clear it.
 */
package com.pelbenex.insave.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.pelbenex.insave.MyApp
import com.pelbenex.insave.R
import com.pelbenex.insave.db.AppDatabase
import com.pelbenex.insave.db.bean.InsContentBean
import com.pelbenex.insave.ui.activity.Main3Activity
import com.pelbenex.insave.ui.activity.PreviewActivity
import com.pelbenex.insave.ui.activity.user.NormalUserHomeActivity
import com.pelbenex.insave.utils.AccountHelper
import com.pelbenex.insave.utils.AppSharePreference
import com.pelbenex.insave.utils.AppUtils
import com.pelbenex.insave.utils.PointUtils
import com.pelbenex.insave.utils.user.UrlUtil
import com.jeffmony.downloader.model.VideoTaskItem

/**
 * Carries one check result: contents is the parsed item list (null or empty means failure),
 * message is an error or info text, and mediaType is a tag used for a debug toast and for choosing
 * the "unofficial" events. The listener supplies the fragment that every step acts on.
 */
class CheckResultTask(
    private val listener: ParseResultListener,
    private val contents: List<InsContentBean?>?,
    private val message: String?,
    private val mediaType: String?
) : Runnable {

    /**
     * Tries three paths in order: non-empty contents first, then a message containing "404", then
     * every other case. The first two paths end with an explicit return.
     */
    override fun run() {
        // Loading is hidden before any branch, so it goes away on success and on failure alike.
        VipHomeFragment.hideLoading(listener.fragment)
        try {
            // contents!! throws when the list is null, and the catch keeps that from ending run(),
            // so a check with no list still reaches the branches below.
            Log.i(listener.fragment.logTag(), "parseListener list == ${contents!!}, message = $message")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // This runs for every outcome, before the result is examined, whenever the link came from
        // the clipboard.
        if(listener.fragment.isFromClipboard()){
            AppUtils.clearClipBoard(listener.fragment.activity)
        }

        if (contents != null && contents.isNotEmpty()) {
            // The stored record is looked up by the first item's username, so contents[0] must be
            // non-null or !! throws here. A null dbBean means no stored record, and each item's
            // groupId is then left unchanged.
            val dbBean = AppDatabase.getDatabase().getInsContentDao()
                .getContentByUserName(contents[0]!!.username)

            // Keep the stored group of this user and number the items in order
            contents.forEachIndexed { index, item ->
                if (dbBean != null) {
                    item?.groupId = dbBean.groupId
                }
                // The position follows list order, so three items get 0, 1 and 2. A null item is
                // skipped by ?. but still uses up its index.
                item?.position = index
            }

            Log.i(listener.fragment.logTag(), "hideLoginPop")
            VipHomeFragment.hideLoginPop(listener.fragment)
            // Both popups are closed only on this success path.
            VipHomeFragment.dismissPopups(listener.fragment)



            // mediaType is toasted only in debug builds, and only when it is non-empty.
            if (!mediaType.isNullOrEmpty() && AppUtils.isDebug()) {
                ToastUtils.showShort(mediaType)
            }
            // The host activity is cast to Main3Activity, so any other host throws
            // ClassCastException. Its clipText is always reset to "", but the clipboard is cleared
            // only if clipText held text.
            listener.fragment.activity?.let { activity ->
                val mainActivity = activity as Main3Activity
                if(!TextUtils.isEmpty(mainActivity.clipText)){
                    AppUtils.clearClipBoard(activity)
                }
                mainActivity.clipText = ""
            }
            val currentLink = listener.fragment.getUrl()
            if (currentLink != null) {
                // Only story links can be diverted to the confirmation dialog. All other links go
                // straight to the normal success steps below.
                if (UrlUtil.isStory(currentLink)) {
                    // Stories found without an account are confirmed in a dialog first
                    // Logged in = an account is stored; blocked = HomeParseCallback's pending flags.
                    val loggedIn = AccountHelper.getCurrentAccount() != null
                    val blocked = MyApp.instance.isSignInPending || MyApp.instance.isEnsurePending
                    // The dialog is also skipped while NormalUserHomeActivity or PreviewActivity
                    // is the top activity.
                    if (!loggedIn && !blocked && ActivityUtils.getTopActivity() !is NormalUserHomeActivity && ActivityUtils.getTopActivity() !is PreviewActivity) {
                        VipHomeFragment.prepareStoryCheck(listener.fragment)
                        val storyDialog = listener.fragment.getStoryDialog()
                        // A null dialog lets the story fall through to the normal success path.
                        if (storyDialog != null) {
                            // The contents, link and listener are handed to the dialog. Returning
                            // skips the results list, video tasks, database writes and success
                            // events below.
                            storyDialog.show(contents, currentLink, listener)
                            return
                        }
                    }
                }
            }
            // A null list is replaced with an empty one, so the size check and the add or set
            // below never see null.
            if (listener.fragment.getContentList() == null) {
                listener.fragment.setContentList(ArrayList())
            }
            // For a VIP, or when there are no results yet, the first item goes in at 0 (an earlier
            // record of the same link is dropped first). For a guest (not VIP) only slot 0 is
            // replaced, as in ParseResultListener. Only contents[0] reaches the results list; the
            // rest go only to the video tasks and the database.
            val guest = !MyApp.userManager().isVip()
            // Example: a VIP with 2 results gets the new item at index 0 and ends with 3. A guest
            // with 2 results has slot 0 overwritten and keeps 2. A guest with 0 results takes the
            // add path, because set(0) on an empty list would throw.
            if (!guest || listener.fragment.getContentList().size == 0) {
                listener.fragment.prepareContentInsert()
                listener.fragment.getContentList().add(0, contents[0]!!)
                listener.fragment.getRecordAdapter()?.setList(listener.fragment.getContentList())
            } else {
                listener.fragment.getContentList().set(0, contents[0]!!)
                listener.fragment.getRecordAdapter()?.setList(listener.fragment.getContentList())
            }
            listener.fragment.view?.findViewById<TextView>(R.id.tvDown)?.visibility = View.GONE
            // Only the first item's sourceLink is queued, matching the single entry placed in the
            // results list.
            listener.fragment.getLinkQueue().offer(contents[0]?.sourceLink)

            if (listener.fragment.getVideoTasks() == null) {
                listener.fragment.setVideoTasks(ArrayList())
            }
            // Tasks from an earlier check are cleared, so the list holds only this result's items.
            listener.fragment.getVideoTasks().clear()
            for (i in contents.indices) {
                contents[i]?.let {
                    val item = VideoTaskItem(it.url)
                    item.sourceUrl = it.sourceLink
                    listener.fragment.saveSourceLink(item.sourceUrl)
                    listener.fragment.getVideoTasks().add(item)
                    // Each item reads the clock on its own, so items from one check can get
                    // slightly different times.
                    it.time = System.currentTimeMillis()
                    // totalCount counts null entries too. For example, 3 entries with one null
                    // give 2 tasks and 2 rows, each with a totalCount of 3.
                    it.totalCount = contents.size
                    AppDatabase.getDatabase().getInsContentDao().insert(it)
                }
            }
            // refreshUi runs only after the results list, link queue and video tasks are all
            // updated.
            listener.fragment.refreshUi()
            // A null login token selects the unlogin events, and any token selects
            // v3_check_suc_login.
            if (listener.fragment.getLoginToken() == null) {
                val bundle = Bundle()
                bundle.putString("url", listener.fragment.getUrl())
                AppUtils.statistics(listener.fragment.activity, "v3_check_suc_unlogin", bundle)
                // This event carries an empty Bundle, without the url, and is sent only while the
                // story preference is on.
                if (AppSharePreference.getOpenStory()) {
                    val bundle2 = Bundle()
                    AppUtils.statistics(
                        listener.fragment.activity,
                        "v3_check_suc_unlogin_story_switch",
                        bundle2
                    )
                }
                // With mediaType "img" or "savef", both this event and the one below are sent,
                // each carrying the url.
                if (mediaType == "img" || mediaType == "savef") {
                    val bundle2 = Bundle()
                    bundle2.putString("url", listener.fragment.getUrl())
                    AppUtils.statistics(
                        listener.fragment.activity,
                        "v3_check_suc_hl_unofficial",
                        bundle2
                    )
                }
                if (mediaType == "img" || mediaType == "savef") {
                    val bundle2 = Bundle()
                    bundle2.putString("url", listener.fragment.getUrl())
                    AppUtils.statistics(
                        listener.fragment.activity,
                        "v3_check_suc_story_unofficial",
                        bundle2
                    )
                }
            } else {
                val bundle = Bundle()
                bundle.putString("url", listener.fragment.getUrl())
                AppUtils.statistics(listener.fragment.activity, "v3_check_suc_login", bundle)
            }
            // Returning here skips the setSearchText("") at the end, so a successful check keeps
            // its search text.
            return
        } else if (!message.isNullOrEmpty() && message.contains("404")) {
            // This path needs null or empty contents and a message containing "404" anywhere, for
            // example "HTTP 404".
            VipHomeFragment.showNotFound(listener.fragment)
            if (listener.fragment.getLoginToken() == null) {
                val bundle = Bundle()
                bundle.putString("url", listener.fragment.getUrl())
                AppUtils.statistics(listener.fragment.activity, "v3_check_fail_p_unlogin", bundle)
            } else {
                val bundle = Bundle()
                bundle.putString("url", listener.fragment.getUrl())
                AppUtils.statistics(listener.fragment.activity, "v3_check_fail_p_login", bundle)
            }
            listener.fragment.setSearchText("")
            return
        } else {
            // Any other non-empty message is toasted before the login split. With a token, the
            // request_fail toast follows, so two toasts can appear.
            if (!message.isNullOrEmpty()) {
                if (listener.fragment.activity != null) {
                    Toast.makeText(listener.fragment.activity, message, Toast.LENGTH_SHORT).show()
                }
            }
            // Without a token, the link's prefix picks which fallback popup info to open and which
            // events to send. Each match is a case-sensitive startsWith on the full scheme and
            // host.
            if (listener.fragment.getLoginToken() == null) {
                Log.i(listener.fragment.logTag(), "showLoginPop")
                val bundle = Bundle()
                bundle.putString("url", listener.fragment.getUrl())
                // showLoginPop is sent for every failure without a token, before the prefix is
                // checked, even when the url is empty.
                AppUtils.statistics(listener.fragment.activity, "showLoginPop", bundle)

                // A null or empty url skips every fallback and reaches the final
                // setSearchText("").
                if (!listener.fragment.getUrl().isNullOrEmpty()) {
                    if (listener.fragment.getUrl()!!.startsWith("https://instagram.com/stories/")) {
                        VipHomeFragment.openFallback(
                            listener.fragment, listener.fragment.getStoryPopInfo()
                        )

                        val bundle = Bundle()
                        bundle.putString("url", listener.fragment.getUrl())
                        AppUtils.statistics(
                            listener.fragment.activity,
                            "v3_check_fail_unlogin_story",
                            bundle
                        )
                        // This event has an empty Bundle and is sent only while the story
                        // preference is on.
                        if (AppSharePreference.getOpenStory()) {
                            val bundle2 = Bundle()
                            AppUtils.statistics(
                                listener.fragment.activity,
                                "v3_check_fail_unlogin_story_switch",
                                bundle2
                            )
                        }
                        // For "img" or "savef", the story branch adds this url-carrying event.
                        if (mediaType == "img" || mediaType == "savef") {
                            val bundle2 = Bundle()
                            bundle2.putString("url", listener.fragment.getUrl())
                            AppUtils.statistics(
                                listener.fragment.activity,
                                "v3_check_fail_story_unofficial",
                                bundle2
                            )
                        }
                    } else if (listener.fragment.getUrl()!!
                            .startsWith("https://www.instagram.com/s/")
                    ) {
                        // The /s/ branch sends its event before opening the fallback, the reverse
                        // of the story branch, and sends no PointUtils log.
                        val bundle = Bundle()
                        bundle.putString("url", listener.fragment.getUrl())
                        AppUtils.statistics(
                            listener.fragment.activity,
                            "v3_check_fail_unlogin_hl",
                            bundle
                        )
                        VipHomeFragment.openFallback(
                            listener.fragment, listener.fragment.getHighlightPopInfo()
                        )
                        if (AppSharePreference.getOpenStory()) {
                            val bundle2 = Bundle()
                            AppUtils.statistics(
                                listener.fragment.activity,
                                "v3_check_fail_unlogin_hl_switch",
                                bundle2
                            )
                        }

                        if (mediaType == "img" || mediaType == "savef") {
                            val bundle2 = Bundle()
                            bundle2.putString("url", listener.fragment.getUrl())
                            AppUtils.statistics(
                                listener.fragment.activity,
                                "v3_check_fail_hl_unofficial",
                                bundle2
                            )
                        }
                    } else if (listener.fragment.getUrl()!!
                            .startsWith("https://www.instagram.com/p/")
                    ) {
                        val bundle = Bundle()
                        bundle.putString("url", listener.fragment.getUrl())
                        AppUtils.statistics(
                            listener.fragment.activity,
                            "v3_check_fail_unlogin_post",
                            bundle
                        )

                        // The post, tv and reel branches log checkurl_failed_not_logged_in through
                        // PointUtils, while the story and /s/ branches do not.
                        PointUtils.log(
                            "checkurl_failed_not_logged_in",
                            listener.fragment.getUrl()
                        )

                        VipHomeFragment.openFallback(
                            listener.fragment, listener.fragment.getPostPopInfo()
                        )
                    } else if (listener.fragment.getUrl()!!
                            .startsWith("https://www.instagram.com/tv/")
                    ) {
                        val bundle = Bundle()
                        bundle.putString("url", listener.fragment.getUrl())
                        AppUtils.statistics(
                            listener.fragment.activity,
                            "v3_check_fail_unlogin_tv",
                            bundle
                        )
                        PointUtils.log(
                            "checkurl_failed_not_logged_in",
                            listener.fragment.getUrl()
                        )
                        VipHomeFragment.openFallback(
                            listener.fragment, listener.fragment.getTvPopInfo()
                        )
                    } else if (listener.fragment.getUrl()!!
                            .startsWith("https://www.instagram.com/reel/") || listener.fragment.getUrl()!!
                            .startsWith("https://www.instagram.com/reels/")
                    ) {
                        // /reel/ and /reels/ share one branch and send one event.
                        val bundle = Bundle()
                        bundle.putString("url", listener.fragment.getUrl())
                        AppUtils.statistics(
                            listener.fragment.activity,
                            "v3_check_fail_unlogin_reel",
                            bundle
                        )
                        PointUtils.log(
                            "checkurl_failed_not_logged_in",
                            listener.fragment.getUrl()
                        )
                        VipHomeFragment.openFallback(
                            listener.fragment, listener.fragment.getReelPopInfo()
                        )
                    } else {
                        // Unrecognised links still open a fallback, with the default text, but no
                        // statistics event is sent.
                        VipHomeFragment.openFallback(
                            listener.fragment, listener.fragment.getOtherPopInfo()
                        )
                        // Clearing and returning here has the same effect as falling through to
                        // the end.
                        listener.fragment.setSearchText("")
                        return
                    }
                }
            } else {
                // With a token, no fallback popup is opened. The user sees request_fail, and the
                // events below record which link type failed.
                if (listener.fragment.activity != null) {
                    Toast.makeText(
                        listener.fragment.activity,
                        listener.fragment.getString(R.string.request_fail),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                if (!listener.fragment.getUrl().isNullOrEmpty()) {
                    if (listener.fragment.getUrl()!!.startsWith("https://instagram.com/stories/")) {
                        val bundle = Bundle()
                        bundle.putString("url", listener.fragment.getUrl())
                        AppUtils.statistics(
                            listener.fragment.activity,
                            "v3_check_fail_login_story",
                            bundle
                        )
                        PointUtils.log(
                            "checkurl_failed_logged_in",
                            listener.fragment.getUrl()
                        )
                    } else if (listener.fragment.getUrl()!!
                            .startsWith("https://www.instagram.com/s/")
                    ) {
                        val bundle = Bundle()
                        bundle.putString("url", listener.fragment.getUrl())
                        AppUtils.statistics(
                            listener.fragment.activity,
                            "v3_check_fail_login_hl",
                            bundle
                        )
                        PointUtils.log(
                            "checkurl_failed_logged_in",
                            listener.fragment.getUrl()
                        )
                    } else if (listener.fragment.getUrl()!!
                            .startsWith("https://www.instagram.com/p/")
                    ) {
                        val bundle = Bundle()
                        bundle.putString("url", listener.fragment.getUrl())
                        AppUtils.statistics(
                            listener.fragment.activity,
                            "v3_check_fail_login_post",
                            bundle
                        )
                        PointUtils.log(
                            "checkurl_failed_logged_in",
                            listener.fragment.getUrl()
                        )
                    } else if (listener.fragment.getUrl()!!
                            .startsWith("https://www.instagram.com/tv/")
                    ) {
                        val bundle = Bundle()
                        bundle.putString("url", listener.fragment.getUrl())
                        AppUtils.statistics(
                            listener.fragment.activity,
                            "v3_check_fail_login_tv",
                            bundle
                        )
                        PointUtils.log(
                            "checkurl_failed_logged_in",
                            listener.fragment.getUrl()
                        )
                    } else if (listener.fragment.getUrl()!!
                            .startsWith("https://www.instagram.com/reel/") || listener.fragment.getUrl()!!
                            .startsWith("https://www.instagram.com/reels/")
                    ) {
                        val bundle = Bundle()
                        bundle.putString("url", listener.fragment.getUrl())
                        AppUtils.statistics(
                            listener.fragment.activity,
                            "v3_check_fail_login_reel",
                            bundle
                        )
                        PointUtils.log(
                            "checkurl_failed_logged_in",
                            listener.fragment.getUrl()
                        )
                    } else {
                        // Unrecognised links with a token send no event and only clear the search
                        // text.
                        listener.fragment.setSearchText("")
                        return
                    }
                }
            }
        }
        // This is reached by the failure path after a prefix branch finishes or when the url is
        // empty, and it clears the search text.
        listener.fragment.setSearchText("")
    }

}
