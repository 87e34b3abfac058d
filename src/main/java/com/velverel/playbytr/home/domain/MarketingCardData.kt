/*
 * Holds two lists together: LorvalinMobileCard items and HomeTargetSection items, both read-only.
 */
package com.velverel.playbytr.home.domain

import com.velverel.playbytr.home.model.HomeCardItem
import com.velverel.playbytr.galmevel.domain.models.LorvalinMobileCard

data class MarketingCardData(
    val lorvalinGalmeVel: List<LorvalinMobileCard>,
    val adobePrireZo: List<HomeCardItem.HomeTargetSection>
)
