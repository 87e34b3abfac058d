/*
 * Wraps the pool's acquire and release in one private lock, so threads sharing the pool never run
 * either call at once.
 */
package app.pool2

import androidx.core.util.Pools

class SynchronizedPool(maxPoolSize: Int) : Pools.SimplePool<Any>(maxPoolSize) {

    private val lock = Any()

    override fun acquire(): Any? {
        synchronized(lock) {
            return super.acquire()
        }
    }

    override fun release(instance: Any): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }
}
