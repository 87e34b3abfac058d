/*
 * Pairs a possibly-null list of location reviews with possibly-null paging info.
 */
package com.velverel.playbytr.attractions.db

import com.velverel.playbytr.dataobjects.TripAdvisorLocation
import com.velverel.playbytr.dataobjects.TripAdvisorReview

data class TripAdvisorReviews(val reviews: List<TripAdvisorLocation.Review>?,
		val pagingInfo: TripAdvisorReview.Paging?);
