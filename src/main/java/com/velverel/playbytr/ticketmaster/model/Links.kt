/*
 * Groups the self, next and prev Link entries, each nullable.
 */
package com.velverel.playbytr.ticketmaster.model

import java.io.Serializable

data class Links(
    val self: Link?,
    val next: Link?,
    val prev: Link?
) : Serializable
