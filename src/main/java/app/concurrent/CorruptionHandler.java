/*
 * Suspending callback, taking a trailing Continuation, that handles a DataStore
 * CorruptionException.
 */
package app.concurrent;

import androidx.datastore.core.CorruptionException;

import kotlin.coroutines.Continuation;

public interface CorruptionHandler {
    Object handleCorruption(CorruptionException corruptionException, Continuation continuation);
}
