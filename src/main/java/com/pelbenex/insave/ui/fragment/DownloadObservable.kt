package com.pelbenex.insave.ui.fragment

import com.pelbenex.insave.db.AppDatabase
import com.pelbenex.insave.db.bean.InsContentBean
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * Stores the confirmed items of sourceLink (an item without a link gets it), then emits them. Runs
 * on the scheduler the Observable is subscribed on.
 */
class DownloadObservable(
    private val sourceLink: String?,
    private val items: MutableList<InsContentBean?>
) : ObservableOnSubscribe<List<InsContentBean>> {
    override fun subscribe(emitter: ObservableEmitter<List<InsContentBean>>) {
        val dao = AppDatabase.getDatabase().getInsContentDao()
        val stored = items.filterNotNull()
        for (bean in stored) {
            if (bean.sourceLink == null) bean.sourceLink = sourceLink
            dao.insert(bean)
        }
        emitter.onNext(stored)
        emitter.onComplete()
    }
}
