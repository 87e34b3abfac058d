/*
 * Shows partners from the view model's live data in a vertical list. Before the partners reach the
 * adapter, any partner whose description or action title is null or empty is dropped. On failure
 * it shows an error dialog whose button pops the back stack, and it reveals the title text.
 * onCreateView must run first because it sets the binding. onViewCreated then sets up the recycler
 * and observes results against the view lifecycle, so results are only delivered while a view
 * exists.
 */
package com.velverel.playbytr.account.ui

import app.partners.PartnersAdapter as AllPartnersAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.navigation.fragment.NavHostFragment
import com.velverel.playbytr.R
import com.velverel.playbytr.partners.Partner
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import app.databinding.ListWithTitleBinding as FragmentAllPartnersBinding
import app.common.showErrorDialog
import app.partners.PartnersViewModel as AllPartnersViewModel
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AllPartnersFragment : Fragment() {

    private val viewModel by lazy<AllPartnersViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel<AllPartnersViewModel>()
    }

    private val environment by lazy<Environment>(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(Environment::class, null, null)
    }
    /**
     * Created once per fragment instance, not per view, so the same adapter and its items are
     * attached to every recycler made by onViewCreated.
     */
    private val adapter = AllPartnersAdapter()
    private lateinit var binding: FragmentAllPartnersBinding

    private fun onPartnersResult(result: OpResult<List<Partner>>) {
        when (result) {
            is OpResult.Successful -> {
                val activePartners = mutableListOf<Partner>()
                //remove empties
                for (partner in result.data) {
                    // A partner is kept only if both fields have text; for example, a description
                    // of "x" with an empty action title gives empty = true and the partner is
                    // skipped.
                    var empty = (partner.description.isNullOrEmpty())

                    empty = empty || (partner.actionTitle.isNullOrEmpty())
                    if (!empty) {
                        activePartners.add(partner)
                    }
                }
                adapter.setItems(activePartners)
            }
            is OpResult.Failure -> {
                showErrorDialog(
                    requireActivity() as AppCompatActivity,
                    getString(R.string.partners_error_dialog_title),
                    getString(R.string.check_back_later_message),
                    getString(R.string.ok),
                    result
                ) {
                    try {
                        // findNavController throws when the fragment is not inside a navigation
                        // host, so the dialog callback swallows that case instead of crashing.
                        NavHostFragment.findNavController(this).popBackStack()
                    } catch (ex: Exception) {
                        // navigation failures are ignored
                    }
                }
                // This runs as soon as the dialog is shown, not when it is dismissed.
                binding.txtTitle.visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentAllPartnersBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val list = binding.mRecycler
        list.layoutManager = LinearLayoutManager(list.context, LinearLayoutManager.VERTICAL, false)
        list.adapter = adapter
        // Observing with viewLifecycleOwner ties the subscription to this view instance, so
        // results never touch a destroyed binding.
        viewModel.partnersLiveData.observe(viewLifecycleOwner, Observer { result: OpResult<List<Partner>> ->
            onPartnersResult(result)
        })
    }
}
