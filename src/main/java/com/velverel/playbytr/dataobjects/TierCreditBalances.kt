/*
 * Carries a tier-credit balance breakdown as nullable integers mapped by Gson, split into earned,
 * promotional, gaming and hospitality amounts plus a total. Each field stays null when its JSON
 * key is absent, so readers must handle null as well as zero.
 */
package com.velverel.playbytr.dataobjects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class TierCreditBalances : Serializable {
    @SerializedName("earned")
    var earned: Int? = null

    @SerializedName("promohospitality")
    var promohospitality: Int? = null

    @SerializedName("earnedgaming")
    var earnedgaming: Int? = null

    @SerializedName("earnedhospitality")
    var earnedhospitality: Int? = null

    @SerializedName("totalbalance")
    var totalbalance: Int? = null

    @SerializedName("gaming")
    var gaming: Int? = null

    @SerializedName("promotion")
    var promotion: Int? = null

    @SerializedName("promogaming")
    var promogaming: Int? = null

    @SerializedName("hospitality")
    var hospitality: Int? = null

}
