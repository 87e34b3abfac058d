/*
 * Runs a Function2 block through a suspending runInTransaction call.
 */
package app.concurrent;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface Transactor {
    Object runInTransaction(Function2 function2, Continuation continuation);
}
