package com.velverel.playbytr.explore.ui.detail.composables.states

import androidx.compose.runtime.State

/**
 * Title, description and image URL are each held in a Compose State rather than as plain strings.
 */
data class AttractionDetailScreenState(
    val title: State<String>, // Screen Title
    val description: State<String>, // Screen Description
    val imageUrl: State<String>, // Image URL
)
