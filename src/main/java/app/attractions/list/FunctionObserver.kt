/*
 * Wraps a (T) -> Unit function as an androidx Observer and passes each onChanged value straight to
 * it. As a FunctionAdapter it exposes that function, and equals and hashCode are both built on it.
 */
package app.attractions.list

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Hashing the wrapped function keeps hashCode in step with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
