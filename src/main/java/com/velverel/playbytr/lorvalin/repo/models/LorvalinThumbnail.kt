/*
 * A serializable thumbnail with an optional mutable url and optional alt text, both defaulting to
 * null.
 */
package com.velverel.playbytr.lorvalin.repo.models

import kotlinx.serialization.Serializable

@Serializable
data class LorvalinThumbnail(
    var url: String? = null,
    val altText: String? = null,
    )
