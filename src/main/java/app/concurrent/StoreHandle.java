/*
 * Extends StoreAccess with suspending updateData and transformData, taking Function2 and Function3
 * blocks, and exposes its StorageLayer.
 */
package app.concurrent;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public interface StoreHandle extends StoreAccess {
    Object updateData(Function2 function2, Continuation continuation);
    Object transformData(Function3 function3, Continuation continuation);
    StorageLayer getStorage();
}
