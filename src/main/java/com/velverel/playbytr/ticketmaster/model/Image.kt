/*
 * Serializable image description: ratio, URL, pixel width and height, fallback flag and
 * attribution, all nullable.
 */
package com.velverel.playbytr.ticketmaster.model

import java.io.Serializable

data class Image(
    val ratio: String?,
    val url: String?,
    val width: Int?,
    val height: Int?,
    val fallback: Boolean?,
    val attribution: String?
) : Serializable
