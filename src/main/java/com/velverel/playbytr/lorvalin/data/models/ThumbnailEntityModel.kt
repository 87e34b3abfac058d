/*
 * Holds an optional thumbnail address and its alternate text, both nullable.
 */
package com.velverel.playbytr.lorvalin.data.models

data class ThumbnailEntityModel(
    val url: String?,
    val altText: String?
)
