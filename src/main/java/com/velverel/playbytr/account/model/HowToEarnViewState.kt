/*
 * Screen state for the how-to-earn view: a list of earn sections plus disclaimer text.
 */
package com.velverel.playbytr.account.model

data class HowToEarnViewState(
    val earnInfoList: List<EarnInfo>,
    val disclaimerText: String
)
