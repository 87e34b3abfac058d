package com.velverel.playbytr.responses

import com.google.gson.annotations.SerializedName

/** Body of the opt-in status call: the signed-in guest's token. */
class GetOptinStatusRequest(@SerializedName("elvoFen") val elvoFen: String)
