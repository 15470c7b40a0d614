package com.pelbenex.insave.ui.fragment

import com.pelbenex.insave.MyApp
import com.pelbenex.insave.db.bean.InsContentBean
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Hears DownloadObservable's store of confirmed items on the main thread: shows the records and, as
 * HomeParseCallback does, marks the confirm finished (the stored link, or null when storing failed).
 */
class DownloadSubscriber(private val listener: ParseResultListener) : Observer<List<InsContentBean>> {
    override fun onSubscribe(d: Disposable) {}

    override fun onNext(stored: List<InsContentBean>) {
        markEnsureFinished(stored.firstOrNull()?.sourceLink ?: "")
        listener.fragment.refreshUi()
    }

    override fun onError(e: Throwable) {
        markEnsureFinished(null)
    }

    override fun onComplete() {}

    private fun markEnsureFinished(message: String?) {
        MyApp.instance.let {
            it.isSignInPending = true
            it.isEnsurePending = false
            it.parseMessage = message
        }
    }
}
