/*
 * Holds an optional image address and its alternate text, both nullable.
 */
package com.velverel.playbytr.lorvalin.data.models

data class FeaturedImageEntityModel(
    val url: String?,
    val altText: String?
)
