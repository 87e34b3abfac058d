/*
 * Serializable value for one earning category, with every field nullable.
 */
package com.velverel.playbytr.privinix.data.db.model

import java.io.Serializable

data class EarnCategoryEntity(
    val name: String?,
    val message: String?,
    val tierCredits: Int?,
    val rewardCredits: Int?,
    val imageUrl: String?,
    val rank: Int?
): Serializable
