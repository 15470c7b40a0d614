/*
 * Lifecycle-bound subscribe helpers for Flowable, Observable and Single. Each one applies the
 * matching RxUtils transformer, which runs upstream on the io scheduler and delivers on the main
 * thread. It then wraps the stream in an AutoDispose proxy. A subscription made through that proxy
 * is disposed when the owner reaches ON_DESTROY.
 */
package com.pelbenex.insave.utils.user.rx

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import autodispose2.AutoDispose
import autodispose2.FlowableSubscribeProxy
import autodispose2.ObservableSubscribeProxy
import autodispose2.SingleSubscribeProxy
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider

fun <T : Any> Flowable<T>.transform(owner: LifecycleOwner): FlowableSubscribeProxy<T> {
    // Only the Flowable variant retries, because it uses applySchedulers with its default
    // retryCount of -1.
    return compose(RxUtils.applySchedulers<T>())
        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
            owner, Lifecycle.Event.ON_DESTROY)))
}

fun <T : Any> Observable<T>.transform(owner: LifecycleOwner): ObservableSubscribeProxy<T> {
    return compose(RxUtils.io_main<T>())
        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
            owner, Lifecycle.Event.ON_DESTROY)))
}

fun <T : Any> Single<T>.transform(owner: LifecycleOwner): SingleSubscribeProxy<T>{
    return compose(RxUtils.io_main_single<T>())
        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(
            owner, Lifecycle.Event.ON_DESTROY)))
}
