/*
 * StoreAccess that adds a suspending readFromDisk call.
 */
package app.concurrent;

import kotlin.coroutines.Continuation;

public interface StoreReader extends StoreAccess {
    Object readFromDisk(Continuation continuation);
}
