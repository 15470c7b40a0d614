/*
 * Receives loaded content beans, which may be null, and loading's end.
 */
package app.ui.main.listener

import com.pelbenex.insave.db.bean.InsContentBean

interface ContentListener {
    fun onContentLoaded(file: InsContentBean?)

    fun onLoadFinished()
}
