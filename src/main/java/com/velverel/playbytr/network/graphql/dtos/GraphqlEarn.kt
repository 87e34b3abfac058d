/*
 * Serializable rewards payload in which every field defaults to null, so missing JSON keys still
 * decode.
 */
package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

@Serializable
data class GraphqlEarn(
  val rewardsCategoryTitle: String? = null,
  val rewardsRankV2: Int? = null,
  val rewardsCategoryTable: List<RewardsCategoryTable?>? = null,
)
