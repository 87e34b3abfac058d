/*
 * Three constants, each usable wherever a CacheKey is expected.
 */
package com.velverel.playbytr.privinix.data.db.model

import app.util3.CacheKey

enum class PriviNixCall: CacheKey {
    HOW_TO_EARN,
    HOW_TO_REDEEM,
    PARTNERS
}
