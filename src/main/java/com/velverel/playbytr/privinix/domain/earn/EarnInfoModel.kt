/*
 * Titled group of earn categories, with a mutable list and rewards rank.
 */
package com.velverel.playbytr.privinix.domain.earn

data class EarnInfoModel(
    val title : String,
    var categories : MutableList<EarnCategoryModel>,
    val rewardsRank : Int
) {
}
