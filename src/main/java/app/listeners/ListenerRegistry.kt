/*
 * Keeps listeners in insertion order, allows duplicates, and remove drops only the first match.
 */
package app.listeners

private class ListenerRegistry {
    private val listeners = ArrayList<Listener>()

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }
}
