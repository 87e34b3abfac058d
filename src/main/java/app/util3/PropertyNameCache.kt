/*
 * Looks up a property's uiFriendlyName by the first case-insensitive propCode match in the last
 * list given to setProperties. It returns null when nothing matches or no list has been set.
 */
package app.util3

import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel

object PropertyNameCache {
    private var properties: List<PropertyUiModel> = emptyList()

    fun setProperties(propList: List<PropertyUiModel>) {
        // Copies the list, so later edits to the caller's list are not seen.
        PropertyNameCache.properties = ArrayList<PropertyUiModel>(propList)
    }

    fun findFriendlyName(propCode: String): String? {
        var property: PropertyUiModel? = null

        // Iterate over a copy so a concurrent setProperties call doesn't interfere
        val iterator: Iterator<PropertyUiModel> = ArrayList(properties).iterator()
        while (iterator.hasNext()) {
            val candidate = iterator.next()
            if (candidate.propCode.equals(propCode, ignoreCase = true)) {
                property = candidate
                break
            }
        }
        return if (property != null) property.uiFriendlyName else null
    }
}
