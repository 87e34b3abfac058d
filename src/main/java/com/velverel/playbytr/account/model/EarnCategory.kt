package com.velverel.playbytr.account.model

import dl.c_2

/**
 * Credits are Int?, so null stays distinct from zero.
 */
data class EarnCategory(
    @c_2("name")
    val name: String?,
    @c_2("message")
    val message: String?,
    @c_2("tierCredits")
    val tierCredits: Int?,
    @c_2("rewardCredits")
    val rewardCredits: Int?,
    @c_2("image")
    val image: com.velverel.playbytr.account.model.EarnImage?
)
