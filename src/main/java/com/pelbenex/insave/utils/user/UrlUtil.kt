/*
 * Static helpers for Instagram links: drop a link's query, take the account name from a story
 * link, compare links without their queries, and test for story links. Each parsing helper catches
 * its own exceptions, prints them and returns a fallback value.
 */
package com.pelbenex.insave.utils.user

import java.net.URI

class UrlUtil {
    companion object {
        fun getUrlWithoutParameters(url: String): String {
            return try {
                val uri = URI(url)
                URI(uri.scheme, uri.authority, uri.path, null, uri.fragment).toString()
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        fun getUserName(url: String): String {
            return try {
                val urlTemp = if (url.startsWith("https://instagram.com/stories/")) {
                    url.replace("https://instagram.com/stories/", "")
                } else {
                    url.replace("https://www.instagram.com/stories/", "")
                }
                // Keeps the text before the next slash, so ".../stories/abc/123" becomes "abc/123"
                // and then "abc". If no slash is left, indexOf returns -1, substring throws, and
                // "instagram" is returned.
                urlTemp.substring(0, urlTemp.indexOf("/"))
            } catch (e:Exception) {
                e.printStackTrace()
                "instagram"
            }
        }

        // Compares both urls without their query part; a url without one is compared whole
        fun insUrlEquals(urlA: String, urlB: String): Boolean {
            return try {
                val urlIndexA = urlA.indexOf("?")
                val urlIndexB = urlB.indexOf("?")
                val tempA = if (urlIndexA < 0) urlA else urlA.substring(0, urlIndexA)
                val tempB = if (urlIndexB < 0) urlB else urlB.substring(0, urlIndexB)
                tempA == tempB
            } catch (e:Exception) {
                e.printStackTrace()
                true
            }
        }

        /**
         * Case-sensitive prefix test; the "/s/" form is accepted only with the www host.
         */
        fun isStory(url: String): Boolean {
            return url.startsWith("https://instagram.com/stories/") ||
                    url.startsWith("https://www.instagram.com/stories/") ||
                    url.startsWith("https://www.instagram.com/s/")
        }
    }
}
