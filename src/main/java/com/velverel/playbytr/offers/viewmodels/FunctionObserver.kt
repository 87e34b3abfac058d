/*
 * Wraps a Kotlin function as a LiveData Observer that passes each value to it.
 */
package com.velverel.playbytr.offers.viewmodels

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver<T>(private val function: Function1<T, Unit>) : Observer<T>, FunctionAdapter{
    override fun onChanged(value: T) {
        function.invoke(value)
    }
    /**
     * Two wrappers are equal when they wrap the same function object, and hashCode is taken from
     * that same function so the two agree.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter)
            return functionDelegate == other.functionDelegate
        return false
    }
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
    override val functionDelegate: Function<Unit>
        get() = function
}
