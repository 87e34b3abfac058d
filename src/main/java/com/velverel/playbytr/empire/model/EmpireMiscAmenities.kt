/*
 * Room extras stored as pairs: a Boolean flag for do-not-disturb, express checkout, minibar and
 * safe, each paired with a list of EmpireTag details.
 */
package com.velverel.playbytr.empire.model

import java.io.Serializable

/**
 * A null flag or list means no data, which is distinct from false or an empty list.
 */
data class EmpireMiscAmenities(
    val doNotDisturb: Boolean? = null,
    val doNotDisturbDetails: List<EmpireTag>? = null,
    val expressCheckout: Boolean? = null,
    val expressCheckoutDetails: List<EmpireTag>? = null,
    val id: String? = null,
    val last_modified_datetime: String? = null,
    val miniBar: Boolean? = null,
    val miniBarDetails: List<EmpireTag>? = null,
    val safe: Boolean? = null,
    val safeDetails: List<EmpireTag>? = null
) : Serializable
