/*
 * Gson record holding one partner image URL, null when absent.
 */
package com.velverel.playbytr.partners

import com.google.gson.annotations.SerializedName

data class PartnerImage(@SerializedName("url") val url: String?)
