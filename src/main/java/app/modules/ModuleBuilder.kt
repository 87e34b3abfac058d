/*
 * Builds an a_2 with enabled, which defaults to false, and then runs the declaration block on it.
 */
package app.modules

import hj.a_2

internal fun buildModule(
    enabled: Boolean = false,
    moduleDeclaration: a_2.() -> Unit
): a_2 = a_2(enabled).apply(
    moduleDeclaration
)
