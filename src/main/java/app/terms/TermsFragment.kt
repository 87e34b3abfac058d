/*
 * Shows the terms overlay and wires its two controls to the view model: the accept button and the
 * link that fetches the terms. Three collectors, scoped to the view lifecycle, react to view-model
 * flows. One opens fetched terms as a web link, one asks the host to close the overlay, and one
 * shows a loading view while acceptance is in progress.
 */
package app.terms

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.R
import com.velverel.playbytr.web.WebLinkLauncher
import dialog.BackPressHandler
import dialog.OverlayFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent

class TermsFragment : Fragment(R.layout.fragment_terms), OverlayFragment, KoinComponent {
    private val viewModel: TermsViewModel by viewModel()
    /**
     * This stays null until the host calls setListener, and close requests emitted before then are
     * dropped.
     */
    private var listener: BackPressHandler? = null

    override fun getThemeResId() = R.style.Theme_App_Overlay

    override fun handlesBackPress() = true

    override fun setListener(listener: BackPressHandler) {
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewCompat.requireViewById<Button>(view, R.id.terms_accept).setOnClickListener { viewModel.acceptTerms() }
        ViewCompat.requireViewById<TextView>(view, R.id.terms_link).setOnClickListener { viewModel.fetchTerms() }

        // Collecting in viewLifecycleOwner's scope stops these collectors when the view is
        // destroyed, even if the fragment itself remains.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.termsTextFlow.collect {
                // Null emissions are skipped, and each non-null value is opened as a link.
                WebLinkLauncher.launchUrl(requireContext(), it ?: return@collect)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.refreshFlow.collect {
                // Any emission, whatever its value, asks the host to close this overlay.
                listener?.onCloseRequested()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.acceptingFlow.collect {
                // True shows the loading view. False uses GONE, so the view takes no layout space.
                ViewCompat.requireViewById<ConstraintLayout>(view, R.id.terms_loading).visibility =
                    if (it) View.VISIBLE else View.GONE
            }
        }
    }
}
