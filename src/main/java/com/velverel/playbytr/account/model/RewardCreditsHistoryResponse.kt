/*
 * Models the reward credits history as earned and redeemed summaries plus optional errors; every
 * class is Serializable.
 */
package com.velverel.playbytr.account.model

import java.io.Serializable

data class RewardCreditsHistoryResponse(val earned: CreditsSummary?, val redeemed: CreditsSummary?, val errors: List<Error>?= null) :
    Serializable{
    /**
     * True only when both summaries are null and an errors list is present, even an empty one.
     */
    fun isError(): Boolean {
        return earned == null && redeemed == null && errors != null
    }
    data class CreditsSummary(val total: Double?, val items: List<Transaction>?) : Serializable {
        data class Transaction(val amount: Double?, val date: String?, val type: String?, val property: String?) : Serializable
    }

    data class Error(val message: String?, val error: String?) : Serializable
}
