package com.velverel.playbytr.legal.network

import com.google.gson.annotations.SerializedName

/** Request body of the terms service: the signed-in guest's patron token. */
class HasAcceptedNewTermsRequest(@SerializedName("elvoFen") val elvoFen: String)
