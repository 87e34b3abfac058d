/*
 * Contract for the two terms calls, each suspending and returning an OpResult; the companion's url
 * codes tag errors so that a failure shows which call it came from.
 */
package com.velverel.playbytr.legal.network.repo

import com.velverel.playbytr.legal.network.AcceptNewTermsResponse
import com.velverel.playbytr.legal.network.HasAcceptedNewTermsResponse
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult

interface AcceptTermsRepo {
    companion object {
        const val AGREE_TO_TERMS_URL_CODE = "ANT"
        const val HAS_AGREED_TO_TERMS_URL_CODE = "HAT"
    }

    suspend fun acceptNewTerms(): OpResult<AcceptNewTermsResponse>
    suspend fun getHasAcceptedNewTermsResponse(): OpResult<HasAcceptedNewTermsResponse>
}
