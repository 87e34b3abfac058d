package app.fetch2;

import kotlin.coroutines.Continuation;

/**
 * Suspend functions seen from Java: each returns its result or suspends and resumes through the
 * continuation.
 */
public interface SuspendFetcher {
    Object loadData(Continuation continuation);

    Object refreshData(Continuation continuation);
}
