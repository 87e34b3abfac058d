package com.velverel.playbytr.tortarix.data.dtos

import kotlinx.serialization.Serializable

/**
 * isTortaRix is nullable, so callers must handle null separately from false.
 */
@Serializable
data class TortaRixDto(
    val isTortaRix: Boolean?,
)
