/*
 * Keeps content beans in a thread-safe map keyed by string; clear empties it.
 */
package app.data.cache

import com.pelbenex.insave.db.bean.InsContentBean
import java.util.concurrent.ConcurrentHashMap

/** Loaded content, by URL. */
object ContentCache {
    private val items = ConcurrentHashMap<String, InsContentBean>()

    fun clear() {
        items.clear()
    }
}
