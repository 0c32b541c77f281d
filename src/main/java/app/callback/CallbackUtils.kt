package app.callback

import app.log.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Runs an Rx source on the io thread and hands each result to the callback on the main thread.
 * Errors are logged and the callback is not called.
 */
object CallbackUtils {

    fun <T> subscribeFlowable(source: Flowable<out T>, callback: (T) -> Unit): Disposable =
        source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback(it) }, { Logger.error(it) })

    fun <T> subscribeSingle(source: Single<out T>, callback: (T) -> Unit) = subscribeFlowable(source.toFlowable(), callback)

    fun <T> subscribeMaybe(source: Maybe<out T>, callback: (T) -> Unit) = subscribeFlowable(source.toFlowable(), callback)

    fun whenDone(source: Completable, callback: () -> Unit): Disposable =
        source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback() }, { Logger.error(it) })

    fun <T> subscribe(source: Single<out T>, callback: (T) -> Unit) = subscribeSingle(source, callback)
    fun <T> subscribe(source: Maybe<out T>, callback: (T) -> Unit) = subscribeMaybe(source, callback)
    fun subscribe(source: Completable, callback: () -> Unit) = whenDone(source, callback)
    fun <T> subscribeAsync(source: Single<out T>, callback: (T) -> Unit) = subscribeSingle(source, callback)
    fun <T> subscribeObservable(source: Flowable<out T>, callback: (T) -> Unit) = subscribeFlowable(source, callback)
    fun <T> subscribeMerged(source: Flowable<out T>, callback: (T) -> Unit) = subscribeFlowable(source, callback)
    fun <T> deliver(source: Single<out T>, callback: (T) -> Unit) = subscribeSingle(source, callback)
    fun <T> deliver(source: Maybe<out T>, callback: (T) -> Unit) = subscribeMaybe(source, callback)
    fun <T> execute(source: Single<out T>, callback: (T) -> Unit) = subscribeSingle(source, callback)
    fun <T> execute(source: Maybe<out T>, callback: (T) -> Unit) = subscribeMaybe(source, callback)
    fun <T> observe(source: Single<out T>, callback: (T) -> Unit) = subscribeSingle(source, callback)
    fun <T> observeOnce(source: Single<out T>, callback: (T) -> Unit) = subscribeSingle(source, callback)
    fun <T> observeSingle(source: Maybe<out T>, callback: (T) -> Unit) = subscribeMaybe(source, callback)
    fun <T> observeList(source: Single<out T>, callback: (T) -> Unit) = subscribeSingle(source, callback)
    fun <T> observeList(source: Maybe<out T>, callback: (T) -> Unit) = subscribeMaybe(source, callback)
    fun <T> observeResult(source: Maybe<out T>, callback: (T) -> Unit) = subscribeMaybe(source, callback)
    fun observeThen(source: Completable, callback: () -> Unit) = whenDone(source, callback)
    fun <T> whenLoaded(source: Single<out T>, callback: (T) -> Unit) = subscribeSingle(source, callback)
    fun <T> onResult(source: Single<out T>, callback: (T) -> Unit) = subscribeSingle(source, callback)
    fun <T> onInsert(source: Maybe<out T>, callback: (T) -> Unit) = subscribeMaybe(source, callback)
    fun onComplete(source: Completable, callback: () -> Unit) = whenDone(source, callback)
}

fun <T> Single<out T>.subscribeResult(callback: (T) -> Unit) = CallbackUtils.subscribeSingle(this, callback)
fun <T> Maybe<out T>.subscribeResult(callback: (T) -> Unit) = CallbackUtils.subscribeMaybe(this, callback)
fun <T> Flowable<out T>.subscribeResult(callback: (T) -> Unit) = CallbackUtils.subscribeFlowable(this, callback)
fun Completable.subscribeResult(callback: () -> Unit) = CallbackUtils.whenDone(this, callback)
