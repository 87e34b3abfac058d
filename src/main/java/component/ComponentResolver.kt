package component

import app.reactnative.ExitStateType

object ComponentResolver {

    /**
     * Returns the entry whose name matches [componentEnumName] ignoring case, or
     * [ExitStateType.UNKNOWN_COMPONENT] carrying the unmatched name.
     */
    fun findComponentByName(componentEnumName: String): ExitStateType {
        // Matching ignores case, so any casing of an entry name resolves to it; the first match in
        // declaration order wins.
        val found = ExitStateType.entries.firstOrNull { comp ->
            comp.name.equals(componentEnumName, ignoreCase = true)
        }
        return found ?: ExitStateType.UNKNOWN_COMPONENT.apply {
            componentName = componentEnumName
        }
    }
}
