package com.pelbenex.insave.utils.user.rx

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import org.reactivestreams.Publisher

/**
 * For retryWhen: resubscribes after an error up to retryCount times (any negative count retries
 * without limit), then passes the error on.
 */
class RxRetryWhen(private val retryCount: Int) : Function<Flowable<Throwable>, Publisher<*>> {
    private var retries = 0

    override fun apply(errors: Flowable<Throwable>): Publisher<*> {
        return errors.flatMap { error ->
            if (retryCount < 0 || retries++ < retryCount) Flowable.just(error) else Flowable.error<Throwable>(error)
        }
    }
}
