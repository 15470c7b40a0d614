/*
 * Turns the HTML of one embedded post into a list holding at most one InsContentBean. Jsoup parses
 * the page once, and then the owner id, media type, avatar, cover addresses and caption are read
 * from fixed CSS classes into a single bean. The source link and short code come from the given
 * URL.
 */
package com.pelbenex.insave.utils

import android.text.TextUtils
import com.pelbenex.insave.db.bean.InsContentBean
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import java.util.Locale

class EmbedParser {
    companion object {
        /**
         * Parsing a single-picture HTML document and converting it to a Bean object
         */
        fun parseEmbedSingleImg(html: String, originUrl: String): List<InsContentBean> {
            val result = Jsoup.parse(html)

            //Parsing content section
            val dataContainer = InsContentBean()

            // Each [0] lookup here and below throws if that class is absent, so the page must
            // contain the Embed, AvatarContainer and EmbeddedMediaImage elements.
            val embedContainer = result.getElementsByClass("Embed ")[0]
            //id
            dataContainer.user_id = embedContainer.attr("data-owner-id")

            val media_type = embedContainer.attr("data-media-type")
            // A media type containing "video" in any case marks the bean as a video, which later
            // decides the .mp4 check.
            dataContainer.isVideo = media_type.lowercase(Locale.ROOT).contains("video")

            //AvatarContainer
            val avatarContainer = result.getElementsByClass("AvatarContainer")[0]
            // Scans the avatar container's children in order and stops at the first one holding an
            // img, whose src fills both avatar fields and whose alt becomes the username.
            for (i in 0 until avatarContainer.children().size) {
                val children = avatarContainer.child(i)
                if (children is TextNode) {
                    continue
                }
                val thumb_tag = children.getElementsByTag("img")
                if (thumb_tag.isNotEmpty()) {
                    val thumb = thumb_tag[0]
                    dataContainer.avatar = thumb.attr("src")
                    dataContainer.profilePicUrl = dataContainer.avatar
                    dataContainer.username = thumb.attr("alt")
                    break
                }
            }

            //video cover
            val embedMediaContainer =
                result.getElementsByClass("EmbeddedMediaImage")[0]
            // Takes the first srcset candidate's address: split on commas, trim, then drop the
            // width descriptor after the first space.
            dataContainer.videoThumbnailUrl = embedMediaContainer.attr("srcset").split(",")[0].trim().substringBefore(" ")

            dataContainer.thumb =
                embedMediaContainer.attr("srcset") //Cover small images
            if (dataContainer.thumb.contains(",")) {
                // A srcset lists comma-separated candidates; only the first one's address is kept,
                // e.g. "a.jpg 640w,b.jpg 750w" gives "a.jpg", as for the video cover above.
                dataContainer.thumb = dataContainer.videoThumbnailUrl
            }

            dataContainer.url = embedMediaContainer.attr("src") //Large picture of the cover
            // Only the part before the first comma is kept, with no trimming.
            if (dataContainer.url.contains(",")) {
                dataContainer.url = dataContainer.url.split(",")[0]
            }

            dataContainer.totalCount = 1 //number

            dataContainer.sourceLink = originUrl
            // Characters 28 to 38 of originUrl are taken, so it must be at least 39 characters
            // long or substring throws.
            dataContainer.shortCode =
                originUrl.substring(28, 39) //Find shortcode

            //description
            val captionContainer = result.getElementsByClass("Caption")
            if (captionContainer.isNotEmpty()) {
                val sb = StringBuilder()
                // Builds the caption from the direct child nodes. Non-empty text is appended, br
                // adds a newline, and links add their first child's text when it is a text node.
                // Other elements are skipped, and an exception on a node is printed and that node
                // skipped.
                for (i in 0 until captionContainer[0].childNodes().size) {
                    val node: Node = captionContainer[0].childNode(i)
                    if (node is TextNode) {
                        if (TextUtils.isEmpty(node.text())) {
                            continue
                        }
                        sb.append(node.text())
                    } else if (node is Element) {
                        try {
                            if (node.tagName() == "br") {
                                sb.append("\n")
                                continue
                            }
                            if (node.tagName() != "a") {
                                continue
                            }
                            val element_text: Node = node.childNode(0)
                            if (element_text is TextNode) {
                                if (TextUtils.isEmpty(element_text.text())) {
                                    continue
                                }
                                sb.append(element_text.text())
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            continue
                        }
                    }
                }
                dataContainer.content = sb.toString()
            }

            val beanArrays = ArrayList<InsContentBean>()
            //Determine if the bean is in the correct format
            if (dataContainer.isVideo) {
                if (!dataContainer.url.lowercase(Locale.ROOT).contains(".mp4")) {
                    return beanArrays
                }
            }

            beanArrays.add(dataContainer)

            return beanArrays
        }
    }
}
