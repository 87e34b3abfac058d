/*
 * Immutable display values for one redeemable item: its text, action link and image.
 */
package com.velverel.playbytr.compose.states.redeem

data class RedeemItemState(
    val name: String,
    val description: String,
    val actionTitle: String,
    val actionURL: String,
    val imageUrl: String,
    val imageDescription: String
)
