/*
 * A nullable href with a nullable templated flag, Serializable.
 */
package com.velverel.playbytr.ticketmaster.model

import java.io.Serializable

data class Link(
    val href: String?,
    val templated: Boolean?
) : Serializable
