/*
 * Implements the terms repository by running each call through the injected Retrofit service. Each
 * method nests the same two helpers, so the token is fetched before the request is built. Each
 * method then casts the untyped OpResult those helpers return to its own response type.
 */
package com.velverel.playbytr.legal.network.repo

import com.velverel.playbytr.legal.network.AcceptNewTermsRequest
import com.velverel.playbytr.legal.network.AcceptNewTermsResponse
import com.velverel.playbytr.legal.network.HasAcceptedNewTermsRequest
import com.velverel.playbytr.legal.network.HasAcceptedNewTermsResponse
import com.velverel.playbytr.legal.network.service.AcceptNewTermsService
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.utils.NetworkRequestUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Covers the casts on both return values.
 */
@Suppress("UNCHECKED_CAST")
class AcceptTermsRepoImp : AcceptTermsRepo, KoinComponent {
    /**
     * Koin resolves this lazily on first access, so the service must be registered before either
     * method runs.
     */
    private val acceptNewTermsService: AcceptNewTermsService by inject()
    override suspend fun acceptNewTerms(): OpResult<AcceptNewTermsResponse> {
        // withElvoFen hands the token to the block, which puts it in the request body.
        // executeRequest tags any failure with the ANT code.
        return NetworkRequestUtils.withElvoFen { elvoFen: String ->
            NetworkRequestUtils.executeRequest(AcceptTermsRepo.AGREE_TO_TERMS_URL_CODE) {
                    acceptNewTermsService.acceptNewTerms(AcceptNewTermsRequest(elvoFen))
                        .execute()
            }
        } as OpResult<AcceptNewTermsResponse>
    }
    /**
     * Follows the same flow as acceptNewTerms, but failures carry the HAT code.
     */
    override suspend fun getHasAcceptedNewTermsResponse(): OpResult<HasAcceptedNewTermsResponse> {
        return NetworkRequestUtils.withElvoFen { elvoFen: String ->
            NetworkRequestUtils.executeRequest(AcceptTermsRepo.HAS_AGREED_TO_TERMS_URL_CODE) {
                acceptNewTermsService.getHasAcceptedNewTerms(HasAcceptedNewTermsRequest(elvoFen))
                    .execute()
            }
        } as OpResult<HasAcceptedNewTermsResponse>
    }

}
