package com.dorvomex.sdk.llprivate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Caches the venue files to disk on the IO dispatcher.
 */
internal suspend fun LLViewModel.initializeCacheVenueFiles(assetVersion: String) =
  withContext(Dispatchers.IO) {
    // Runs on the IO dispatcher because caching writes files to disk.
    cacheVenueFilesToDisk(assetVersion)
  }
