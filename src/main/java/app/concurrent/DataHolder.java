/*
 * Pairs a g_2 getter with a suspending transaction runner that takes a Function2.
 */
package app.concurrent;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import zi.g_2;

public interface DataHolder {
    Object runTransaction(Function2 function2, Continuation continuation);
    g_2 getData();
}
