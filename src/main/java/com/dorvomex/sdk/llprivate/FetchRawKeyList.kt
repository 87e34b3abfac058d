/*
 * Fetches one venue's raw key list for an asset version through the DI keyListDownloader, using
 * the configured base URL and account ID.
 */
package com.dorvomex.sdk.llprivate

internal suspend fun fetchRawKeyList(
  venueIDToLoad: String,
  assetVersionToDownload: String
): List<String> {
  return llPrivateDI().keyListDownloader.downloadKeyList(
    llBaseURL(),
    llConfig().requireAccountID(),
    venueIDToLoad,
    assetVersionToDownload,
    "v5"
  )
}
