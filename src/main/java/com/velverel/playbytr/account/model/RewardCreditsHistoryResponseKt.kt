@file:JvmName("RewardCreditsHistoryResponseKt")

package com.velverel.playbytr.account.model

/**
 * Given a [RewardCreditsHistoryResponse] and a map of string of type <String, String>, this function returns the
 * mapped response, where the types of the earned transactions are mapped using the [stringsMap] parameter,
 * replacing any occurrence of matching keys, and the earned transactions are sorted by type
 *
 * @param stringsMap The map with key and new values to map
 * @return the resulted [RewardCreditsHistoryResponse]
 */
fun RewardCreditsHistoryResponse.toMappedResponse(stringsMap: Map<String, String>): RewardCreditsHistoryResponse {
    with(this) {
        val earnedTotal = earned?.total
        val earnedItems = earned?.items
                ?.map { transaction ->
                    with(transaction) {
                        RewardCreditsHistoryResponse.CreditsSummary.Transaction(
                            amount = amount,
                            date = date,
                            type = if (type == null) type else stringsMap[type] ?: type,
                            property = property
                        )
                    }
                }
                ?.sortedBy { it.type }
        // Built only when earned is present, so an error-only response still reports isError().
        val earnedSummary = if (earned == null) null else RewardCreditsHistoryResponse.CreditsSummary(
            total = earnedTotal,
            items = earnedItems
        )
        return RewardCreditsHistoryResponse(
            earned = earnedSummary,
            redeemed = redeemed,
            errors = errors
        )
    }
}
