/*
 * A titled group of earn categories, with an optional list and rank.
 */
package com.velverel.playbytr.privinix.data.db.model

import java.io.Serializable

data class EarnInfoEntity(
    val title: String,
    val categories: List<EarnCategoryEntity>?,
    val rewardsRank: Int?
): Serializable
