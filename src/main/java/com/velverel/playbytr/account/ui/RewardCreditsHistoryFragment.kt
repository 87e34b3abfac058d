/*
 * Shows the user's reward credits history as earned and redeemed lists, fed by
 * RewardCreditsViewModel. onCreateView inflates a data-bound layout wired to the view model.
 * onViewCreated registers an error handler on the credits LiveData, then creates the adapter and
 * lets bindRewardCreditsAdapter observe loading and credits. Each credits value that is not
 * loading pushes its earned and redeemed parts into the adapter, then may open either an error
 * dialog or a no-credits dialog, never both for one value. Load errors show an error dialog and
 * then clear both lists.
 */
package com.velverel.playbytr.account.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.velverel.playbytr.R
import com.velverel.playbytr.account.model.RewardCreditsHistoryResponse
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import dialogs.DialogHelper
import resource.CreditsResult
import resource.ErrorObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import databinding.FragmentRewardCreditsHistoryBinding
import adapters.RewardCreditsAdapter
import viewmodel.RewardCreditsViewModel

class RewardCreditsHistoryFragment : Fragment() {

    private val viewModel: RewardCreditsViewModel by viewModel()

    private lateinit var rewardCreditsAdapter: RewardCreditsAdapter
    private lateinit var binding: FragmentRewardCreditsHistoryBinding

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Data binding inflation lets the layout bind to viewModel. Setting the view lifecycle
        // owner lets its LiveData expressions update, and stop, together with the view.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_reward_credits_history,
            container, false
        )
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }
        /**
         * Expects e to be a VelverelError; any other Throwable makes the cast throw.
         */
        private fun handleLoadError(fragment: RewardCreditsHistoryFragment, e: Throwable?) {
            val activity = fragment.requireActivity() as AppCompatActivity
            DialogHelper.showError(
                activity,
                fragment.getString(R.string.account_view_reward_credit_history_error_text),
                fragment.getString(R.string.sea_generic_message2),
                fragment.getString(R.string.ok),
                e as VelverelError
            )
            // After the error dialog, both adapter lists are reset to null so no earlier data
            // stays on screen.
            fragment.rewardCreditsAdapter.setEarned(null)
            fragment.rewardCreditsAdapter.setRedeemed(null)
        }

        private fun bindRewardCreditsAdapter(adapter: RewardCreditsAdapter) {
            binding.recyclerView.adapter = adapter
            // Each time loading reports false, both lists are reset to null. The credits observer
            // below fills them again from its next value.
            viewModel.loading.observe(viewLifecycleOwner) { loading: Boolean? ->
                if (!loading!!) {
                    rewardCreditsAdapter.setEarned(null)
                    rewardCreditsAdapter.setRedeemed(null)
                }
            }
            viewModel.credits.observe(viewLifecycleOwner) { credits: CreditsResult? ->
                if (credits !is CreditsResult.Loading) {
                    // Any value that is neither Loading nor Success sets both lists to null.
                    val earned =
                        if (credits is CreditsResult.Success) credits.data.earned else null
                    val redeemed =
                        if (credits is CreditsResult.Success) credits.data.redeemed else null
                    rewardCreditsAdapter.setEarned(earned)
                    rewardCreditsAdapter.setRedeemed(redeemed)
                    // An error carried inside a successful payload still shows its lists. It then
                    // opens a dialog with the first error's text and returns early, so the
                    // no-credits dialog is skipped.
                    if (credits is CreditsResult.Success && credits.data.isError()) {
                        showErrorDialog(credits.data.errors?.first()?.error)
                        return@observe
                    }
                    // No credits when both earned and redeemed totals are zero or missing
                    if (((credits is CreditsResult.Success && credits.data.earned!=null && credits.data.earned?.total==0.0) || (credits is CreditsResult.Success && credits.data.earned?.total==null)) &&
                        ((credits is CreditsResult.Success && credits.data.redeemed!=null && credits.data.redeemed?.total==0.0) || (credits is CreditsResult.Success && credits.data.redeemed?.total==null))) {
                        // Worked cases: an earned total of 0.0 with redeemed null opens this
                        // dialog, and so do both totals at 0.0. An earned total of 5.0 with
                        // redeemed at 0.0 does not.
                        DialogHelper.showError(
                            requireActivity() as AppCompatActivity,
                            getString(R.string.account_view_reward_credit_history_no_credits),
                            null,
                            null,
                            null,
                            false
                        )
                    }
                }
            }
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Registered with the view lifecycle as owner, like the view-scoped observers in
            // bindRewardCreditsAdapter.
            ErrorObserver.observe(
                viewModel.credits,
                viewLifecycleOwner
            ) { e -> handleLoadError(this@RewardCreditsHistoryFragment, e) }
            // The adapter must exist before bindRewardCreditsAdapter runs, since its observers
            // write to the lateinit rewardCreditsAdapter.
            rewardCreditsAdapter = RewardCreditsAdapter(viewModel, layoutInflater)
            bindRewardCreditsAdapter(rewardCreditsAdapter)
        }

    private fun showErrorDialog(message: String?) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(
            requireContext(),
            R.style.CustomAlertDialogStyle)

        // A null message, as when the payload carries no error text, falls back to the generic
        // string.
        builder.setMessage(message ?: getString(R.string.generic_happy_error_message))

        builder.setPositiveButton(
            R.string.ok,
        ) { dialog, which ->
            dismissDialog(
                dialog, which
            )
        }
        // The dialog is not cancelable, so the OK button, which calls dismissDialog, is the only
        // way to close it.
        builder.setCancelable(false)
        builder.show()
    }
    }
