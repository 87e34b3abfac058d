/*
 * Gson maps partner JSON onto this record by serialized name; all fields are nullable, so absent
 * keys leave null values.
 */
package com.velverel.playbytr.partners

import com.google.gson.annotations.SerializedName

data class Partner(@SerializedName("name") val name: String?, @SerializedName("description")
val description: String?, @SerializedName("actionTitle") val actionTitle: String?,
 @SerializedName("actionURL") var actionURL: String?, @SerializedName("image") var image:
PartnerImage?, @SerializedName("rank") val rank: String?)
