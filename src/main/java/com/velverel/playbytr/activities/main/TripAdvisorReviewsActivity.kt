/*
 * Shows one TripAdvisor place and its reviews, looked up by the id in the "argTaId" extra.
 * onCreate inflates the layout, sets the toolbar, then fetches the place, and displayPlace fills
 * the name, the summary and the reviews list.
 */
package com.velverel.playbytr.activities.main

import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView
import app.ui.applyWindowInsetPadding
import com.velverel.playbytr.R
import databinding.ActivityTripAdvisorReviewsBinding
import com.velverel.playbytr.dataobjects.TripAdvisorLocation

class TripAdvisorReviewsActivity : BaseActivity() {

    private lateinit var binding: ActivityTripAdvisorReviewsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTripAdvisorReviewsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val taId = intent.getStringExtra("argTaId")
        setupToolbar(R.string.ta_review_title)
        // With no id, or when the lookup returns null, only the toolbar and empty layout are
        // shown.
        if (taId != null) {
            TripAdvisorLocation.Companion.fetchPlaceById(taId)?.let { place ->
                displayPlace(place)
            }
        }

    }

    @Suppress("SameParameterValue")
    private fun setupToolbar(titleId: Int) {
        val toolbar = binding.toolbarBinding
        toolbar.title.text = getString(titleId)
        toolbar.backButton.setOnClickListener {
            // The toolbar's back button runs the same handling as the system back key.
            onBackPressed()
        }
        toolbar.toolbar.applyWindowInsetPadding(top = true)
    }

    /** The place's name, its rating and review count, then each review: title, text and who wrote it. */
    private fun displayPlace(place: TripAdvisorLocation) {
        binding.placeName.text = place.name
        // A missing rating shows as "-" and a missing formatted count as "0".
        binding.placeSummary.text = getString(R.string.ta_review_summary, place.rating ?: "-", place.getFormattedNumReviews() ?: "0")
        // Views are appended rather than replaced, so each call adds to what the list already
        // holds.
        place.reviews.orEmpty().forEach { review ->
            binding.reviewsList.addView(TextView(this).apply {
                text = review.title
                setTypeface(typeface, Typeface.BOLD)
                // The 24-pixel top padding separates each review from the one before it.
                setPadding(0, 24, 0, 0)
            })
            binding.reviewsList.addView(TextView(this).apply { text = review.text })
            binding.reviewsList.addView(TextView(this).apply {
                // A missing username becomes empty text and a missing rating shows as 0.
                text = getString(R.string.ta_review_byline, review.user?.username ?: "", review.rating ?: 0)
            })
        }
    }

    companion object
}
