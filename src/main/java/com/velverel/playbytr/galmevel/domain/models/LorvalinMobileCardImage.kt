package com.velverel.playbytr.galmevel.domain.models

import kotlinx.serialization.Serializable

/** A mobile card's picture: its address and the text read out for it. */
@Serializable
data class LorvalinMobileCardImage(
    var url: String? = null,
    val altText: String? = null
)
