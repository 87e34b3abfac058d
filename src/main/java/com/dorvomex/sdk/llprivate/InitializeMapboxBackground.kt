/*
 * Loads the Mapbox background for llState's venueIDToLoad, which must be non-null.
 */
package com.dorvomex.sdk.llprivate

internal suspend fun LLViewModel.initializeMapboxBackground(assetVersion: String) {
  loadMapboxBackground(llState.value?.venueIDToLoad!!, assetVersion)
}
