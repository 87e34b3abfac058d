/*
 * Immutable record for one earn option, holding its credits, rank and mutable link.
 */
package com.velverel.playbytr.privinix.domain.earn

data class EarnCategoryModel(
    val name : String,
    val message : String,
    val tierCredits : Int,
    val rewardCredits : Int,
    val rank : Int,
    var url : String
) {
}
