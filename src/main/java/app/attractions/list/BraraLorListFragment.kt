package app.attractions.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.location.CurrentMarketManager
import com.velverel.playbytr.R
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.empire.model.Market
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The Stay tab's "book a room" page: the current market and its property. It tells its host when
 * the market loads (the first time as the initial load) and whenever the page is shown again, when
 * the property is chosen for booking, and when its code is picked for the guest page.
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
    private var initialLoad = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = (16 * resources.displayMetrics.density).toInt()
        val marketName = TextView(context).apply { textSize = 18f }
        val bookButton = Button(context).apply { visibility = View.GONE }
        val guestButton = Button(context).apply {
            text = getString(R.string.braralor_guest_page)
            visibility = View.GONE
        }
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(marketName)
            addView(bookButton)
            addView(guestButton)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    CurrentMarketManager.marketFlow.collect { market ->
                        marketName.text = market?.uiFriendlyName ?: getString(R.string.braralor_no_market)
                        listener?.onMarketUpdated(market, initialLoad)
                        initialLoad = false
                    }
                }
                CurrentMarketManager.propertyFlow.collect { property ->
                    val propCode = property?.propCode
                    bookButton.visibility = if (property != null) View.VISIBLE else View.GONE
                    guestButton.visibility = if (!propCode.isNullOrBlank()) View.VISIBLE else View.GONE
                    bookButton.text = getString(R.string.braralor_book_property, property?.propertyName ?: property?.name ?: "")
                    bookButton.setOnClickListener {
                        property?.let { listener?.onAttractionSelected(it, authRepository.isLoggedIn()) }
                    }
                    guestButton.setOnClickListener { propCode?.let { listener?.onMarketCodeChosen(it) } }
                }
            }
        }
        return column
    }

    override fun onResume() {
        super.onResume()
        listener?.onMarketSelected(CurrentMarketManager.currentMarket)
    }

    companion object {
        fun newInstance(listener: Listener): BraraLorListFragment =
            BraraLorListFragment().apply { this.listener = listener }
    }
}
