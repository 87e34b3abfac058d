/*
 * Serializable pair of a nullable id string and an entry string.
 */
package com.velverel.playbytr.config.db.models

import java.io.Serializable

data class RewardsTopBenefitsTableEntity(
    val autoIncrementedId: String?,
    val entry: String?
) : Serializable
