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

    fun <T : Any> subscribeFlowable(source: Flowable<out T>, callback: (T) -> Unit): Disposable =
        source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback(it) }, { Logger.error(it) })

    fun <T : Any> subscribeSingle(source: Single<out T>, callback: (T) -> Unit) = subscribeFlowable(source.toFlowable(), callback)

    fun <T : Any> subscribeMaybe(source: Maybe<out T>, callback: (T) -> Unit) = subscribeFlowable(source.toFlowable(), callback)

    fun whenDone(source: Completable, callback: () -> Unit): Disposable =
        source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback() }, { Logger.error(it) })

    fun <T : Any> subscribe(source: Single<out T>, callback: (T) -> Unit) = subscribeSingle(source, callback)
    fun <T : Any> subscribe(source: Maybe<out T>, callback: (T) -> Unit) = subscribeMaybe(source, callback)
    fun subscribe(source: Completable, callback: () -> Unit) = whenDone(source, callback)
    fun <T : Any> subscribeAsync(source: Single<out T>, callback: (T) -> Unit) = subscribeSingle(source, callback)
    fun <T : Any> subscribeObservable(source: Flowable<out T>, callback: (T) -> Unit) = subscribeFlowable(source, callback)
    fun <T : Any> subscribeMerged(source: Flowable<out T>, callback: (T) -> Unit) = subscribeFlowable(source, callback)
    fun <T : Any> deliver(source: Single<out T>, callback: (T) -> Unit) = subscribeSingle(source, callback)
    fun <T : Any> deliver(source: Maybe<out T>, callback: (T) -> Unit) = subscribeMaybe(source, callback)
    fun <T : Any> execute(source: Single<out T>, callback: (T) -> Unit) = subscribeSingle(source, callback)
    fun <T : Any> execute(source: Maybe<out T>, callback: (T) -> Unit) = subscribeMaybe(source, callback)
    fun <T : Any> observe(source: Single<out T>, callback: (T) -> Unit) = subscribeSingle(source, callback)
    fun <T : Any> observeOnce(source: Single<out T>, callback: (T) -> Unit) = subscribeSingle(source, callback)
    fun <T : Any> observeSingle(source: Maybe<out T>, callback: (T) -> Unit) = subscribeMaybe(source, callback)
    fun <T : Any> observeList(source: Single<out T>, callback: (T) -> Unit) = subscribeSingle(source, callback)
    fun <T : Any> observeList(source: Maybe<out T>, callback: (T) -> Unit) = subscribeMaybe(source, callback)
    fun <T : Any> observeResult(source: Maybe<out T>, callback: (T) -> Unit) = subscribeMaybe(source, callback)
    fun observeThen(source: Completable, callback: () -> Unit) = whenDone(source, callback)
    fun <T : Any> whenLoaded(source: Single<out T>, callback: (T) -> Unit) = subscribeSingle(source, callback)
    fun <T : Any> onResult(source: Single<out T>, callback: (T) -> Unit) = subscribeSingle(source, callback)
    fun <T : Any> onInsert(source: Maybe<out T>, callback: (T) -> Unit) = subscribeMaybe(source, callback)
    fun onComplete(source: Completable, callback: () -> Unit) = whenDone(source, callback)
}

fun <T : Any> Single<out T>.subscribeResult(callback: (T) -> Unit) = CallbackUtils.subscribeSingle(this, callback)
fun <T : Any> Maybe<out T>.subscribeResult(callback: (T) -> Unit) = CallbackUtils.subscribeMaybe(this, callback)
fun <T : Any> Flowable<out T>.subscribeResult(callback: (T) -> Unit) = CallbackUtils.subscribeFlowable(this, callback)
fun Completable.subscribeResult(callback: () -> Unit) = CallbackUtils.whenDone(this, callback)
