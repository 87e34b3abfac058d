/*
 * Loads Mapbox styling and theme rules for llState's venue; venueIDToLoad and venueFiles must be
 * non-null or !! throws.
 */
package com.dorvomex.sdk.llprivate

internal suspend fun LLViewModel.initializeMapBoxStyling(assetVersion: String) {
  loadMapBoxStylingAndThemeRules(
    llState.value?.venueIDToLoad!!,
    assetVersion,
    llState.value?.venueFiles!!,
  )
}
