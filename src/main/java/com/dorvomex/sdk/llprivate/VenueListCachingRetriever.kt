package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.llpublic.LLVenueList

// Venue list caching retriever:
// - If a venue list is on the device, it is loaded and passed to the successCallback lambda.
//   Then, if there is Internet, a new venue list is downloaded and cached on disk.
// - If no venue list is on the device and there is no Internet, failureCallback is called.
// - If no venue list is on the device and there is Internet, the downloaded venue list is used
//   for app display and cached on disk.
// - This is the top-level facade retriever.  It just uses an instance of VenueListLoader and an
//   instance of VenueListDownloader.
class VenueListCachingRetriever : VenueListRetriever {

  private val venueListLoader = VenueListLoader()
  private val venueListDownloader = VenueListDownloader()

  /**
   * The downloaded list only refreshes the disk cache; the caller is not given it.
   */
  private suspend fun downloadInBackground(failureCallback: (Throwable) -> Unit) {
    venueListDownloader.retrieveVenueList({ venueList -> cacheVenueListToDisk(venueList) }, failureCallback)
  }

  override suspend fun retrieveVenueList(
    successCallback: (LLVenueList) -> Unit, failureCallback: (Throwable) -> Unit) {

    // Checked once; both branches below use this snapshot of connectivity.
    val deviceIsNotOffline = isNetworkAvailable(llConfig().requireApplicationContext())

    if (!isVenueListAvailableOnDevice()) {
      if (deviceIsNotOffline) {
        // The caller gets only venues whose POI file name passes the 3.0 check, while the full
        // list is cached.
        val venueListDownloadedSuccessCallback = { venueList: LLVenueList ->
          // Exclude venues that do not support the 3.0.0 data format and warn about them in the logs.
          val filteredListOfVenuesThatAreNotDataFormat3Point0 = venueList.filter { venueIDEntry ->
            val validPOISFileNameForData3Point0Format = validPOISFileNameForData3Point0Format(venueIDEntry.value.files.pois)
            if (! validPOISFileNameForData3Point0Format) {
              warnAboutSkippingVenueIDDueToMissingDate3Point0Format(venueIDEntry.key)
            }
            validPOISFileNameForData3Point0Format
          }
          val venueListFilteredToVenuesThatAreDataFormat3Point0ButStillInDefaultNOTSortedOrder = LLVenueList().apply {
            // Copies the filtered entries into a new LLVenueList, so the caller gets that type and
            // the downloaded list stays whole.
            putAll(filteredListOfVenuesThatAreNotDataFormat3Point0)
          }

          successCallback(venueListFilteredToVenuesThatAreDataFormat3Point0ButStillInDefaultNOTSortedOrder)
          cacheVenueListToDisk(venueList) // Note:  We cache the venue list unfiltered by 3.0.0 format-ness.
        }
        venueListDownloader.retrieveVenueList(venueListDownloadedSuccessCallback, failureCallback)
      } else {
        failureCallback(Exception("No venue list available on device and no Internet to download new one"))
      }
    } else {
      // The cached list is delivered first, so the caller does not wait on the network.
      venueListLoader.retrieveVenueList(successCallback, failureCallback)
      if (deviceIsNotOffline) {
        // A failed refresh still calls failureCallback, even after successCallback has run.
        downloadInBackground(failureCallback)
      }
    }
  }
}
