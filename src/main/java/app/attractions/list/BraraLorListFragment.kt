package app.attractions.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.braralor.BookRoomViewModel
import com.velverel.playbytr.R
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.empire.model.Market
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * The Stay tab's "book a room" page: the chosen market and its properties, from the host's
 * [BookRoomViewModel]. It tells its host when the market loads (the first time as the initial
 * load) and whenever the page is shown again, when a property is chosen for booking, and when a
 * property's code is picked for the guest page. Shown again, it has the view model check whether
 * the market changed while away (the stay picker).
 */
class BraraLorListFragment : Fragment() {

    interface Listener {
        fun onMarketUpdated(destination: Market?, initialLoad: Boolean)
        fun onMarketSelected(destination: Market?)
        fun onAttractionSelected(attraction: BaseAttraction, isAuthenticated: Boolean)
        fun onMarketCodeChosen(propertyCode: String)
    }

    private var listener: Listener? = null
    private val authRepository: AuthRepository by inject()
    private val viewModel: BookRoomViewModel by activityViewModel()
    private var initialLoad = true
    private var shownBefore = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (listener == null) listener = (parentFragment as? Listener) ?: (context as? Listener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        val marketName = TextView(context).apply { textSize = 18f }
        val properties = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(marketName)
            addView(properties)
        }

        // The saved market's load is done: its name, or none resolved.
        viewModel.marketMediator.observe(viewLifecycleOwner) { market ->
            marketName.text = market?.uiFriendlyName ?: getString(R.string.braralor_no_market)
        }
        viewModel.selectedMarket.observe(viewLifecycleOwner) { market ->
            marketName.text = market.uiFriendlyName
            listener?.onMarketUpdated(market, initialLoad)
            initialLoad = false
        }
        viewModel.propertyUiModels.observe(viewLifecycleOwner) { list ->
            properties.removeAllViews()
            list.forEach { property ->
                properties.addView(Button(context).apply {
                    text = getString(R.string.braralor_book_property, property.uiFriendlyName)
                    setOnClickListener { listener?.onAttractionSelected(property, authRepository.isLoggedIn()) }
                })
                val propCode = property.propCode
                if (!propCode.isNullOrBlank()) {
                    properties.addView(Button(context).apply {
                        text = getString(R.string.braralor_guest_page)
                        setOnClickListener { listener?.onMarketCodeChosen(propCode) }
                    })
                }
            }
        }
        return column
    }

    override fun onResume() {
        super.onResume()
        if (shownBefore) viewModel.updateMarketCheck(requireContext())
        shownBefore = true
        listener?.onMarketSelected(viewModel.selectedMarket.value)
    }

    companion object {
        fun newInstance(listener: Listener): BraraLorListFragment =
            BraraLorListFragment().apply { this.listener = listener }
    }
}
