/*
 * Runs a suspend block on the main dispatcher as soon as a Coroutine is built, and sends its
 * outcome to optional success, error, cancel and completion handlers set through chained builder
 * calls. The launch is dispatched rather than run inline, so handlers set in the same call chain
 * on the main thread are in place before the block starts. Each handler field is read only when
 * the running coroutine reaches it.
 */
package app.coroutine

import app.log.Logger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class Coroutine<T>(
    val scope: CoroutineScope,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T,
) {

    companion object {

        private val globalScope: CoroutineScope = MainScope()

        fun <T> newCoroutine(
            scope: CoroutineScope,
            context: CoroutineContext,
            block: suspend CoroutineScope.() -> T,
        ): Coroutine<T> {
            return Coroutine(scope, context, block)
        }
    }

    inner class SuccessHandler<VALUE>(val context: CoroutineContext?, val value: suspend CoroutineScope.(VALUE) -> Unit)

    inner class ErrorHandler(val context: CoroutineContext?, val value: suspend CoroutineScope.() -> Unit)

    class ResultHolder<VALUE>

    private var onCancel: ErrorHandler? = null
    private var onSuccess: SuccessHandler<T>? = null
    private var onFailure: SuccessHandler<Throwable>? = null
    private var onComplete: ErrorHandler? = null
    private var timeoutMillis: Long? = null

    private var resultHolder: ResultHolder<out T>? = null
    /**
     * Starting the launch in the initializer means construction starts the work; there is no
     * separate start call.
     */
    private val job: Job = executeInternal(context, block)

    private fun executeInternal(
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> T,
    ): Job = scope.plus(Dispatchers.Main).launch {
        try {
            ensureActive()
            // The block is wrapped in a timeout only when timeoutMillis is above zero. Null or
            // zero runs it unbounded, and when a timeout expires, the CancellationException branch
            // catches the resulting TimeoutCancellationException.
            val timeMillis = timeoutMillis ?: 0L
            val value = withContext(scope.coroutineContext.plus(context)) {
                if (timeMillis > 0L) {
                    withTimeout(timeMillis) {
                        block()
                    }
                } else {
                    block()
                }
            }
            // This second check means a cancel that lands during the block's last step skips
            // onSuccess and goes to the cancel branch.
            ensureActive()
            onSuccess?.let { dispatch(this, value, it) }
        } catch (e: CancellationException) {
            Logger.error("\u4efb\u52a1\u53d6\u6d88")
            // ErrorHandler blocks take no value, so they are fitted to the generic dispatch by
            // ignoring the Unit argument.
            onCancel?.let { dispatch(this, Unit) { _ -> it.value(this) } }
        } catch (error: Throwable) {
            Logger.error(error)
            if (resultHolder != null) throw NullPointerException()
            // Error and completion handlers run only while this coroutine is still active, so they
            // are skipped after cancellation.
            onFailure?.let { if (isActive) dispatch(this, error, it) }
        } finally {
            onComplete?.let { if (isActive) dispatch(this, Unit) { _ -> it.value(this) } }
        }
    }

    private suspend fun <V> dispatch(scope: CoroutineScope, value: V, handler: SuccessHandler<V>) =
        dispatch(scope, value, handler.context, handler.value)

    /**
     * With no handler context, the block runs directly in the given scope. Otherwise the scope's
     * context is merged with the handler's context, whose elements take precedence.
     */
    private suspend fun <V> dispatch(scope: CoroutineScope, value: V, context: CoroutineContext? = null, block: suspend CoroutineScope.(V) -> Unit) {
        if (context == null) scope.block(value) else withContext(scope.coroutineContext.plus(context)) { block(value) }
    }

    /**
     * Each builder replaces any earlier handler of its kind and returns this Coroutine for
     * chaining.
     */
    fun onSuccess(context: CoroutineContext? = null, block: suspend CoroutineScope.(T) -> Unit) = apply { onSuccess = SuccessHandler(context, block) }

    fun onError(context: CoroutineContext? = null, block: suspend CoroutineScope.(Throwable) -> Unit) = apply { onFailure = SuccessHandler(context, block) }

    fun onCancel(context: CoroutineContext? = null, block: suspend CoroutineScope.() -> Unit) = apply { onCancel = ErrorHandler(context, block) }

    fun onComplete(context: CoroutineContext? = null, block: suspend CoroutineScope.() -> Unit) = apply { onComplete = ErrorHandler(context, block) }
}
