/*
 * Turns modifier chains containing composed elements, which hold factory lambdas added by
 * composed(), into chains of the modifiers those factories return. Both public materialize entry
 * points share one expansion routine, and materializeWithRestart wraps it in a T and N call pair.
 */
package compose.modifier

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.NoInspectorInfo

/**
 * Replaces every [ComposedModifier] in [modifier] with the modifier its factory produces.
 */
fun Composer.materialize(modifier: Modifier): Modifier {
    return this.materializeInternal(modifier)
}

fun Modifier.composed(
    inspectorInfo: InspectorInfo.() -> Unit = NoInspectorInfo,
    factory: @Composable Modifier.() -> Modifier
): Modifier = this.then(
    ComposedModifier(inspectorInfo, factory)
)

private fun Composer.materializeInternal(modifier: Modifier): Modifier {
    // A chain with no composed element is returned as is, without the A and R calls.
    if (modifier.all { it !is ComposedModifier }) {
        return modifier
    }

    // group around the expansion of the composed elements
    A(1219399079)
    val result = modifier.fold<Modifier>(Modifier) { acc, element ->
        acc.then(if (element is ComposedModifier) {
            @Suppress("UNCHECKED_CAST")
            val factory = element.factory as Modifier.(Composer, Int) -> Modifier // store in a local before using below
            val produced = factory(Modifier, this, 0)
            // The produced modifier may itself contain composed elements, so it is expanded
            // recursively.
            materialize(produced)
        } else {
            element
        })
    }
    R()
    return result
}

fun Composer.materializeWithRestart(modifier: Modifier): Modifier {
    T(439770924)
    val result = this.materializeInternal(modifier)
    N()
    return result
}
