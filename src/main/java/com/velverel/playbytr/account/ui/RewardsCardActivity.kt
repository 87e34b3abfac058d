/*
 * Opens the rewards card screen. It hands its RewardsCardViewModel to the base activity, then sets
 * up a data-bound layout and toolbar through that view model and records a screen view.
 */
package com.velverel.playbytr.account.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.velverel.playbytr.R
import d4.Analytics
import org.koin.androidx.viewmodel.ext.android.viewModel
import t4.ActivityRewardsCardBinding
import v3.RewardsCardViewModel

class RewardsCardActivity : RewardsCardBaseActivity() {

    companion object {
        fun createIntent(context: Context?): Intent {
            return Intent(context, RewardsCardActivity::class.java)
        }
    }

    private val viewModel: RewardsCardViewModel by viewModel()
    private lateinit var binding: ActivityRewardsCardBinding

    private fun trackScreenView() {
        // A null source is tracked as an empty string.
        Analytics.trackScreen(source ?: "", false)
    }

    //--------------------------------------------------------------------------------------------
    // Activity Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the view model is already set when the base class's
        // onCreate runs.
        rewardsCardBaseActivityViewModel = viewModel
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rewards_card)
        binding.viewModel = viewModel
        // Making the activity the lifecycle owner lets the layout's LiveData bindings update.
        binding.lifecycleOwner = this
        // The toolbar is bound only after setContentView has created the binding.
        viewModel.bindToolbar(binding.toolbar)
        trackScreenView()
    }

}
