/*
 * Serializable value for one partner entry, with every field nullable and rank held as text.
 */
package com.velverel.playbytr.privinix.data.db.model

import java.io.Serializable

data class PartnerEntity(
    val name: String?,
    val description: String?,
    val actionTitle: String?,
    val actionURL: String?,
    val imageUrl: String?,
    val rank: String?
): Serializable
