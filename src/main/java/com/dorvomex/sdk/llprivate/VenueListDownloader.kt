package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.llpublic.LLVenueList

// Downloads the venue list of the configured account; any error, including one thrown by
// successCallback, is passed to failureCallback.
class VenueListDownloader: VenueListRetriever {

  override suspend fun retrieveVenueList(
      successCallback: (LLVenueList) -> Unit, failureCallback: (Throwable) -> Unit
  ) {
    try {
      // Built on each call, so the current base URL is always used.
      val venueAssetsService: VenueAssetsService = llBaseURL().configureRetrofit().build()
          .create(VenueAssetsService::class.java)
      val venueList = venueAssetsService.getVenueList(llConfig().requireAccountID(), "v5")
      successCallback(venueList)
    } catch (throwable: Throwable) {
      // Catching Throwable also hands coroutine cancellation to failureCallback instead of
      // rethrowing it.
      failureCallback(throwable)
    }
  }
}
