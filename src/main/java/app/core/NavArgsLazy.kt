/*
 * Lazily builds a NavArgs instance by calling the args class's static fromBundle method on the
 * bundle from argumentProducer, then keeps it so later reads skip both the producer and
 * reflection.
 */
package app.core

import android.os.Bundle
import kotlin.reflect.KClass

class NavArgsLazy<Args: NavArgs>(
    private val navArgsClass: KClass<Args>,
    private val argumentProducer: () -> Bundle
) : Lazy<Args> {
    private var cached: Args? = null

    override val value: Args
        get() {
            var args = cached
            if (args == null) {
                val bundle = argumentProducer()
                // The static fromBundle method is looked up once per args class and cached.
                val method = bundleHolder.getOrPut(navArgsClass) {
                    navArgsClass.java.getMethod("fromBundle", *bundleClasses)
                }

                // The null receiver works only because fromBundle is static.
                args = method.invoke(null, bundle) as Args
                cached = args
            }

            return args
        }

    override fun isInitialized(): Boolean {
        return cached != null
    }
}
