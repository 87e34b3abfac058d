/*
 * A home dashboard that renders cards from DashboardViewModel in a recycler view. Click actions
 * emitted by that view model are routed to navigation destinations, the phone dialer, sign in or
 * sign up, the rewards card, or an external browser. CardsViewModel is scoped to the activity. Its
 * scroll-to-top events scroll the list to position 0, and it is reset each time a new card list
 * arrives. The dashboard view model is started whenever a view is created, and its pause and
 * resume calls mirror the fragment's own.
 */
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
import androidx.navigation.fragment.NavHostFragment
import com.velverel.playbytr.R
import com.velverel.playbytr.account.model.DashboardCard
import com.velverel.playbytr.account.model.DashboardClickActionType
import com.velverel.playbytr.auth.ui.SignInActivity
import app.databinding.RecyclerFilterBinding as FragmentDashboardBinding
import app.common.AppUtils
import app.livedata.observeEvent
import org.koin.androidx.viewmodel.ext.android.getViewModel
import shared.CardsViewModel
import viewmodel.DashboardViewModel
import views.applyBackgroundGradient
import web.LinkHandler as ExternalBrowser

class DashboardFragment : Fragment() {
    private val dashboardViewModel by lazy<DashboardViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<DashboardViewModel>()
    }
    private lateinit var dashboardCardAdapter: DashboardCardAdapter
    /**
     * Scoped to the activity's ViewModelStore, factory and creation extras, so every fragment in
     * the same activity that asks for it this way shares one instance.
     */
    private val cardsViewModel: CardsViewModel by createViewModelLazy(
        CardsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras }
    )

    /**
     * The shared card state is reset before the adapter gets the new list, so it never refers to
     * cards from the previous list.
     */
    private fun onCardsChanged(dashboardCards: List<DashboardCard>) {
        cardsViewModel.reset()
        dashboardCardAdapter.updateCards(dashboardCards)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observed with the fragment itself as owner in onCreate, not the view lifecycle, so one
        // handler stays registered across view recreations.
        dashboardViewModel.clickActions.observeEvent(this) { clickAction ->

            when (clickAction) {
                DashboardClickActionType.MyBenefits ->
                    NavHostFragment.findNavController(this).navigate(
                        DashboardDirections.myBenefits()
                    )
                DashboardClickActionType.Redeem ->
                    NavHostFragment.findNavController(this).navigate(
                        DashboardDirections.redeem()
                    )
                DashboardClickActionType.Earn ->
                    NavHostFragment.findNavController(this).navigate(
                        DashboardDirections.earn()
                    )
                DashboardClickActionType.Partners ->
                    NavHostFragment.findNavController(this).navigate(
                        DashboardDirections.partners()
                    )
                DashboardClickActionType.RewardCreditsHistory ->
                    NavHostFragment.findNavController(this).navigate(
                        DashboardDirections.rewardCreditsHistory()
                    )
                DashboardClickActionType.CallUs -> {
                    AppUtils.dialPhoneNumber(this.context, dashboardViewModel.callUsNumber)
                }
                // Inside run, this is the Context, so launch receives the context and not the
                // fragment.
                DashboardClickActionType.SignIn -> requireContext().run {
                    SignInActivity.launch(this, false)
                }
                DashboardClickActionType.SignUp ->
                    AppUtils.openSignUp(requireContext())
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

        // Built in onCreateView before the cards observer is registered in onViewCreated, so the
        // lateinit adapter always exists when onCardsChanged first runs.
        dashboardCardAdapter = DashboardCardAdapter(dashboardViewModel, requireContext())
        binding.recyclerView.adapter = dashboardCardAdapter
        // The gradient spans from offset 0 to the large home screen gradient height, taken in
        // pixels from the dimension resource.
        applyBackgroundGradient(
            binding.recyclerView,
            binding.imageFilter,
            0,
            resources.getDimensionPixelSize(R.dimen.home_screen_gradient_large_height)
        )
        // The subscription is bound to this view's lifecycle, so it captures only the current
        // binding and stops when the view is destroyed.
        cardsViewModel.scrollToTop.observeEvent(viewLifecycleOwner) {
            binding.recyclerView.scrollToPosition(0)
        }
        // Called on every view creation, for example after returning from the back stack, not just
        // once per fragment.
        dashboardViewModel.start(requireContext())
        return binding.root
    }

    /**
     * The view model is paused before super.onPause and resumed after super.onResume, so it is
     * active only while the fragment is resumed.
     */
    override fun onPause() {
        dashboardViewModel.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        dashboardViewModel.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every new card list goes through onCardsChanged, which resets the shared card state and
        // then updates the adapter.
        dashboardViewModel.dashboardCards.observe(viewLifecycleOwner) { cards ->
            onCardsChanged(cards)
        }
    }
}
