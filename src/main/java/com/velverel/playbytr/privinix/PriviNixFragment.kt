/*
 * Draws the rewards program screen in Compose from four view models injected by Koin. Once the
 * view exists, it starts coroutines that collect the models' flows. When the selected tab changes,
 * the matching model reloads: retry for benefits and earn, onRefresh for redeem. Link events from
 * the benefits and redeem models open through WebLinkLauncher, and redeem navigate events open the
 * authenticated link.
 */
package com.velverel.playbytr.privinix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import benefits.benefitsState
import com.velverel.playbytr.web.WebLinkLauncher
import androidx.fragment.compose.content
import earn.earnState
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import programstate.rewardsProgramState
import redeem.redeemState
import app.rewards.BenefitsViewModel
import app.rewards.RedeemViewModel
import app.rewards.PriviNixViewModel
import app.rewards.TierBenefitsViewModel
import app.privinix.PriviNixScreen
import app.loyalty.tabs.PointsTab
import theme.AppTheme

class PriviNixFragment : Fragment() {

    /**
     * Koin resolves each model lazily on first access, which happens in onCreateView or
     * onViewCreated.
     */
    private val rewardsModel: PriviNixViewModel by inject()
    private val benefitsModel: BenefitsViewModel by inject()
    private val earnModel: TierBenefitsViewModel by inject()
    private val redeemModel: RedeemViewModel by inject()

    companion object Factory {

        // The arguments are an empty Bundle, so no values are passed in.
        fun newInstance(): PriviNixFragment {
            val args = Bundle()
            val fragment = PriviNixFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The content builder returns a ComposeView that hosts the themed screen and hands each model
     * to its matching state helper.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView = content {
        AppTheme {
            PriviNixScreen(
                rewardsProgramState(rewardsModel),
                benefitsState(benefitsModel),
                earnState(earnModel),
                redeemState(redeemModel),
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each collector runs in the fragment's lifecycleScope, so it is cancelled when the
        // fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            rewardsModel.selectedTab.collect { selectedTab ->
                when (selectedTab) {
                    PointsTab.BENEFITS -> benefitsModel.retry()

                    PointsTab.EARN -> earnModel.retry()

                    PointsTab.REDEEM -> redeemModel.onRefresh()
                }
            }
        }

        lifecycleScope.launch {
            benefitsModel.navigationEvents.collect { link ->
                WebLinkLauncher.launchUrl(requireContext(), link)
            }
        }

        lifecycleScope.launch {
            redeemModel.urlEvents.collect { link ->
                WebLinkLauncher.launchUrl(requireContext(), link)
            }
        }

        lifecycleScope.launch {
            // The emitted value is ignored, and every event opens the authenticated link.
            redeemModel.navigateEvents.collect {
                WebLinkLauncher.launchAuthenticatedUrl(requireContext())
            }
        }
    }
}
