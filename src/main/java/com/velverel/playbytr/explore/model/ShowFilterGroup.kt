/*
 * Groups show filter items under a title, with the SHOW attraction filter type as default.
 */
package com.velverel.playbytr.explore.model

class ShowFilterGroup(
    override val attractionFilterEnum: AttractionFilterEnum = AttractionFilterEnum.SHOW,
    override val title: String,
    val filterItemList: List<ShowFilterItem>
) : AttractionFilterGroup()
