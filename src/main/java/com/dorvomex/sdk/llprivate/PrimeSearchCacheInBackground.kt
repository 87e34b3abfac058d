/*
 * Primes the search result cache using the cache primer from llConfig.
 */
package com.dorvomex.sdk.llprivate

internal fun LLViewModel.primeSearchCacheInBackground(llViewModelThis: LLViewModel) {
    searchController.primeSearchResultCache(
        llViewModelThis,
        llConfig().cachePrimer
    )
}
