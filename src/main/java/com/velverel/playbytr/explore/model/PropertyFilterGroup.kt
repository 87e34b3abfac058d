/*
 * Groups property filter items under a title, with PROPERTY as the default filter tag.
 */
package com.velverel.playbytr.explore.model

class PropertyFilterGroup(
    override val attractionFilterEnum: AttractionFilterEnum = AttractionFilterEnum.PROPERTY,
    override val title: String,
    val filterItemList: List<PropertyFilterItem>,
) : AttractionFilterGroup()
