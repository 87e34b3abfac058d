/*
 * Sealed base for filter groups, each with a title and a kind.
 */
package com.velverel.playbytr.explore.model

sealed class AttractionFilterGroup {
    abstract val title: String
    abstract val attractionFilterEnum: AttractionFilterEnum
}
