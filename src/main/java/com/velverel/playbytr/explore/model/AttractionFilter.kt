/*
 * Contract for a filter that is fed attractions and property names and then decides, for each
 * attraction, whether it is shown.
 */
package com.velverel.playbytr.explore.model

import com.velverel.playbytr.attractions.model.BaseAttraction

interface AttractionFilter {
    fun shouldShowAttraction(attraction: BaseAttraction): Boolean
    fun updateFilterList(attractions: List<BaseAttraction>?)
    fun updateFilterPropList(allProps: List<String>?)
}
