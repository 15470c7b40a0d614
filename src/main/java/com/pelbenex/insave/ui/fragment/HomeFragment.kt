/*
 * Home page that receives CheckUrlEvent on the main thread and decides what a link is. Links
 * ParseHelper rejects raise a toast, profile links open NormalUserHomeActivity, and other links
 * are handed to ParseHelper with HomeParseCallback while a loading view shows. refreshUi copies
 * contentList, set by other code, into results, the list ContentAdapter draws. The companion's
 * static helpers let Java callbacks toggle the loading view, the info popup, the source text and
 * the placeholder.
 */
package com.pelbenex.insave.ui.fragment

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.main.adapter.ContentAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.jeffmony.downloader.model.VideoTaskItem
import com.pelbenex.insave.R
import com.pelbenex.insave.db.bean.InsContentBean
import com.pelbenex.insave.event.CheckUrlEvent
import com.pelbenex.insave.ui.activity.user.NormalUserHomeActivity
import com.pelbenex.insave.utils.AccountHelper
import com.pelbenex.insave.utils.ParseHelper
import com.pelbenex.insave.utils.UrlUtil
import com.pelbenex.insave.widget.StoryDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The home page of a user who is not VIP: checks the link the link bar posts and shows what it
 * found.
 */
class HomeFragment : Fragment(R.layout.fragment_home) {
    var sourceType: String? = null
    var url: String? = null
    var storyDialog: StoryDialog? = null
    var contentList: MutableList<InsContentBean>? = null
    var videoTaskItems: MutableList<VideoTaskItem>? = null
    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var placeHolder: RequestBuilder<Drawable>
    private var fromClipboard = false
    /**
     * ContentAdapter keeps this reference, so refreshUi clears and refills it instead of replacing
     * it.
     */
    private val results = ArrayList<InsContentBean>()

    /** The logged-in account; null when logged out. */
    val userInfo: Any?
        get() = AccountHelper.getCurrentAccount()

    fun tag() = "HomeFragment"

    fun isFromClipboard() = fromClipboard

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        placeHolder = Glide.with(this).load(R.drawable.img_placeholder)
        storyDialog = StoryDialog(requireContext()).apply {
            // Closing the story dialog hides the loading view and redraws the results.
            setOnDismissListener {
                dismissLoading(this@HomeFragment)
                refreshUi()
            }
        }
        view.findViewById<RecyclerView>(R.id.listResult).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ContentAdapter(context, results, null)
        }
        // Registered only while the view exists, so a link posted while it is destroyed is not
        // checked here.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckUrlEvent(event: CheckUrlEvent) {
        val link = event.url
        // A null or empty result from checkInsUrl means the link is rejected before anything else
        // runs.
        if (ParseHelper.checkInsUrl(link).isNullOrEmpty()) {
            Toast.makeText(activity, R.string.invalid_url, Toast.LENGTH_SHORT).show()
            return
        }
        // a link to a user's page opens that page
        if (!UrlUtil.isSupport(link) && UrlUtil.isUserHomeUrl(link)) {
            startActivity(Intent(activity, NormalUserHomeActivity::class.java).putExtra("url", link))
            return
        }
        url = link
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // true only when the clipboard's first item text equals the link exactly; an empty
        // clipboard gives null, hence false.
        fromClipboard = clipboard.primaryClip?.getItemAt(0)?.text?.toString() == link
        // Clears the previous check's popup and source before the new request shows loading.
        resetParseState(this)
        requireView().findViewById<View>(R.id.loading).visibility = View.VISIBLE
        ParseHelper(HomeParseCallback(this), false).request(link)
    }

    /** Shows the source link the results came from. */
    fun showSource(source: String?) {
        // view?. makes calls after the view is destroyed do nothing; null clears the text.
        view?.findViewById<TextView>(R.id.tvSource)?.text = source
    }

    /** Shows the results in contentList: the post's thumbnail and one row an item. */
    fun refreshUi() {
        // Returns without touching results when there is no view.
        val view = view ?: return
        results.clear()
        contentList?.let { results.addAll(it) }
        // The shared builder is cloned so that loading a thumbnail does not change it for later
        // calls.
        placeHolder.clone().load(results.firstOrNull()?.thumb).into(view.findViewById<ImageView>(R.id.iv_thumb))
        view.findViewById<RecyclerView>(R.id.listResult).adapter?.notifyDataSetChanged()
    }

    fun storyPopInfo() = getString(R.string.pop_story)
    fun hlPopInfo() = getString(R.string.pop_highlight)
    fun postPopInfo() = getString(R.string.pop_post)
    fun tvPopInfo() = getString(R.string.pop_tv)
    fun reelPopInfo() = getString(R.string.pop_reel)
    fun defaultPopInfo() = getString(R.string.pop_default)

    companion object {
        // Helpers take the fragment and use view?., so calls after the view is gone do nothing.
        @JvmStatic
        fun dismissLoading(fragment: HomeFragment) {
            fragment.view?.findViewById<View>(R.id.loading)?.visibility = View.GONE
        }

        @JvmStatic
        fun hideLoginPopup(fragment: HomeFragment) {
            fragment.view?.findViewById<View>(R.id.tvPopInfo)?.visibility = View.GONE
        }

        /** Clears what an earlier check showed before a new result or check. */
        @JvmStatic
        fun resetParseState(fragment: HomeFragment) {
            hideLoginPopup(fragment)
            fragment.showSource(null)
        }

        @JvmStatic
        fun showStoryLoading(fragment: HomeFragment) {
            fragment.view?.findViewById<View>(R.id.loading)?.visibility = View.VISIBLE
        }

        @JvmStatic
        fun showNotFound(fragment: HomeFragment) {
            showPopInfo(fragment, fragment.getString(R.string.not_found))
        }

        @JvmStatic
        fun showPopInfo(fragment: HomeFragment, popInfo: String) {
            fragment.view?.findViewById<TextView>(R.id.tvPopInfo)?.apply {
                text = popInfo
                visibility = View.VISIBLE
            }
        }

        @JvmStatic
        fun getPlaceHolder(fragment: HomeFragment): RequestBuilder<*> = fragment.placeHolder

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun setPlaceHolder(fragment: HomeFragment, placeHolder: RequestBuilder<*>) {
            // The cast is unchecked; the caller must pass a builder of Drawable.
            fragment.placeHolder = placeHolder as RequestBuilder<Drawable>
        }
    }
}
