/*
 * Hosts the partner list. onViewCreated attaches a vertical layout manager and the adapter, then
 * observes the view model's LiveData for the view's lifetime. A successful result is filtered and
 * passed to the adapter. A failure shows an error dialog and reveals the title, and acknowledging
 * the dialog leaves the screen.
 */
package app.partners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.showErrorDialogAcknowledged
import app.databinding.ListWithTitleBinding
import app.resources2.StringResources
import com.velverel.playbytr.partners.OurPartnersActivity
import com.velverel.playbytr.partners.Partner
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import org.koin.androidx.viewmodel.ext.android.viewModel

class PartnersFragment : Fragment() {

    /**
     * This is set in onCreateView, so onViewCreated and handleResult must not run before it.
     */
    private lateinit var binding: ListWithTitleBinding
    private val partnersViewModel: PartnersViewModel by viewModel()
    private val partnersAdapter = PartnersAdapter()

    private fun handleResult(it: OpResult<*>) {
        when (it) {
            is OpResult.Successful<*> -> {
                // Only partners with a description are listed
                partnersAdapter.setItems(
                    (it.data as Iterable<Partner>).filter {
                        !it.description.isNullOrEmpty()
                    }
                )
            }
            is OpResult.Failure -> {
                showErrorDialogAcknowledged(
                    requireActivity() as AppCompatActivity,
                    getString(StringResources.errorTitle),
                    getString(StringResources.errorMessage),
                    getString(StringResources.errorButton),
                    it,
                    positiveCallback = ::retryOrGoBack
                )
                // In this file the title is made visible only on failure.
                binding.txtTitle.visibility = View.VISIBLE
            }
        }
    }

    private fun retryOrGoBack() {
        try {
            // Inside OurPartnersActivity the activity's back handling is used; elsewhere
            // navigation goes up one level. Any exception here, such as findNavController finding
            // no NavController, is swallowed.
            if (activity is OurPartnersActivity) {
                (activity as? OurPartnersActivity)?.onBackPressed()
            } else {
                findNavController().navigateUp()
            }
        } catch (_: Exception) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ListWithTitleBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.mRecycler) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = partnersAdapter
        }

        // viewLifecycleOwner drops the observer when the view is destroyed, and LiveData hands the
        // latest result to the observer of a recreated view.
        partnersViewModel.partnersLiveData.observe(viewLifecycleOwner, ::handleResult)
    }

}
