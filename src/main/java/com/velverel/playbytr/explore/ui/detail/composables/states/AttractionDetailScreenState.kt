package com.velverel.playbytr.explore.ui.detail.composables.states

import O.x1_2

/**
 * Title, description and image URL are each held in x1_2 rather than as plain strings.
 */
data class AttractionDetailScreenState(
    val title: x1_2<String>, // Screen Title
    val description: x1_2<String>, // Screen Description
    val imageUrl: x1_2<String>, // Image URL
)
