/*
 * Body of the has-accepted response, holding the agreedToTerms value as a nullable string read by
 * Gson.
 */
package com.velverel.playbytr.legal.network

import com.google.gson.annotations.SerializedName

class HasAcceptedNewTermsBody(
    @SerializedName("agreedToTerms")
    val agreedToTerms: String?,
)
