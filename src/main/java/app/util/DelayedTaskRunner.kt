package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Class that can be subclassed so that it can schedule a method with a delay
 */
abstract class DelayedTaskRunner(private val scope: CoroutineScope) {

    /**
     * Schedules a method to be run in the future.
     */
    fun scheduleDelayed(
        delayInMillis: Long,
        body: () -> Unit,
    ): Job {
        return scope.launch {
            if (!isActive) return@launch
            try {
                // Cancellation during the delay skips body. A CancellationException thrown by body
                // is swallowed, so the job completes normally.
                delay(delayInMillis)
            } catch (e: CancellationException) {
                return@launch
            }
            try {
                body()
            } catch (e: CancellationException) {
                // ignore
            }
        }
    }
}
