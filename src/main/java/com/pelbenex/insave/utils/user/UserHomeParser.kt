package com.pelbenex.insave.utils.user

import com.blankj.utilcode.util.GsonUtils
import com.pelbenex.insave.db.bean.InsContentBean
import com.pelbenex.insave.model.user.login.InsEdge
import com.pelbenex.insave.model.user.login.InsNode
import com.pelbenex.insave.model.user.login.InsOwner
import org.json.JSONObject
import org.jsoup.Jsoup

/**
 * Turns the answers of the post and user pages into result beans: the service's own media node
 * (shortcode_media) and the third-party mirror pages, which show the same post as HTML.
 */
class UserHomeParser {

    /** One bean per carousel child, or one for a single image or video, as the embed page gives. */
    fun parseAEqualsOne(edge: InsEdge, url: String): List<InsContentBean> {
        val node = edge.node ?: return ArrayList()
        val children = node.edge_sidecar_to_children?.edges?.mapNotNull { it.node }
        val items = if (children.isNullOrEmpty()) listOf(node) else children
        val caption = node.edge_media_to_caption?.edges?.firstOrNull()?.node?.text ?: ""
        return items.filter { !(if (it.is_video) it.video_url else it.display_url).isNullOrEmpty() }.map {
            InsContentBean().apply {
                isVideo = it.is_video
                this.url = (if (it.is_video) it.video_url else it.display_url) ?: ""
                thumb = node.display_url
                shortCode = node.shortcode
                totalCount = items.size
                profilePicUrl = node.owner?.profile_pic_url
                user_id = node.owner?.id
                username = node.owner?.username
                content = caption
                sourceLink = url
            }
        }
    }

    fun parsePostImgInn(html: String, url: String): List<InsContentBean> = parsePostPage(html, url)

    fun parsePostImgOrg(html: String, url: String, pageUrl: String): List<InsContentBean> = parsePostPage(html, url)

    /** The answer holds the post's media node, bare or under shortcode_media. */
    fun parsePostByInstaDownloads(json: String, url: String): List<InsContentBean> {
        val obj = JSONObject(json)
        val media = obj.optJSONObject("shortcode_media") ?: obj
        return parseAEqualsOne(InsEdge(GsonUtils.fromJson(media.toString(), InsNode::class.java)), url)
    }

    /** A user page of the mirror: the owner's id, names and avatar. */
    fun parseUserInfoImgInnOrg(html: String): InsOwner {
        val doc = Jsoup.parse(html)
        return InsOwner(
            doc.select("[data-id]").first()?.attr("data-id") ?: "",
            doc.select(".username").first()?.text() ?: "",
            doc.select(".fullname").first()?.text() ?: "",
            doc.select(".img .lazy").first()?.attr("data-src") ?: "",
            ""
        )
    }

    /** A mirror's post page: each video, else each lazy image, is one item; the caption is .desc. */
    private fun parsePostPage(html: String, url: String): List<InsContentBean> {
        val doc = Jsoup.parse(html)
        val username = doc.select(".username").first()?.text()?.removePrefix("@") ?: ""
        val caption = doc.select(".desc").first()?.text() ?: ""
        val media = doc.select("video[src], img.lazy[data-src]")
        return media.map { element ->
            InsContentBean().apply {
                isVideo = element.tagName() == "video"
                this.url = if (isVideo) element.attr("src") else element.attr("data-src")
                thumb = if (isVideo) element.attr("poster") else this.url
                totalCount = media.size
                this.username = username
                content = caption
                sourceLink = url
            }
        }
    }
}
