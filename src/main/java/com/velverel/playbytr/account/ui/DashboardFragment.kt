package com.velverel.playbytr.account.ui

import adapters.DashboardCardAdapter
import adapters.DashboardDirections
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LifecycleOwner
import b1.d_2
import com.velverel.playbytr.R
import com.velverel.playbytr.account.model.DashboardCard
import com.velverel.playbytr.account.model.DashboardClickActionType
import com.velverel.playbytr.auth.ui.SignInActivity
import databinding.FragmentDashboardBinding
import helpers.IntentHelper
import livedata.observeEvent
import shared.CardsViewModel
import sr.b_2
import viewmodel.DashboardViewModel
import views.applyBackgroundGradient
import web.ExternalBrowser

class DashboardFragment : Fragment() {
    private val dashboardViewModel by lazy<DashboardViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) {
        b_2.a(this, null, DashboardViewModel::class, null)
    }
    private lateinit var dashboardCardAdapter: DashboardCardAdapter
    /**
     * Scoped to the activity's ViewModelStore, so other fragments in the same activity share it
     * and it outlives this fragment's recreation.
     */
    private val cardsViewModel: CardsViewModel by createViewModelLazy(
        CardsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras }
    )

    private fun onCardsChanged(dashboardCards: List<DashboardCard>) {
        // Reset runs before the adapter gets the new cards, so card state is cleared for every new
        // list.
        cardsViewModel.reset()
        dashboardCardAdapter.updateCards(dashboardCards)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observed in onCreate with the fragment as owner, so it is registered once per fragment
        // instance and survives view recreation.
        dashboardViewModel.clickActions.observeEvent(this) { clickAction ->

            when (clickAction) {
                DashboardClickActionType.MyBenefits ->
                    d_2.a(this).R(
                        DashboardDirections.myBenefits()
                    )
                DashboardClickActionType.Redeem ->
                    d_2.a(this).R(
                        DashboardDirections.redeem()
                    )
                DashboardClickActionType.Earn ->
                    d_2.a(this).R(
                        DashboardDirections.earn()
                    )
                DashboardClickActionType.Partners ->
                    d_2.a(this).R(
                        DashboardDirections.partners()
                    )
                DashboardClickActionType.RewardCreditsHistory ->
                    d_2.a(this).R(
                        DashboardDirections.rewardCreditsHistory()
                    )
                DashboardClickActionType.CallUs -> {
                    IntentHelper.dial(this.context, dashboardViewModel.callUsNumber)
                }
                DashboardClickActionType.SignIn -> requireContext().run {
                    SignInActivity.start(this, false)
                }
                DashboardClickActionType.SignUp ->
                    IntentHelper.signUp(this.context)
                DashboardClickActionType.RewardsCard -> cardsViewModel.openRewardsCard()
                is DashboardClickActionType.MyBank -> {
                    ExternalBrowser.openUrl(requireContext(), clickAction.url)
                }
                is DashboardClickActionType.WebLink -> {
                    ExternalBrowser.openUrl(requireContext(), clickAction.url)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding: FragmentDashboardBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard, container, false)
        binding.lifecycleOwner = this

        // A new adapter is built on every view creation, and onCardsChanged relies on it being
        // assigned by then.
        dashboardCardAdapter = DashboardCardAdapter(dashboardViewModel, requireContext())
        binding.cardList.adapter = dashboardCardAdapter
        applyBackgroundGradient(
            binding.cardList,
            binding.crimsonBackground,
            0,
            resources.getDimensionPixelSize(R.dimen.home_screen_gradient_large_height)
        )
        // Bound to the view lifecycle, so the observer goes away with the view and the next
        // onCreateView registers a new one.
        cardsViewModel.scrollToTop.observeEvent(viewLifecycleOwner) {
            binding.cardList.v1(0)
        }
        // Runs on every view creation, not only once per fragment.
        dashboardViewModel.start(requireContext())
        return binding.root
    }

    override fun onPause() {
        // Pause runs before super.onPause and resume after super.onResume, so the view model is
        // only active while the fragment is resumed.
        dashboardViewModel.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        dashboardViewModel.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dashboardViewModel.dashboardCards.observe(context as LifecycleOwner) { cards ->
            onCardsChanged(cards)
        }
    }
}
