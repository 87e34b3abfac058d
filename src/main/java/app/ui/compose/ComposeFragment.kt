/*
 * Hosts Compose UI in a Fragment. onCreateView builds a ComposeView on the fragment's context and
 * sets its content from ComposeFragmentContent.content(); requireContext needs the fragment to be
 * attached.
 */
package app.ui.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

class ComposeFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(this.requireContext())
        composeView.setContent(ComposeFragmentContent.content())
        return composeView
    }
}
