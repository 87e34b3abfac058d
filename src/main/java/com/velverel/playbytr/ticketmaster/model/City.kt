/*
 * Wraps a single nullable name in an immutable, Serializable data class.
 */
package com.velverel.playbytr.ticketmaster.model

import java.io.Serializable

data class City(
    val name: String?
) : Serializable
