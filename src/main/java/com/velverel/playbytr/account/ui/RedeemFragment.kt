/*
 * Shows the user's redeemed vouchers from the redeem view model and reports how the screen launch
 * went to analytics. onViewCreated builds the adapter and then observes redeemResult. Each result
 * goes through handleRedeemResult, which fills the list on success, or on failure shows a dialog
 * and leaves the screen. Either outcome ends in one trackRedeemScreenLaunch call.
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
import com.velverel.playbytr.account.model.RedeemInfo
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.responses.ConfigResponse
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import analytics.Analytics
import dialogs.DialogHelper
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.flags.SessionStore as ConfigRepository
import databinding.FragmentRedeemBinding
import adapters.RedeemAdapter
import viewmodel.RedeemViewModel

class RedeemFragment : Fragment() {

    private val redeemViewModel: RedeemViewModel by viewModel()
    private val environment: Environment by inject()
    private val configRepository: ConfigRepository by inject()

    private lateinit var redeemAdapter: RedeemAdapter
    private lateinit var binding: FragmentRedeemBinding

    /**
     * A null result, or one that is neither Successful nor Failure, changes nothing and tracks
     * nothing. The fragment argument is this same instance in the only call shown.
     */
    private fun handleRedeemResult(fragment: RedeemFragment, result: OpResult<List<RedeemInfo>>?) {
        if (result is OpResult.Successful<*>) {
            val redeemedVouchers = (result as OpResult.Successful<List<RedeemInfo>>).data
            fragment.redeemAdapter.updateItems(redeemedVouchers)
            fragment.trackRedeemScreenLaunch(redeemedVouchers)
        } else if (result is OpResult.Failure) {
            val activity = fragment.requireActivity() as AppCompatActivity
            DialogHelper.showDialog(
                activity,
                fragment.getString(R.string.redeem_error_dialog_title),
                fragment.getString(R.string.check_back_later_message),
                fragment.getString(R.string.ok),
                result
            )
            // Popping the back stack after showing the dialog leaves this screen, so the failure
            // is tracked as a launch with no vouchers.
            NavigationHelper.getNavController(fragment).popBackStack()
            fragment.trackRedeemScreenLaunch(arrayListOf())
        }
    }

    //--------------------------------------------------------------------------------------------
    // Analytics.Event

    /**
     * Track the shown page result.
     */
    private fun trackRedeemScreenLaunch(redeemedVouchers: List<RedeemInfo>) {
        var error = ""
        var isSuccess = false
        // Success is judged only by list size. A successful result with zero vouchers is tracked
        // exactly like a failure, with isSuccess false and error "NetworkError".
        if (redeemedVouchers.isEmpty()) {
            error = "NetworkError"
        } else {
            isSuccess = true
        }
        Analytics.Events.track("redeemScreenLaunch", isSuccess, error)
    }

    //--------------------------------------------------------------------------------------------
    // Fragment Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRedeemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is built after the view exists but before the observer below is registered, because
        // handleRedeemResult reads the lateinit redeemAdapter.
        redeemAdapter = RedeemAdapter(
            environment,
            ConfigResponse.getMdcUrl(configRepository)
        )

        binding.recyclerView.adapter = redeemAdapter

        // Observing with viewLifecycleOwner ties delivery to the view's life, so results arrive
        // only while the binding and adapter exist.
        redeemViewModel.redeemResult.observe(viewLifecycleOwner) { result ->
            handleRedeemResult(this, result)
        }

    }

}
