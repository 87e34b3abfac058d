/*
 * Serializable value pairing a nullable state code with a nullable name.
 */
package com.velverel.playbytr.ticketmaster.model

import java.io.Serializable

data class State(
    val stateCode: String?,
    val name: String?
) : Serializable
