package app.config

import app.util3.CacheKey

/** The entries ConfigRepository caches, each with its own lifetime. */
enum class CacheType : CacheKey {
    CONFIG,
    TIER_LIST,
    HOW_TO_EARN,
    HOW_TO_REDEEM,
    PARTNERS,
    ROOMS_TO_ELEVATOR_MAPPING
}
