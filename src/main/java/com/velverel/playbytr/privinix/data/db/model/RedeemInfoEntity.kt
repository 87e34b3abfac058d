/*
 * Holds one redeem entry as flat fields, each nullable, and implements Serializable so it can be
 * serialized whole.
 */
package com.velverel.playbytr.privinix.data.db.model

import java.io.Serializable

data class RedeemInfoEntity(
    val name: String?,
    val description: String?,
    val actionTitle: String?,
    val actionURL: String?,
    val imageUrl: String?,
    val imageDescription: String?,
    val rewardsRank: Int?
): Serializable
