/*
 * Reusable transformers that subscribe upstream on the io scheduler and pass emissions to the
 * Android main thread, one for each stream type.
 */
package com.pelbenex.insave.utils.user.rx

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.FlowableTransformer
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

object RxUtils {
    @JvmStatic
    fun <T : Any> applySchedulers(retryCount: Int = -1): FlowableTransformer<T, T> {
        // retryCount goes unchanged to RxRetryWhen, which decides when a failed upstream is
        // resubscribed. The Observable and Single transformers below have no retry. observeOn
        // comes last so subscribers receive items on the main thread.
        return FlowableTransformer { upstream ->
            upstream.retryWhen(RxRetryWhen(retryCount))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    @JvmStatic
    fun <T : Any> io_main(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    @JvmStatic
    fun <T : Any> io_main_single(): SingleTransformer<T, T> {
        return SingleTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
