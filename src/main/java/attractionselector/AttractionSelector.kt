/*
 * Shows the attractions of one type at one property of the current market as a scrolling column of
 * buttons, and passes the tapped one to a Callback. create stores the type, property code and
 * callback on a new instance. onCreateView returns the scroll view at once and fills it later from
 * a coroutine tied to the view's lifecycle. That coroutine calls loadAttractions, which picks the
 * source by type and keeps only the attractions whose propCode matches, ignoring case.
 */
package attractionselector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.attractions.cache.AttractionsCache
import app.empire.loaders.PropertyRestaurantsLoader
import app.location.CurrentMarketManager
import com.velverel.playbytr.R
import com.velverel.playbytr.attractions.model.AttractionType
import com.velverel.playbytr.attractions.model.BaseAttraction
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The attractions of one type at one property of the current market, one button each; a tap hands
 * the attraction to the callback.
 */
class AttractionSelector : Fragment() {

    interface Callback {
        fun onAttractionSelected(attraction: BaseAttraction)
    }

    private var type: AttractionType? = null
    private var propCode: String? = null
    private var callback: Callback? = null
    private val attractionsCache: AttractionsCache by inject()
    private val propertiesLoader: PropertyRestaurantsLoader by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16 dp converted to pixels and truncated: at density 1.5 this is 24 px, and at 2.75 it is
        // 44 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        // The load runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed. The column is returned empty and gains its children only when the load
        // finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            val attractions = loadAttractions()
            // An empty result shows one message instead of buttons. This includes having no
            // current market or a type the when does not handle.
            if (attractions.isEmpty()) {
                column.addView(TextView(context).apply { text = getString(R.string.attraction_selector_empty) })
            }
            attractions.forEach { attraction ->
                column.addView(Button(context).apply {
                    text = attraction.name
                    // If no callback was set, the tap does nothing.
                    setOnClickListener { callback?.onAttractionSelected(attraction) }
                })
            }
        }
        return ScrollView(context).apply { addView(column) }
    }

    /** The current market's attractions of the type whose property code is the one asked for. */
    private suspend fun loadAttractions(): List<BaseAttraction> {
        val market = CurrentMarketManager.currentMarket ?: return emptyList()
        val all: List<BaseAttraction> = when (type) {
            // Hotels come from the property loader, keyed by the market code, and null entries are
            // dropped. Restaurants, shows and things to do come from the attractions cache.
            AttractionType.HOTELS -> propertiesLoader.fetchPropertyRestaurants(market.marketCode ?: "").filterNotNull()
            AttractionType.RESTAURANTS, AttractionType.RESTAURANTS_BOOKABLE -> attractionsCache.loadRestaurants(market)
            AttractionType.SHOWS -> attractionsCache.loadShows(market)
            AttractionType.THINGSTODO -> attractionsCache.loadThingsToDo(market)
            else -> emptyList()
        }
        return all.filter { it.propCode.equals(propCode, ignoreCase = true) }
    }

    companion object {
        /**
         * These fields are set only here. A null type falls to the else branch of loadAttractions,
         * so the selector lists nothing.
         */
        fun create(type: AttractionType?, propCode: String?, callback: Callback): AttractionSelector =
            AttractionSelector().apply {
                this.type = type
                this.propCode = propCode
                this.callback = callback
            }
    }
}
