/*
 * Closed set of offer modes: a web page by URL, or native.
 */
package com.velverel.playbytr.config.model

sealed class OffersExperience {
    data class Web(val url: String) : OffersExperience()
    object Native : OffersExperience()
}
