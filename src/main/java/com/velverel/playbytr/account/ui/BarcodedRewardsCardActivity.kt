/*
 * Shows the rewards card barcode and records the barcode source in analytics. The view model is
 * handed to the base activity before super.onCreate, and then the data-bound layout and barcode
 * view are bound to it. Screen brightness is raised to 0.75 while the activity is resumed, and the
 * first brightness seen is put back in onStop.
 */
package com.velverel.playbytr.account.ui

import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.velverel.playbytr.R
import databinding.ActivityBarcodedRewardsCardBinding
import sr.b_2
import viewmodel.BarcodedRewardsCardViewModel

class BarcodedRewardsCardActivity : RewardsCardBaseActivity() {

    private val viewModel by lazy<BarcodedRewardsCardViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) {
        b_2.a(this, null, BarcodedRewardsCardViewModel::class, null)
    }
    private lateinit var binding: ActivityBarcodedRewardsCardBinding

    /**
     * Captured only on the first resume, so later resumes do not record the already raised 0.75 as
     * the value to restore.
     */
    private var originalBrightness: Float? = null

    private fun setScreenBrightness(level: Float) {
        // The window applies a brightness change only when its attributes are assigned back, so
        // changing the field alone would have no effect.
        window.attributes = window.attributes.apply {
            screenBrightness = level
        }
    }

    private fun configureBarcodeValue() {
        Analytics.setBarcodeSource(barcodeSource ?: "", playBytrOnly = true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the base class field is already set while its onCreate
        // runs.
        rewardsCardBaseActivityViewModel = viewModel
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_barcoded_rewards_card)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        viewModel.bindBarcode(binding.barcodeView)
        configureBarcodeValue()
    }

    override fun onResume() {
        super.onResume()
        if (originalBrightness == null) {
            originalBrightness = window.attributes.screenBrightness
        }

        setScreenBrightness(0.75f)
    }

    override fun onStop() {
        super.onStop()
        originalBrightness?.let {
            setScreenBrightness(it)
        }
    }

    companion object {

        fun createIntent(context: Context): Intent =
            Intent(context, BarcodedRewardsCardActivity::class.java)
    }
}
