/*
 * Joins two modifiers into one chain, so folding, predicates, equality and printing all treat
 * left's elements as coming before right's.
 */
package compose.modifier

/**
 * A Modifier made of two Modifiers, allowing chaining of [Modifier]s.
 */
class CombinedModifier(val left: Modifier, val right: Modifier) : Modifier {
    /**
     * Folds left first and feeds its result into right's fold, so elements are visited in chain
     * order.
     */
    override fun <R> fold(initial: R, operation: (R, Modifier.Element) -> R): R {
        return right.fold(left.fold(initial, operation), operation)
    }

    override fun all(predicate: (Modifier.Element) -> Boolean): Boolean =
        left.all(predicate) && right.all(predicate)

    override fun equals(other: Any?): Boolean =
        other is CombinedModifier && left == other.left && right == other.right

    override fun hashCode(): Int = left.hashCode() + 31 * right.hashCode()

    override fun toString(): String = "[" + fold("") { acc, element ->
        if (acc.isEmpty()) element.toString() else "$acc, $element"
    } + "]"
}
