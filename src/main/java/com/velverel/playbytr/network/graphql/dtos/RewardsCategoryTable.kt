/*
 * Holds one rewards category row; every field is an optional string that defaults to null when its
 * JSON key is absent.
 */
package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

@Serializable
public data class RewardsCategoryTable (val name: String? = null, val tierCredits: String? = null, val rewardCredits: String? = null, val imageUrl: String? = null, val rewardsMessage: String? = null, val autoIncrementedId: String? = null)
