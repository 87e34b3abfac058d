/*
 * Unwraps a JSON object "RecommendationList" whose "recommendation" array Gson fills in. Both the
 * wrapper and its setter are private, so the read-only recommendations property is the only access
 * from outside.
 */
package com.velverel.playbytr.responses

import com.velverel.playbytr.messages.model.TrRecommendationMessage
import com.google.gson.annotations.SerializedName

class RecommendationListResponse : TDSBaseResponse() {

    @SerializedName("RecommendationList")
    private var recommendationList: RecommendationList? = null

    private class RecommendationList {
        @SerializedName("recommendation")
        var recommendations: List<TrRecommendationMessage>? = null
            private set
    }

    /**
     * Returns a fresh ArrayList copy, so a caller's changes never reach the parsed list, or null
     * when the wrapper or its array is missing. The elvis return is there because
     * recommendationList is a var, which the compiler won't smart-cast after the null check.
     */
    val recommendations: List<TrRecommendationMessage>?
        get() {
            return if (recommendationList?.recommendations != null) {
                ArrayList(recommendationList?.recommendations ?: return null)
            } else {
                null
            }
        }
}
