/*
 * Gson model holding one image URL for a tier image.
 */
package com.velverel.playbytr.account.model

import com.google.gson.annotations.SerializedName

data class TierImages(@SerializedName("url") val url: String)
