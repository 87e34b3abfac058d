/*
 * Shows the rewards card with a barcode in a landscape layout and tracks its launch. It hands its
 * view model to the shared base activity before the base `onCreate` runs. It raises the window
 * brightness to 0.75 while the activity is resumed and puts back the brightness it first captured
 * when the activity stops.
 */
package com.velverel.playbytr.rewardscard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.ShimmerLandBinding
import app.resources2.ResourceIds
import app.rewards.barcode.LandscapeBarcodeViewModel
import app.session.AnalyticsTracker
import org.koin.androidx.viewmodel.ext.android.viewModel

class BarcodedRewardsCardActivity : RewardsCardBaseActivity() {
  private lateinit var binding: ShimmerLandBinding
  private val barcodeViewModel by viewModel<LandscapeBarcodeViewModel>()

  /**
   * Stays null until the first onResume, then keeps the brightness the window had before this
   * screen changed it.
   */
  private var savedBrightness: Float? = null
  private fun setBrightness(level: Float) {
    val lp = window.attributes
    // The new brightness takes effect only once the params are written back through
    // window.attributes.
    lp.screenBrightness = level
    window.attributes = lp
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The base onCreate reads this lateinit field to observe orientation, so it must be assigned
    // before super.onCreate.
    rewardsCardBaseActivityViewModel = barcodeViewModel
    super.onCreate(savedInstanceState)
    binding = DataBindingUtil.setContentView<ShimmerLandBinding>(this, ResourceIds.barcodedRewardsCardLayout).also {
      it.setLandViewState(barcodeViewModel)
      it.lifecycleOwner = this
    }

    barcodeViewModel.setCallback(binding.shimmerOverlay)
    trackBarcodeView()
  }

  private fun trackBarcodeView() {
    // true marks the barcode variant and RewardsCardActivity passes false; a missing source extra
    // is sent as an empty string.
    AnalyticsTracker.trackVelverelRewardsCardLaunch(source ?: "", true)
  }

  override fun onResume() {
    super.onResume()
    // Remember the original brightness once so it can be restored in onStop
    if (savedBrightness == null) savedBrightness = window.attributes.screenBrightness
    // Screen brightness runs from 0 to 1.
    setBrightness(0.75f)
  }

  override fun onStop() {
    super.onStop()
    // The brightness is restored only if onResume captured a value.
    savedBrightness?.also { setBrightness(it) }
  }

  companion object Launcher {
    /**
     * The intent carries no extras; RewardsBarcodeHelper.createLaunchIntent adds "source" and
     * "launch_mode".
     */
    fun intentFor(context: Context) = Intent(context, BarcodedRewardsCardActivity::class.java)
  }
}
