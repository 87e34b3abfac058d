/*
 * Holds one top-benefits row: an id and entry text, both nullable strings defaulting to null.
 */
package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

@Serializable
public data class RewardsTopBenefitsTable (val autoIncrementedId: String? = null, val entry: String? = null)
