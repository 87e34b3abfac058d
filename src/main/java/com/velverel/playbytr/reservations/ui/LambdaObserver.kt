/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow the wrapped function, so
 * two wrappers of one lambda match as the same observer.
 */
package com.velverel.playbytr.reservations.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LambdaObserver<T>(private val function: (t: T?) -> Unit) : Observer<T>,FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Any Observer that also exposes a function delegate is equal when the delegates match.
        return if( other is Observer<*> && other is FunctionAdapter){
            getFunctionDelegate() == other.getFunctionDelegate()
        }else{
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
