/*
 * Passes llState's venueIDToLoad and venueFiles, plus assetVersion, to cacheLLVenueFiles; either
 * being null throws.
 */
package com.dorvomex.sdk.llprivate

internal fun LLViewModel.cacheVenueFilesToDisk(assetVersion: String) {
  cacheLLVenueFiles(
    llState.value?.venueIDToLoad!!,
    assetVersion,
    llState.value?.venueFiles!!,
  )
}
