/*
 * Wraps an already known value as a Provider that never defers.
 */
package app.async

data class ValueProvider<out T>(private val value: T) : Provider
{
    override fun getOrNull(): Any? = get()

    override fun get(): Any? = value
}
