/*
 * Storage contract of suspending initialize, read, locked-update and withLock calls taking
 * Function1 or Function2 blocks, plus a g_2 flow getter.
 */
package app.concurrent;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import zi.g_2;

public interface StorageLayer {
    Object initializeData(Continuation continuation);
    g_2 getDataFlow();
    Object readData(Continuation continuation);
    Object lockedUpdate(Function1 function1, Continuation continuation);
    Object withLock(Function2 function2, Continuation continuation);
}
