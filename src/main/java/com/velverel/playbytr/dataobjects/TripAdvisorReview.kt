package com.velverel.playbytr.dataobjects

import com.google.gson.annotations.SerializedName

class TripAdvisorReview {
    @SerializedName("data")
    var reviews: List<TripAdvisorLocation.Review>? = null

    @SerializedName("paging")
    var paging: Paging? = null

    /**
     * Gson sets these fields without running this constructor, so a missing count reads as 0 and a
     * missing link as null.
     */
    class Paging( // NEXT REQUEST TO FETCH MORE
        @field:SerializedName("next") var next: String?,  // PREVIOUS REQUEST TO FETCH MORE
        @field:SerializedName("previous") var previous: String?,  // NUMBER OF RESPONSES
        @field:SerializedName("results") var results: Int,  // TOTAL NUMBER OF RESPONSES
        @field:SerializedName("total_results") var totalResults: Int,  // NUMBER OF SKIPPED
        @field:SerializedName("skipped") var skipped: Int
    )
}
