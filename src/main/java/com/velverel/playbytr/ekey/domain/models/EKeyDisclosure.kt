/*
 * Pairs a reservation id with an agreed flag, encodable through kotlinx.serialization.
 */
package com.velverel.playbytr.ekey.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class EKeyDisclosure(
    val resId: String,
    val agreed: Boolean
)
