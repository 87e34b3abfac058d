package com.velverel.playbytr.explore.model

import kotlin.comparisons.compareValuesBy

/**
 * 필터 항목의 공통 상위 클래스. 라벨, 선택 상태 순으로 정렬된다.
 */
sealed class AttractionFilterTypeItem : Comparable<AttractionFilterTypeItem> {
    abstract val isDefaultItem: Boolean
    abstract val filterTier: FilterTierEnum
    abstract val textLabel: String
    abstract var isSelected: Boolean
    /**
     * Sorts by textLabel, then by isSelected with false first; toggling selection can reorder
     * equal labels.
     */
    override fun compareTo(other: AttractionFilterTypeItem): Int =
        compareValuesBy(this, other, { it.textLabel }, { it.isSelected })
}
