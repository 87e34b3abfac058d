/*
 * Shows the rewards card without a barcode, using the same base-activity wiring as the barcoded
 * variant but with BasicBarcodeViewModel. Its launch is tracked with false, and it does not change
 * the screen brightness.
 */
package com.velverel.playbytr.rewardscard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.ShimmerCardBinding
import app.resources2.ResourceIds
import app.rewards.barcode.BasicBarcodeViewModel
import app.session.AnalyticsTracker
import org.koin.androidx.viewmodel.ext.android.viewModel

class RewardsCardActivity : RewardsCardBaseActivity() {
  private lateinit var binding: ShimmerCardBinding
  private val rewardsViewModel by viewModel<BasicBarcodeViewModel>()

  override fun onCreate(savedInstanceState: Bundle?) {
    // Assigned before super.onCreate because the base onCreate observes this view model's
    // orientation.
    rewardsCardBaseActivityViewModel = rewardsViewModel
    super.onCreate(savedInstanceState)
    binding = DataBindingUtil.setContentView<ShimmerCardBinding>(this, ResourceIds.rewardsCardLayout).also {
      it.setViewModel(rewardsViewModel)
      it.lifecycleOwner = this
    }

    // This uses the overlay from the layout inflated above, so it must come after setContentView.
    rewardsViewModel.setCallback(binding.shimmerOverlay)
    trackRewardsView()
  }

  private fun trackRewardsView() {
    // false marks the variant without a barcode.
    AnalyticsTracker.trackVelverelRewardsCardLaunch(source ?: "", false)
  }

  companion object Launcher {
    fun intentFor(context: Context) = Intent(context, RewardsCardActivity::class.java)
  }
}
