package com.velverel.playbytr.tortarix.domain.models

import java.io.Serializable

/**
 * Has no expiration time, and isTortaRix can be null as well as true or false.
 */
data class TortaRix(
    val resId: String,
    val isTortaRix: Boolean?
) : Serializable
