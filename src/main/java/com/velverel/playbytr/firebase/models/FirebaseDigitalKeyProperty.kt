/*
 * Holds one property's digital check-in and key settings as a kotlinx-serialization data class;
 * every field is nullable and defaults to null, so input missing any field still decodes.
 */
package com.velverel.playbytr.firebase.models

import kotlinx.serialization.Serializable

/**
 * Being a data class, equality and copy cover all thirteen fields.
 */
@Serializable
data class FirebaseDigitalKeyProperty(
    val id: String? = null,
    val name: String? = null,
    val marketCode: String? = null,
    val timeZone: String? = null,
    val checkIn: String? = null,
    val checkOut: String? = null,

    val digitalCheckInIsActive: Boolean? = null,
    val digitalBleKeyIsActive: Boolean? = null,
    val digitalNfcKeyIsActive: Boolean? = null,
    val digitalCheckInWindowStart: Int? = null,
    val digitalCheckInWindowEnd: Int? = null,
    val ekeyNfcPassImage: String? = null,
    val ekeyParkingPassMessage: String? = null

)
