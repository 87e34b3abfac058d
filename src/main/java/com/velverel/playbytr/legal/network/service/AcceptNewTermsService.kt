/*
 * Retrofit interface with two POST calls to the login service: one records that the new terms were
 * accepted, the other asks whether they already were. Each call returns an unexecuted Call, so the
 * caller chooses whether to run it synchronously or enqueue it.
 */
package com.velverel.playbytr.legal.network.service

import com.velverel.playbytr.legal.network.AcceptNewTermsRequest
import com.velverel.playbytr.legal.network.AcceptNewTermsResponse
import com.velverel.playbytr.legal.network.HasAcceptedNewTermsRequest
import com.velverel.playbytr.legal.network.HasAcceptedNewTermsResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface AcceptNewTermsService {


   @POST("loginservice/AcceptNewTerms")
   @Headers("Accept: application/json","appversion: 9.9.5")
   fun acceptNewTerms(
      @Body
      acceptNewTermsRequest: AcceptNewTermsRequest
   ): Call<AcceptNewTermsResponse>


   /**
    * Uses the same fixed Accept and appversion headers as acceptNewTerms.
    */
   @POST("loginservice/HasAcceptedNewTerms")
   @Headers("Accept: application/json","appversion: 9.9.5")
   fun getHasAcceptedNewTerms(
      @Body
      hasAcceptedNewTermsRequest: HasAcceptedNewTermsRequest
   ): Call<HasAcceptedNewTermsResponse>

}
