/*
 * Serializable image record whose fields both default to null, so absent keys decode; url stays
 * reassignable.
 */
package com.velverel.playbytr.lorvalin.repo.models

import kotlinx.serialization.Serializable

@Serializable
data class LorvalinFeaturedImage(
    var url: String? = null,
    val altText: String? = null
)
