package app.async

import android.os.Looper
import java.util.concurrent.atomic.AtomicInteger

/**
 * Computes a value at most once. State 0 is not started, 1 is running, 2 is succeeded and 999 is
 * failed.
 */
abstract class DeferredValue : Provider, Runnable {
    private val state = AtomicInteger(0)
    @Volatile
    private var result: Any? = null

    companion object
    {
        // Filled on the first read of resolveMainThread, then reused.
        private var mainThread: Thread? = null
            private set

        val resolveMainThread: Thread? get()
        {
            if (mainThread == null)
                mainThread = Looper.getMainLooper().thread
            return mainThread
        }

        // Throws NullPointerException if no main thread could be resolved.
        val requireMainThread: Thread get() = resolveMainThread!!
    }

    /**
     * Wait for task completion without busy-looping
     */
    private fun awaitCompletion()
    {
        // This uses the same monitor that run() notifies in its finally block. isDone is checked
        // under the lock, so a finish just before wait() is not missed. The loop also absorbs
        // spurious wakeups.
        synchronized(this)
        {
            while (!isDone)
            {   // Double-check
                (this as java.lang.Object).wait()    // Release lock and sleep
            }
        }
    }

    /**
     * True only for 2 or 999.
     */
    private val isDone: Boolean get()
    {
        val currentState = state.get()
        return currentState != 0 && currentState != 1
    }

    /**
     * Compute the value - implemented by subclass
     */
    abstract fun compute(): Any?

    private val isCurrentThreadMain get() = Thread.currentThread() == requireMainThread

    override fun run()
    {
        // Only the first caller transitions from 0→1 and runs compute()
        if (state.compareAndSet(0, 1))
        {
            // result is written before the state changes, so a reader that sees 2 or 999 also sees
            // the result.
            try
            {
                result = compute()
                state.set(2)  // Success
            } catch (e: Throwable)
            {
                result = e
                state.set(999) // Error
            } finally // Notify all waiting threads
            {
                // Runs on both success and failure, so waiters wake either way.
                synchronized(this)
                {
                    (this as java.lang.Object).notifyAll()
                }
            }
        }
        // Else: Already running or done - do nothing
    }

    /**
     * Like get(), but a failed compute() yields null, which cannot be told apart from a computed
     * null.
     */
    override fun getOrNull(): Any?
    {
        while (true)
        {
            when (state.get())
            {
                2 ->  // Success - return result
                    return result

                999 -> // Error - no value
                    return null

                0 -> // Not started - run it ourselves
                {
                    // The main thread never runs compute() here; it waits for another thread to
                    // finish it.
                    if (isCurrentThreadMain)
                    {
                        awaitCompletion() // On MAIN - use wait(), DON'T call run()
                        continue
                    } else // Off MAIN - safe to run
                        run()
                }

                1 -> // In progress - wait efficiently
                {
                    awaitCompletion() // This releases the CPU!
                    // After notified, re-check state
                }
                // Continue loop to check result
            }
        }
    }

    /**
     * If nothing has started and the caller is off the main thread, compute() runs on the caller's
     * thread. Whatever compute() threw is rethrown.
     */
    override fun get(): Any?
    {
        while (true)
        {
            when (state.get())
            {
                2 ->  // Success - return result
                    return result

                999 -> // Error - throw stored exception
                    throw result as Throwable

                0 -> // Not started - run it ourselves
                {
                    if (isCurrentThreadMain)
                    {
                        awaitCompletion() // On MAIN - use wait(), DON'T call run()
                        continue
                    } else // Off MAIN - safe to run
                        run()
                }

                1 -> // In progress - wait efficiently
                {
                    awaitCompletion() // This releases the CPU!
                    // After notified, re-check state
                }
                // Continue loop to check result
            }
        }
    }
}
