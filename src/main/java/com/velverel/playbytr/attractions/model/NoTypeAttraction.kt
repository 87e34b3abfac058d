/*
 * Attraction with no specific type, which offers no fields for filtering.
 */
package com.velverel.playbytr.attractions.model

import androidx.annotation.Keep

@Keep
class NoTypeAttraction : BaseAttraction() {
    override fun getAvailableFilterFields(): List<String> = emptyList()
}
