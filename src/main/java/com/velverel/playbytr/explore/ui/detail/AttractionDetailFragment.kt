/*
 * Draws the attraction detail UI with Compose inside a fragment, using a view model injected by
 * Koin. The attraction arrives as a Serializable argument under "attraction_extra". Once the view
 * exists, it is read back and passed to viewModel.setAttraction. The screen renders from state
 * remembered over that same view model instance, so what setAttraction stores is what the UI
 * reads.
 */
package com.velverel.playbytr.explore.ui.detail

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.compose.content
import androidx.lifecycle.lifecycleScope
import com.velverel.playbytr.attractions.model.BaseAttraction
import app.util3.Logger
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import app.explore.detail.AttractionDetailScreen
import states.rememberAttractionDetailState
import theme.MPAppTheme
import viewmodels.AttractionDetailViewModel

class AttractionDetailFragment : Fragment(), KoinComponent {

    /**
     * Resolved lazily from Koin on first access, which happens in onCreateView.
     */
    private val viewModel: AttractionDetailViewModel by inject()

    companion object Factory {
        fun newInstance(
            attraction: BaseAttraction?,
        ): AttractionDetailFragment {
            // The framework restores arguments when it recreates the fragment, so the attraction
            // is available again after recreation.
            val args = Bundle()
            args.putSerializable("attraction_extra", attraction)
            val fragment = AttractionDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    // API 33+ offers the type-safe getSerializable overload.
    private fun getAttraction(): BaseAttraction? {
        // Uses the same two-path read as the activity. A failure is logged and returns null.
        return try {
            if (Build.VERSION.SDK_INT >= 33) {
                arguments?.getSerializable("attraction_extra", BaseAttraction::class.java)
            } else {
                arguments?.getSerializable("attraction_extra") as BaseAttraction?
            }
        } catch (e: Exception) {
            Logger.logDebug("AttractionDetailFragment", "Failure to get Attraction from arguments. $e")
            null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ComposeView {
        // content builds the ComposeView that is returned. The screen state is remembered over the
        // view model that onViewCreated feeds.
        return content {
            MPAppTheme {
                AttractionDetailScreen(rememberAttractionDetailState(viewModel))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The block is tied to lifecycleScope, so it is cancelled if the fragment is destroyed
        // before it runs.
        lifecycleScope.launch {
            val attraction = getAttraction()
            Logger.logDebug(
                "AttractionDetailFragment",
                "Attraction Extra:${attraction?.name}, Type ${attraction?.attractionType}"
            )
            // A null attraction, from a missing or unreadable argument, is passed on as is.
            viewModel.setAttraction(attraction)
        }
    }
}
