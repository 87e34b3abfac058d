/*
 * Immutable record describing one redeem option: its text, action link, image and rewards rank.
 */
package com.velverel.playbytr.privinix.domain.redeem

data class RedeemInfoModel(
    val name : String,
    val description : String,
    val actionTitle : String,
    val actionURL : String,
    val imageUrl : String,
    val imageDescription: String,
    val rewardsRank: Int
) {
}
