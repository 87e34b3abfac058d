/*
 * Holds hotel check-in, check-out and digital key settings decoded from a GraphQL response, with
 * every field defaulting to null so missing keys still decode.
 */
package com.velverel.playbytr.network.graphql.dtos

import kotlinx.serialization.Serializable

/**
 * Only the two digital key flags are var and can change after decoding; the pass image list may
 * itself hold null entries.
 */
@Serializable
data class GraphqlHotel(
    val checkIn: String? = null,
    val checkOut: String? = null,
    val digitalCheckInIsActiveV2: Boolean? = null,
    val digitalCheckInWindowStart: String? = null,
    val digitalCheckInWindowEnd: String? = null,
    val digitalCheckoutIsActiveV2: Boolean? = null,
    val digitalCheckoutWindowStart: String? = null,
    val isBookableV2: Boolean? = null,
    var digitalBleKeyIsActive: Boolean? = null,
    var digitalNfcKeyIsActive: Boolean? = null,
    val ekeyNfcPassImage: List<GraphqlEkeyNfcPassImage?>? = null,
    val ekeyParkingPassMessage: String? = null
)
