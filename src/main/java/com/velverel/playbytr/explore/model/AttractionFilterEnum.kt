/*
 * Names the four kinds of filter group.
 */
package com.velverel.playbytr.explore.model

enum class AttractionFilterEnum {
    PROPERTY,
    CUISINE,
    PRICE,
    SHOW
}
