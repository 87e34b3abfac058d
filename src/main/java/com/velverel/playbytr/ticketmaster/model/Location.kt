/*
 * Serializable pair of nullable Double coordinates: longitude first, then latitude.
 */
package com.velverel.playbytr.ticketmaster.model

import java.io.Serializable

data class Location(
    val longitude: Double?,
    val latitude: Double?
) : Serializable
