/*
 * Holds a chosen offer filter made of a state and sets of chosen properties and types.
 */
package com.velverel.playbytr.offers.viewmodels

import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import offers.viewmodel.StateFilter

data class SelectedOffersFilter(
    val state: StateFilter,
    val properties: MutableSet<PropertyUiModel>,
    val types: MutableSet<String>
)
{
    override fun equals(other: Any?): Boolean
    {
        if (this === other) { return true }
        if (other == null || other !is SelectedOffersFilter) { return false }

        // The state must be the very same instance, compared by reference, while both sets are
        // compared by content, so sets with equal elements match in any order.
        if (this.state !== other.state) { return false }
        if (this.properties != other.properties) { return false }
        if (this.types != other.types) { return false }

        return true
    }
}
