package app.rewards

import app.resources2.StringResources

/** The Rewards program screen's tabs, each with its label; UNKNOWN stands for a tab name it doesn't know. */
enum class RewardsTab(val labelResId: Int) {
    BENEFITS(StringResources.rewardsTabBenefits),
    EARN(StringResources.rewardsTabEarn),
    REDEEM(StringResources.rewardsTabRedeem),
    UNKNOWN(StringResources.rewardsTabBenefits);

    companion object {
        /** The tab with [name] (any case), or UNKNOWN. */
        fun fromName(name: String): RewardsTab = entries.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: UNKNOWN
    }
}
