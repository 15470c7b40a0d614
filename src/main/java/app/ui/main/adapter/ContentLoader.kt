/*
 * Holds small callbacks used with ContentAdapter. VideoVisibilityCallback shows or hides a
 * VideoViewHolder's player view, ContentCallback ignores content events, and ClearRunnable empties
 * ContentCache.
 */
package app.ui.main.adapter

import android.view.View
import app.data.cache.ContentCache
import com.app.common.listener.BoolCallback
import app.ui.main.listener.ContentListener
import com.pelbenex.insave.db.bean.InsContentBean

open class ContentLoader {

    class VideoVisibilityCallback(private val adapter: ContentAdapter, private val holder: VideoViewHolder) : BoolCallback {
        /**
         * The boolean decides visibility only when the adapter's last-bound bean is a video.
         * Otherwise, or with no bean, the player view is made VISIBLE.
         */
        override fun onResult(visible: Boolean) {
            val bean = adapter.currentBean()
            if (bean != null) {
                if (bean.isVideo) {
                    if (visible) {
                        holder.playerView().setVisibility(View.VISIBLE)
                    } else {
                        // INVISIBLE keeps the view's layout space, unlike GONE.
                        holder.playerView().setVisibility(View.INVISIBLE)
                    }
                } else {
                    holder.playerView().setVisibility(View.VISIBLE)
                }
            } else {
                holder.playerView().setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * Both callbacks are empty, so loaded content and the finish signal are ignored.
     */
    class ContentCallback() : ContentListener {
        override fun onContentLoaded(file: InsContentBean?) {
        }

        override fun onLoadFinished() {
        }
    }

    object ClearRunnable : Runnable {
        override fun run() {
            ContentCache.clear()
        }
    }

}
