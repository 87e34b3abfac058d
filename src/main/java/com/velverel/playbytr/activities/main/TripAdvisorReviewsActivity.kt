package com.velverel.playbytr.activities.main

import android.os.Bundle
import com.velverel.playbytr.R
import databinding.ActivityTripAdvisorReviewsBinding
import tripadvisor.TripAdvisorPlace
import util.WindowInsetsHelper

class TripAdvisorReviewsActivity : BaseActivity() {

    private lateinit var binding: ActivityTripAdvisorReviewsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTripAdvisorReviewsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val taId = intent.getStringExtra("argTaId")
        setupToolbar(R.string.ta_review_title)
        // Without the "argTaId" extra nothing is fetched and only the toolbar shows.
        if (taId != null) {
            // A null result from fetchPlaceById leaves the screen empty.
            TripAdvisorPlace.Companion.fetchPlaceById(taId)?.let { place ->
                displayPlace(place)
            }
        }

    }

    @Suppress("SameParameterValue")
    private fun setupToolbar(titleId: Int) {
        val toolbar = binding.toolbarBinding
        toolbar.title.text = getString(titleId)
        toolbar.backButton.setOnClickListener {
            onBackPressed()
        }
        // Pads the toolbar's top by the system bar inset.
        WindowInsetsHelper.applyInsetsPadding(toolbar.toolbar, top = true)
    }

    companion object
}
