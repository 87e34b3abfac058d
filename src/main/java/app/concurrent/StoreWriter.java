/*
 * StoreReader that adds a suspending applyWrite taking the value to write.
 */
package app.concurrent;

import kotlin.coroutines.Continuation;

public interface StoreWriter extends StoreReader {
    Object applyWrite(Object obj, Continuation continuation);
}
