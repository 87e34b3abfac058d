/*
 * Shows an animated prompt asking for fine location, worded for the market that MarketViewModel
 * reports, and finishes itself once the user responds. The first onResume scales the animation
 * view in. Tapping the subtitle launches the permission request, while the title and the close
 * button dismiss the prompt directly. Every dismissal path runs hidePrompt, which scales the view
 * out and finishes the activity when that animation ends. onDestroy then checks the granted
 * permissions and tells the view model whether to track the market precisely, also disabling
 * LocationController when no location permission is held.
 */
package com.velverel.playbytr.location.ui

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.velverel.playbytr.empire.model.Market
import app.databinding.AnimatedHeaderBinding
import app.location.LocationController
import app.market.MarketViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources2.StringResources
import app.push.capitalize

/**
 * Prompt activity for requesting precise location.
 *
 * Call [PreciseLocationPromptActivity.Launcher.start] to display the prompt.
 */
class PreciseLocationPromptActivity : AppCompatActivity() {
    /**
     * The binding.
     */
    private lateinit var binding: AnimatedHeaderBinding

    /**
     * ViewModel for the source of market updates.
     */
    private val viewModel: MarketViewModel by viewModel()

    /**
     * When true, [onResume] does not show the prompt.
     */
    private var promptShown = false

    /**
     * Launches the permission request.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        // Runs whether the permission was granted or not; the result is checked later in
        // onDestroy, not here.
        hidePrompt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AnimatedHeaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.subtitleView.setOnClickListener {
            // The launcher is registered in a field initializer, before the activity starts, as
            // the Activity Result API requires.
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        binding.titleView.setOnClickListener { hidePrompt() }
        binding.closeButton.setOnClickListener { hidePrompt() }
        viewModel.marketState.observe(this) { market -> bindMarket(market) }
    }

    override fun onDestroy() {
        when {
            // Precise permission is checked before coarse, so trackMarket receives true only when
            // fine permission is held.
            LocationController.hasFinePermission() -> viewModel.trackMarket(true)
            LocationController.hasCoarsePermission() -> viewModel.trackMarket(false)
            // Neither precise nor approximate location was granted: location tracking is disabled.
            else -> {
                viewModel.trackMarket(false)
                LocationController.setEnabled(false)
            }
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The promptShown flag keeps later resumes, such as returning from the permission dialog,
        // from replaying the scale-in.
        if (!promptShown) {
            promptShown = true
            showPrompt()
        }
    }

    /**
     * Shows the prompt by scaling the animation view in.
     */
    private fun showPrompt() {
        binding.animationView.apply {
            visibility = View.VISIBLE
            animate()?.apply {
                scaleX(1f)
                scaleY(1f)
                start()
            }
        }
    }

    /**
     * Hides the prompt and finishes the activity.
     */
    private fun hidePrompt() {
        binding.animationView.also { view ->
            view.animate()?.apply {
                scaleX(0f)
                scaleY(0f)
                // finish() waits for the scale-out to end. Clearing the listener keeps the
                // ViewPropertyAnimator, which is reused for this view, from calling finish again
                // on a later animation.
                setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        finish()
                        setListener(null)
                    }
                })
                start()
            }
        }
    }

    /**
     * Binds market data to the view.
     */
    private fun bindMarket(market: Market?) {
        if (market == null) return
        // Without a display name nothing is bound, so both text views keep their earlier content.
        val marketName = market.uiFriendlyName ?: return
        binding.actionView.apply {
            text = capitalize(
                getString(
                    StringResources.marketPromptTitle,
                    marketName
                )
            )
            visibility = View.VISIBLE
        }
        binding.messageView.apply {
            text = getString(
                if (market.isVegas()) {
                    StringResources.vegasPromptMessage
                } else {
                    StringResources.marketPromptMessage
                }
            )
            visibility = View.VISIBLE
        }
    }

    /**
     * Launcher for the prompt activity.
     */
    companion object Launcher {
        /**
         * Start the precise location prompt activity.
         */
        fun start(context: Context) = context.startActivity(Intent(context, PreciseLocationPromptActivity::class.java))
    }
}
