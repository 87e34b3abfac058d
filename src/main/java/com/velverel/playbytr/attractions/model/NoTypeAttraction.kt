package com.velverel.playbytr.attractions.model

import androidx.annotation.Keep

@Keep
class NoTypeAttraction : BaseAttraction() {
    /**
     * Contributes no filterable text; the list is always empty.
     */
    override val availableFilterFields: List<String>
        get() = emptyList()
}
