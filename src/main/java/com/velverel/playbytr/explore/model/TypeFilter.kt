/*
 * Supplies the string an attraction is filtered by: its category, or a resource label when the
 * category is null or empty, wrapped in a one-element set.
 */
package com.velverel.playbytr.explore.model

import android.app.Application
import app.resources2.StringResources
import com.velverel.playbytr.attractions.model.BaseAttraction

class TypeFilter(val app: Application) : BaseStringAttractionFilter() {
    override fun getFilterableStringsFromAttraction(attraction: BaseAttraction): HashSet<String> {
        // Attractions without a category fall back to a default label
        return if (attraction.category.isNullOrEmpty()) {
            hashSetOf(app.getString(StringResources.default_category))
        } else {
            hashSetOf(attraction.category ?: "")
        }
    }
}
