package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import wi.Q_2

/**
 * Converts a deferred value into a [ListenableFuture].
 *
 * The returned future completes with the same result or failure as the original
 * deferred value. A [CancellationException] on completion is propagated as a
 * cancellation of the resulting future.
 *
 * @param tag Object returned by the resolver.
 * @return A [ListenableFuture] mirroring the completion state of this deferred value.
 */
fun Q_2<*>.asListenableFuture(tag: Any? = "Deferred.asListenableFuture") =
    CallbackToFutureAdapter.getFuture { completer ->
        with(this) {
            // The callback receives null on success and the failure otherwise; the future is
            // completed exactly once from here.
            V { e ->
                if (e != null) {
                    // Cancellation is checked first so it cancels the future instead of failing it
                    // with an ExecutionException.
                    when (e) {
                        is CancellationException -> completer.setCancelled()
                        else -> completer.setException(e)
                    }
                } else {
                    completer.set(p())
                }
            }
        }
        // CallbackToFutureAdapter only uses this return value as a debug label in the future's
        // toString.
        tag
    }
