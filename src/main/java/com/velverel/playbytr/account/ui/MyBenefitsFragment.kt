/*
 * Displays the tier benefits list. onViewCreated builds the adapter from the view model and
 * observes two streams. tierState results go to onViewStateResult: a success fills the adapter and
 * logs the launch; a failure shows an error dialog, navigates back and logs the launch as failed.
 * Each string from urlState is opened with the external link handler.
 */
package com.velverel.playbytr.account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import navigation.NavigationHelper
import com.velverel.playbytr.R
import com.velverel.playbytr.account.model.Tier
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import analytics.Analytics
import app.common.showErrorDialog
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import web.LinkHandler as ExternalBrowser
import livedata.LiveDataObserver
import bindings.MyBenefitsBinding
import adapters.TierBenefitsAdapter
import viewmodels.MyBenefitsViewModel
import kotlin.LazyThreadSafetyMode

class MyBenefitsFragment: Fragment() {
    /**
     * This is set in onViewCreated because it needs the view model, so each new view gets a new
     * adapter.
     */
    private lateinit var adapter: TierBenefitsAdapter
    private val viewModel: MyBenefitsViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<MyBenefitsViewModel>()
    }
    private val environment: Environment by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(Environment::class, null, null)
    }
    private lateinit var binding: MyBenefitsBinding

    /**
     * A successful result with no tiers is logged like a failure: false with reason NetworkError.
     */
    private fun trackBenefitsScreenLaunch(tiers: List<Tier>) =
        Analytics.Tracker.trackEvent(
            "tierBenefitsScreenLaunch",
            tiers.isNotEmpty(),
            if (tiers.isNotEmpty()) "" else "NetworkError",
        )

    /**
     * The payload is cast to TierData, so any other type throws ClassCastException; other OpResult
     * states do nothing.
     */
    private fun onViewStateResult(viewState: OpResult<Any?>) {
        if (viewState is OpResult.Successful) {
            adapter.update(viewState.data as TierData)
            trackBenefitsScreenLaunch((viewState.data as TierData).tiers)
        } else if (viewState is OpResult.Failure) {
            showErrorDialog(requireActivity() as AppCompatActivity, getString(R.string.tier_error_dialog_title),
                getString(R.string.check_back_later_message), getString(R.string.ok), viewState)
            // After the dialog the screen is left, and the empty list marks the launch event as
            // failed.
            NavigationHelper.instance(this).navigateBack()
            trackBenefitsScreenLaunch(emptyList())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false leaves attaching the root to the container to the fragment framework.
        binding = MyBenefitsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = TierBenefitsAdapter(environment, viewModel)
        binding.benefitsList.adapter = adapter

        // Observing with viewLifecycleOwner removes this observer when the view is destroyed, so
        // it never touches a stale binding.
        viewModel.tierState().observe(viewLifecycleOwner, this::onViewStateResult)

        // Every emitted URL is opened with the current context, which requireContext demands while
        // the fragment is attached.
        LiveDataObserver.observe(viewModel.urlState(), viewLifecycleOwner) { url: String ->
            ExternalBrowser.openUrl(requireContext(), url)
        }
    }
}
