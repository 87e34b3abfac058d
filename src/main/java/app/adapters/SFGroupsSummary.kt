/*
 * Gson target holding two redemption counts plus the untyped list under JSON key "group", exposed
 * as groups.
 */
package app.adapters

import com.google.gson.annotations.SerializedName

data class SFGroupsSummary (
    @SerializedName("numberOfMaxGroupRedemptions") val numberOfMaxGroupRedemptions: Int,
    @SerializedName("numberOfGroupRedemptionsUsed") val numberOfGroupRedemptionsUsed: Int,
    @SerializedName("group") val groups: List<Any>
)
