/*
 * Starts a coroutine through its interceptor and sends any exception thrown during the start to a
 * continuation. Both public starters resume with Unit using resumeCancellableWith. On failure, the
 * helper below resumes the given continuation with that failure.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

private fun Continuation<*>.resumeWithException(e: Throwable) {
    resumeWith(Result.failure(e))
    // The exception is rethrown after the continuation is resumed, so it also escapes the starter.
    throw e
}

/**
 * Starts coroutine.
 */
public fun startCoroutineSafely(continuation: Continuation<Unit>, errorContinuation: Continuation<*>) {
    try {
        continuation.intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        errorContinuation.resumeWithException(e)
    }
}

/**
 * Starts coroutine cancellable.
 */
public fun <R, T> startCoroutineCancellable(block: suspend R.() -> T, receiver: R, completion: Continuation<T>, onCancellation: ((cause: Throwable) -> Unit)? = null) {
    try {
        block.createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        completion.resumeWithException(e)
    }
}
