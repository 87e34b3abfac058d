/*
 * Displays the ways to earn credits. onCreateView data-binds the layout to HowToEarnViewModel, and
 * onViewCreated observes its view state. A success fills the adapter and logs the launch; a
 * failure shows an error dialog, navigates back and logs the launch as failed. onViewCreated uses
 * the binding that onCreateView assigns, so their order matters.
 */
package com.velverel.playbytr.account.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import navigation.NavigationHelper
import com.velverel.playbytr.R
import com.velverel.playbytr.account.model.EarnInfo
import com.velverel.playbytr.account.model.HowToEarnViewState
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import analytics.Analytics
import app.common.showErrorDialog
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel
import bindings.HowToEarnBinding
import adapters.HowToEarnAdapter
import viewmodels.HowToEarnViewModel
import kotlin.LazyThreadSafetyMode

class HowToEarnFragment: Fragment() {
    private val viewModel: HowToEarnViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<HowToEarnViewModel>()
    }
    private val environment: Environment by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(Environment::class, null, null)
    }
    private lateinit var binding: HowToEarnBinding
    /**
     * This runs during construction, so reading environment here triggers the lazy Koin lookup
     * when the fragment is created, not on first use.
     */
    private val adapter = HowToEarnAdapter(environment)

    /**
     * Success means only a non-empty list, so a successful state with zero entries is logged like
     * a failure, as false with reason NetworkError.
     */
    private fun trackEarningScreenLaunch(infoList: List<EarnInfo>) =
        Analytics.Tracker.trackEvent(
            "earningCreditsScreenLaunch",
            infoList.isNotEmpty(),
            if (infoList.isNotEmpty()) "" else "NetworkError",
        )

    /**
     * The payload is cast to HowToEarnViewState, so any other type throws ClassCastException;
     * states that are neither Successful nor Failure do nothing.
     */
    private fun onViewStateResult(viewState: OpResult<Any?>) {
        if (viewState is OpResult.Successful) {
            adapter.update(viewState.data as HowToEarnViewState)
            trackEarningScreenLaunch((viewState.data as HowToEarnViewState).earnInfoList)
        } else if (viewState is OpResult.Failure) {
            showErrorDialog(requireActivity() as AppCompatActivity, getString(R.string.earn_error_dialog_title),
                getString(R.string.check_back_later_message), getString(R.string.ok), viewState)
            // After showing the dialog the screen is left, and an empty list is passed so the
            // event records false with NetworkError.
            NavigationHelper.instance(this).navigateBack()
            trackEarningScreenLaunch(emptyList())
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<HowToEarnBinding>(inflater,
            R.layout.how_to_earn_fragment, container, false).apply {
            setViewModel(this@HowToEarnFragment.viewModel)
            // The lifecycle owner lets LiveData expressions in the layout refresh their views.
            lifecycleOwner = this@HowToEarnFragment
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before observing, so the first emitted state has a list to fill;
        // the observer is removed when the view is destroyed.
        binding.earnInfoList.adapter = adapter
        viewModel.viewState().observe(viewLifecycleOwner, this::onViewStateResult)
    }
}
