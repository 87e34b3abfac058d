package app.tiers

import com.velverel.playbytr.privinix.data.network.Tier

object TierLookup {
    /**
     * The tier whose guest profile tier code is [extendedCode], ignoring case; null when none is.
     */
    fun findTier(extendedCode: String, tiers: List<Tier>): Tier? =
        tiers.firstOrNull { it.guestProfileTierCode.equals(extendedCode, ignoreCase = true) }
}
