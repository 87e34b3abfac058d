package com.velverel.playbytr.explore.model

import filters.FilterBase

class StayStringFilters: FilterBase() {
    companion object {

        /**
         * Each call returns a new instance that adds no state beyond FilterBase.
         */
        fun create(): StayStringFilters = StayStringFilters()
    }

    /**
     * @return True if any filter is applied; stays have none, so always false
     */
    fun hasAtLeastOneSelected(): Boolean {
        return false
    }
}
