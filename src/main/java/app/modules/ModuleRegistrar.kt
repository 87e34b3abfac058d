/*
 * Appends clazz through second.c(), passes a name built by b_2.a, second and true to first.e, and
 * returns the same pair.
 */
package app.modules

import ej.b_2
import fj.c_2
import hj.a_2
import kotlin.reflect.KClass

internal infix fun Pair<a_2, c_2>.addClass(clazz: KClass<*>) = also {
    val descriptor = second
    with(descriptor.c()) {
        f(e() + clazz)
    }
    val beanName = b_2.a(
        clazz,
        second.c().c(),
        second.c().d()
    )
    first.e(beanName, second, true)
}
