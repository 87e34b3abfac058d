/*
 * Holds a list of tiers together with the user's tier, which may be null.
 */
package com.velverel.playbytr.account.ui

import com.velverel.playbytr.account.model.Tier

data class TierData(val tiers: List<Tier>, val userTier: Tier?)
