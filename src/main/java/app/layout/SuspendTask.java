package app.layout;

import kotlin.coroutines.Continuation;

/**
 * May return the coroutine suspension marker instead of a value; the continuation then receives
 * the result.
 */
public interface SuspendTask {
    // Suspending call; the result is delivered through the continuation.
    Object awaitResult(Continuation continuation);
}
