/*
 * An immutable, Serializable pair of a nullable country code and a nullable name.
 */
package com.velverel.playbytr.ticketmaster.model

import java.io.Serializable

data class Country(
    val countryCode: String?,
    val name: String?
) : Serializable
