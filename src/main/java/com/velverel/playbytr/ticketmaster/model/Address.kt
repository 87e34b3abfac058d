/*
 * An immutable, Serializable address of three lines, any of which may be null.
 */
package com.velverel.playbytr.ticketmaster.model

import java.io.Serializable

data class Address(
    val line1: String?,
    val line2: String?,
    val line3: String?
) : Serializable
