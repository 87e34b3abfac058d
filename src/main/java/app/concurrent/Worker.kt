package app.concurrent

/**
 * Runs the underlying work using a Mutex to ensure only one instance of the work runs at a time
 */
abstract class Worker {
    private val lock = Fi.Mutex()
    /**
     * A completion handle that indicates if doWork has finished at least once
     */
    private val combinedJob = wi.CompletableDeferred<Unit>()

    /**
     * Suspends until the first call to [doWork] completes
     */
    suspend fun await() {
        combinedJob.await()
    }

    /**
     * Does the actual work. When this method returns, the [await] method will unblock
     */
    protected abstract suspend fun doWork()

    /**
     * Triggers work. This should be called instead of [doWork] to ensure you are not executing the work concurrently
     */
    suspend fun runLoop() {
        // Once the work has completed, later calls return without taking the lock.
        if (combinedJob.isCompleted) return
        lock.lock()
        try {
            // Checked again under the lock because another caller may have finished the work while
            // this one waited.
            if (!combinedJob.isCompleted) {
                doWork()
                // If doWork throws, this is skipped, so a later call runs the work again.
                combinedJob.complete(Unit)
            }
        } finally {
            lock.unlock()
        }
    }
}
