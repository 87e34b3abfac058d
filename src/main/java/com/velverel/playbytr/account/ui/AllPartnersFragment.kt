package com.velverel.playbytr.account.ui

import adapters.AllPartnersAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import b1.d_2
import com.velverel.playbytr.R
import com.velverel.playbytr.account.model.Partner
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import databinding.FragmentAllPartnersBinding
import helpers.showErrorDialog
import nr.a_2
import sr.b_2
import viewmodel.AllPartnersViewModel

class AllPartnersFragment : Fragment() {

    /**
     * Created on first access; the synchronized lazy builds only one instance even if several
     * threads touch it.
     */
    private val viewModel by lazy<AllPartnersViewModel>(LazyThreadSafetyMode.SYNCHRONIZED) {
        b_2.a(this, null, AllPartnersViewModel::class, null)
    }

    private val environment by lazy<Environment>(LazyThreadSafetyMode.SYNCHRONIZED) {
        a_2.a(this).c(Environment::class, null, null)
    }
    /**
     * Reading environment here runs its lazy initializer when the fragment object is constructed,
     * not when its view is first created.
     */
    private val adapter = AllPartnersAdapter(environment)
    private lateinit var binding: FragmentAllPartnersBinding

    private fun onPartnersResult(result: OpResult<List<Partner>>) {
        when (result) {
            is OpResult.Successful -> {
                // Only partners with both a non-empty description and a non-empty action title are
                // kept. For example, of four partners where one has no title and one has an empty
                // description, two reach the adapter. An empty result passes an empty list.
                val activePartners = mutableListOf<Partner>()
                //remove empties
                for (partner in result.data) {
                    var empty = (partner.description.isNullOrEmpty())

                    empty = empty || (partner.actionTitle.isNullOrEmpty())
                    if (!empty) {
                        activePartners.add(partner)
                    }
                }
                adapter.setPartners(activePartners)
            }
            is OpResult.Failure -> {
                // On failure the adapter is not updated, so it keeps whatever partners it last
                // had. The block below runs from the dialog, and the inline error message is shown
                // too.
                showErrorDialog(
                    requireActivity() as AppCompatActivity,
                    getString(R.string.partners_error_dialog_title),
                    getString(R.string.check_back_later_message),
                    getString(R.string.ok),
                    result
                ) {
                    try {
                        d_2.a(this).V()
                    } catch (ex: Exception) {
                        // navigation failures are ignored
                    }
                }
                binding.errorStateMessage.visibility = View.VISIBLE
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

        val list = binding.partnersList
        list.layoutManager = LinearLayoutManager(list.context, LinearLayoutManager.VERTICAL, false)
        list.adapter = adapter
        // Tied to the view lifecycle, so this observer is dropped when the view is destroyed and
        // added again on the next onViewCreated.
        viewModel.partners.observe(viewLifecycleOwner, Observer { result: OpResult<List<Partner>> ->
            onPartnersResult(result)
        })
    }
}
