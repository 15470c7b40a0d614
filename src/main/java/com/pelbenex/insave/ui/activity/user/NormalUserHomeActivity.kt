/*
 * Builds a profile page from the first path segment of the "url" extra. loadUser fetches the
 * profile, fills the header, saves a query hash from the backend, then calls loadLists, which
 * sends five independent requests that each fill the grid and list adapters of one tab. pages
 * pairs each tab with those two adapters, and show puts the one chosen by page and grid into the
 * single RecyclerView. tap turns a clicked item into a link and either posts it to the home page
 * and finishes, opens the story viewer with the user's stories, or fetches a highlight's items
 * into highlightItems and shows them.
 */
package com.pelbenex.insave.ui.activity.user

import android.content.Intent
import com.pelbenex.insave.model.StoryModel
import com.pelbenex.insave.model.UserModel
import com.pelbenex.insave.ui.activity.StoryViewActivity
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.api.common.ApiConstants
import app.ui.user.home.list.adapter.ContentBeanAdapter
import app.ui.user.home.list.adapter.FeedGridAdapter
import app.ui.user.home.list.adapter.IgtvAdapter
import app.ui.user.home.list.adapter.StoryAdapter
import app.ui.user.home.list.adapter.TagAdapter
import com.alibaba.fastjson.JSON
import com.app.ui.user.feed.adapter.HighlightAdapter
import com.app.ui.user.feed.adapter.MediaFeedAdapter
import com.app.ui.user.feed.adapter.PostAdapter
import com.app.ui.user.feed.adapter.ProfileAdapter
import com.app.ui.user.feed.adapter.VideoAdapter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.pelbenex.insave.R
import com.pelbenex.insave.db.bean.InsContentBean
import com.pelbenex.insave.event.CheckUrlEvent
import com.pelbenex.insave.model.user.login.HighLightDetailMode
import com.pelbenex.insave.model.user.login.InsEdge
import com.pelbenex.insave.model.user.login.InsModel
import com.pelbenex.insave.model.user.normal.FeedChildNode
import com.pelbenex.insave.model.user.normal.IgtvNode
import com.pelbenex.insave.model.user.normal.StoryChildNode
import com.pelbenex.insave.model.user.normal.TagChildNode
import com.pelbenex.insave.model.user.normal.saveform.Story
import com.pelbenex.insave.model.user.normal.saveform.UserInfo
import com.pelbenex.insave.utils.AccountHelper
import com.pelbenex.insave.utils.AppSharePreference
import com.pelbenex.insave.utils.user.api.InstagramApi
import com.pelbenex.insave.utils.user.api.RestClient
import com.pelbenex.insave.utils.user.rx.transform
import io.reactivex.rxjava3.core.Observable
import org.greenrobot.eventbus.EventBus
import retrofit2.HttpException

/**
 * A user's page, opened with a profile link (extra "url"): the header, then the user's posts,
 * reels, tagged posts, current stories and highlights, each as a grid or as a list. A tap on a
 * post, reel or story checks its link on the home page; a highlight opens its items.
 */
class NormalUserHomeActivity : AppCompatActivity() {
    /**
     * Every adapter starts empty (null data); the responses in loadLists fill them in place, so
     * the list updates while it is already shown.
     */
    private val feedGrid = FeedGridAdapter(R.layout.item_user_grid, null)
    private val mediaFeed = MediaFeedAdapter(R.layout.item_user_grid, null)
    private val igtv = IgtvAdapter(R.layout.item_user_video, null)
    private val video = VideoAdapter(R.layout.item_user_video, null)
    private val tag = TagAdapter(R.layout.item_user_grid, null)
    private val post = PostAdapter(R.layout.item_user_grid, null)
    private val story = StoryAdapter(R.layout.item_user_story, null)
    /**
     * Story items are kept apart from highlightItems so that opening a highlight does not
     * overwrite the stories tab.
     */
    private val storyItems = ContentBeanAdapter(R.layout.item_user_grid, null)
    private val highlight = HighlightAdapter(R.layout.item_user_grid, null)
    private val profile = ProfileAdapter(R.layout.item_user_cover, null)
    private val highlightItems = ContentBeanAdapter(R.layout.item_user_grid, null)

    /** Per tab (posts, reels, tagged, stories, highlights): its grid and its list. */
    private val pages = listOf<Pair<BaseQuickAdapter<*, *>, BaseQuickAdapter<*, *>>>(
        feedGrid to mediaFeed, igtv to video, tag to post, story to storyItems, highlight to profile)
    /**
     * Index into pages and tabs, which share one order: 0 posts, 1 reels (REELS), 2 tagged, 3
     * stories, 4 highlights (HIGHLIGHTS).
     */
    private var page = 0
    /**
     * true shows the first adapter of the pair in 3 columns, false the second in a single column.
     */
    private var grid = true
    /**
     * null when no account is logged in; it is passed to the requests unchanged.
     */
    private var cookie: String? = null
    private lateinit var list: RecyclerView
    private lateinit var tabs: List<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_normal_user_home)
        cookie = AccountHelper.getCurrentAccount()?.let { InstagramApi.getCookie(it) }
        list = findViewById(R.id.listUser)
        // The ids must stay in the order of pages, because a tab's index becomes page.
        tabs = listOf(R.id.tabPosts, R.id.tabReels, R.id.tabTagged, R.id.tabStories, R.id.tabHighlights).map { findViewById(it) }
        // Switching tabs keeps the grid or list mode, and also leaves an open highlight, since
        // show falls back to the pair's adapter.
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { page = index; show() } }
        findViewById<View>(R.id.tvLayout).setOnClickListener { grid = !grid; show() }
        // highlightItems is not part of any pair, so it is added here; item clicks and child-view
        // clicks both go to tap with the adapter's item at the clicked position.
        for (adapter in pages.flatMap { it.toList() } + highlightItems) {
            adapter.setOnItemClickListener { a, _, position -> tap(a.getItem(position)) }
            adapter.setOnItemChildClickListener { a, _, position -> tap(a.getItem(position)) }
        }
        // Shows the empty posts grid right away, before any request returns.
        show()
        loadUser(Uri.parse(intent.getStringExtra("url")).pathSegments.firstOrNull() ?: "")
    }

    /**
     * The default picks the current tab's adapter for the mode; openHighlight passes
     * highlightItems instead. A new layout manager is set on every call, so the scroll position
     * starts over.
     */
    private fun show(adapter: BaseQuickAdapter<*, *> = if (grid) pages[page].first else pages[page].second) {
        list.layoutManager = if (grid) GridLayoutManager(this, 3) else LinearLayoutManager(this)
        list.adapter = adapter
        tabs.forEachIndexed { index, tab -> tab.isSelected = index == page }
    }

    /**
     * Subscribes through transform with this activity; errors are only printed, so a failed
     * request leaves its tab empty.
     */
    private fun <T : Any> Observable<T>.then(onNext: (T) -> Unit) =
        transform(this@NormalUserHomeActivity).subscribe({ onNext(it) }, { it.printStackTrace() })

    /**
     * Stays null until the profile loads; the story viewer receives it as it is at tap time.
     */
    private var userModel: UserModel? = null

    private fun loadUser(username: String) {
        RestClient.getInstance().getService().callResult(InstagramApi.getUserInfoByName(username), cookie, InstagramApi.USERAGENT)
            .transform(this).subscribe({ json ->
                val user = Gson().fromJson(json.getAsJsonObject("graphql").get("user"), UserInfo.ResultBean::class.java)
                // Missing names or picture become "" in the model, while the header shows the raw
                // values.
                userModel = UserModel(user.full_name ?: "", user.profile_pic_url ?: "", user.username ?: "")
                findViewById<TextView>(R.id.tvFullName).text = user.full_name
                findViewById<TextView>(R.id.tvUsername).text = user.username
                Glide.with(this).load(user.profile_pic_url).placeholder(R.drawable.img_placeholder).into(findViewById<ImageView>(R.id.ivAvatar))
                // the graphql addresses need the query config of the backend
                RestClient.getInstance().getServiceSafe().queryHash(InstagramApi.getQueryKey, ApiConstants.buildHeaders())
                    .transform(this).subscribe({
                        // loadLists runs whether the hash request succeeds or fails, so the tabs
                        // still load without a fresh hash.
                        AppSharePreference.saveQueryHash(JSON.toJSONString(it.data))
                        loadLists(user)
                    }, { loadLists(user) })
            }, { e ->
                findViewById<TextView>(R.id.tvMessage).apply {
                    // A 404 reads as "user not found"; every other failure, HTTP or not, as a
                    // failed request.
                    setText(if (e is HttpException && e.code() == 404) R.string.user_not_found else R.string.request_fail)
                    visibility = View.VISIBLE
                }
            })
    }

    private fun loadLists(user: UserInfo.ResultBean) {
        val service = RestClient.getInstance().getService()
        // One variables string, the user id plus a count of 50, serves the posts, reels and tagged
        // requests.
        val variables = "{\"id\":\"${user.id}\",\"first\":50}"
        // The five requests run concurrently and may finish in any order; each callback writes
        // only its own tab's pair, so order does not matter.
        service.getTimelineApiNew(InstagramApi.getFeed(variables), cookie, InstagramApi.USERAGENT).then { model ->
            val edges = model.data.user.edge_owner_to_timeline_media.edges
            // The grid gets each edge's node wrapped in FeedChildNode, while the list gets the raw
            // edges; the same pattern repeats for reels and tagged.
            feedGrid.setList(edges.map { FeedChildNode(it.node!!) })
            mediaFeed.setList(edges)
        }
        service.getIgtvApi(InstagramApi.getIgtv(variables), cookie).then { model ->
            val edges = model.data.user.edge_felix_video_timeline.edges
            igtv.setList(edges.map { IgtvNode(it.node!!) })
            video.setList(edges)
        }
        service.getTagApi(InstagramApi.getTag(variables), cookie, InstagramApi.USERAGENT).then { model ->
            val edges = model.data.user.edge_user_to_photos_of_you.edges
            tag.setList(edges.map { TagChildNode(it.node!!) })
            post.setList(edges)
        }
        // Current stories come from the user id; each item's link is built from the username and
        // the item's pk.
        service.getHighLightDetailApi(InstagramApi.getStory(user.id), cookie, InstagramApi.USERAGENT).then { model ->
            val items = beans(model) { "https://www.instagram.com/stories/${user.username}/${it.pk}/" }
            story.setList(items.map { StoryChildNode(it) })
            storyItems.setList(items)
        }
        // Highlights use the same edge list for grid and list.
        service.getHighLightApi(InstagramApi.getHighLight("{\"user_id\":\"${user.id}\"}"), cookie, InstagramApi.USERAGENT).then { model ->
            val edges = model.data.user.edge_highlight_reels.edges
            highlight.setList(edges)
            profile.setList(edges)
        }
    }

    /** A story or highlight item for the lists, with the link that checks it. */
    private fun beans(model: HighLightDetailMode, link: (Story.ResultBean) -> String) =
        model.reels_media.flatMap { it.items }.map { item ->
            InsContentBean().apply {
                // The first image candidate is the thumbnail. url is the first video URL when
                // video_versions is non-empty, else the thumbnail, so an image-only item has url
                // equal to thumb.
                thumb = item.image_versions2.candidates[0].url
                isVideo = !item.video_versions.isNullOrEmpty()
                url = if (isVideo) item.video_versions[0].url else thumb
                sourceLink = link(item)
            }
        }

    private fun tap(item: Any?) {
        // Only post-like items carry a node; stories and stored beans give null here.
        val node = when (item) {
            is InsEdge -> item.node
            is FeedChildNode -> item.node
            is IgtvNode -> item.node
            is TagChildNode -> item.node
            else -> null
        }
        when {
            // Tested first, so taps in the stories list or an opened highlight check their stored
            // link even on the highlights tab.
            item is InsContentBean -> check(item.sourceLink)
            // Each tap on a story opens the viewer with the whole story list, each entry as its
            // URL and 1 for video or 0 for image.
            item is StoryChildNode -> startActivity(Intent(this, StoryViewActivity::class.java)
                .putParcelableArrayListExtra("story_list", ArrayList(story.data.map { StoryModel(it.bean.url, if (it.bean.isVideo) 1 else 0) }))
                .putExtra("user_model", userModel))
            // On the highlights tab a tapped highlight opens by id; on other tabs the link is
            // built from the shortcode, as /tv/ on the reels tab and /p/ otherwise.
            page == HIGHLIGHTS -> openHighlight(node!!.id!!)
            else -> check("https://www.instagram.com/${if (page == REELS) "tv" else "p"}/${node!!.shortcode}/")
        }
    }

    /** Shows a highlight's items in place of the highlights. */
    private fun openHighlight(id: String) {
        // The fetched items replace the highlights view until a tab tap or layout toggle calls
        // show again.
        RestClient.getInstance().getService()
            .getHighLightDetailApi(InstagramApi.getHighLightDetail(id), cookie, InstagramApi.USERAGENT).then { model ->
                highlightItems.setList(beans(model) { "https://www.instagram.com/stories/highlights/$id/" })
                show(highlightItems)
            }
    }

    /** Checks the link on the home page, as if it had been pasted there. */
    private fun check(link: String) {
        // Posted before finish so the home page's subscriber gets the link, and the user goes back
        // to it.
        EventBus.getDefault().post(CheckUrlEvent(link))
        finish()
    }

    companion object {
        /**
         * Both must match the tab indexes in pages and tabs.
         */
        const val REELS = 1
        const val HIGHLIGHTS = 4
    }
}
