package com.dorvomex.sdk.llprivate

import android.util.Log
import kotlinx.coroutines.delay

/**
 * Waits until the state flag says the sprite sheet is on disk. If the flag is null, !! throws.
 */
internal suspend fun LLViewModel.initializeMapboxSpriteSheet(assetVersion: String) {
  // Request sprite sheet to be downloaded and cached to disk (if needed)
  checkSpriteSheetOnDiskOrCacheToDiskAndDispatchSetMapboxSpriteSheetIsAvailableOnDisk(
    llState.value?.venueIDToLoad!!,
    assetVersion,
    llState.value?.venueFiles!!,
  )
  // ... wait for state update to arrive
  while (!(llState.value?.mapboxSpriteSheetIsAvailableOnDisk!!)) {
    Log.d("dorvomex", "Waiting for Mapbox sprite sheet to be available on disk")
    delay(50)
  }
  // Category bitmaps load only after the sprite sheet is on disk. The venue must already be in
  // state.
  loadCategoryToBitmap(llState.value?.venue!!)
}
