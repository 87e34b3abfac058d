/*
 * Maps an attraction to the display name of its property, for the string-based base filter to
 * match on.
 */
package com.velverel.playbytr.explore.model

import android.app.Application
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import properties.PropertyNames

class PropertyFilter(
    val app: Application,
    val allProperties: List<PropertyUiModel>?,
) : BaseStringAttractionFilter() {

    override fun getFilterableStringsFromAttraction(attraction: BaseAttraction): HashSet<String> {
        // A null propCode is passed as an empty string. When no name resolves, the set is empty
        // and the attraction adds no strings.
        val propertyName = PropertyNames.resolvePropertyName(app, attraction.propCode.orEmpty(), allProperties)
        return if (propertyName != null) {
            hashSetOf(propertyName)
        } else {
            hashSetOf()
        }
    }
}
