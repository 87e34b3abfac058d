package com.velverel.playbytr.lorvalin.repo.models

import kotlinx.serialization.Serializable

/**
 * Same shape as LorvalinFeaturedImage: absent fields decode as null, url reassignable.
 */
@Serializable
data class LorvalinImage(
    var url: String? = null,
    val altText: String? = null
)
