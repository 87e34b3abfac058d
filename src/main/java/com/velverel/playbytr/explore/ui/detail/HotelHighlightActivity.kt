/*
 * Hosts an attraction selector for one hotel and opens the detail screen of whatever the user
 * picks. createIntent packs an attraction type, a property code and a title. onCreate reads them
 * back, shows the title and adds the selector fragment, whose callback hands each pick to the view
 * model. The view model's selectedAttraction and externalUrl streams are observed from onCreate
 * and drive navigation, either to AttractionDetailActivity or to an external web link.
 */
package com.velverel.playbytr.explore.ui.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import attractionselector.AttractionSelector
import com.velverel.playbytr.activities.main.BaseActivity
import com.velverel.playbytr.attractions.model.AttractionType
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.empire.model.uimodel.RestaurantUiModel
import databinding.HotelHighlightBinding
import hotelhighlight.HotelHighlightViewModel
import app.ui.applyWindowInsetPadding
import livedata.observeNotNull
import app.util3.Logger as AppLogger
import app.attractions.list.StartAction
import com.velverel.playbytr.web.WebLinkLauncher
import org.koin.androidx.viewmodel.ext.android.viewModel

class HotelHighlightActivity : BaseActivity() {

    private lateinit var binding: HotelHighlightBinding
    private val viewModel: HotelHighlightViewModel by viewModel()

    companion object {
        fun createIntent(
            context: Context?,
            attractionType: AttractionType?,
            propCode: String?,
            title: String?,
        ): Intent {
            val intent = Intent(context, HotelHighlightActivity::class.java)
            // The type is stored even when null, but the code and title are added only when
            // present, so readers see null for absent values.
            intent.putExtra("hotel_highlight_attraction_type", attractionType)
            intent.putIfNotNull("hotel_highlight_prop_code", propCode)
            intent.putIfNotNull("hotel_highlight_title", title)
            return intent
        }

        // For a null value the extra is skipped entirely rather than stored as a null string.
        private fun Intent.putIfNotNull(name: String, value: String?) {
            value?.run {
                putExtra(name, this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HotelHighlightBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This call comes first, so both observers are in place before the selector fragment
        // exists.
        observeSelection()

        with(binding.toolbarLayout) {
            backButton.setOnClickListener { onBackClick(it) }
            toolbar.applyWindowInsetPadding(top = true)
        }

        showTitle()
        // The selector gets the type and property code read from the intent, and either may be
        // null. It reports each pick through selectAttraction.
        addFragmentSafely(
            AttractionSelector.create(
                readAttractionType(),
                readPropCode(),
                object : AttractionSelector.Callback {
                    override fun onAttractionSelected(attraction: BaseAttraction) {
                        viewModel.selectAttraction(attraction)
                    }
                }
            )
        )
    }

    /**
     * Each reader leaves its extra in the intent, so a recreated screen reads it again. Each one is
     * read once, during onCreate. A failed read or cast is logged and treated as null.
     */
    private fun readAttractionType(): AttractionType? = try {
        (intent.getSerializableExtra("hotel_highlight_attraction_type") as AttractionType?)
    } catch (e: Exception) {
        // A ClassCastException from an extra of some other type also lands here.
        AppLogger.error("hotel_highlight_tag", "get attraction type exception:$e")
        null
    }

    private fun readPropCode(): String? = try {
        (intent.getStringExtra("hotel_highlight_prop_code"))
    } catch (e: Exception) {
        AppLogger.error("hotel_highlight_tag", "get prop code exception:$e")
        null
    }

    private fun readTitle(): String? = try {
        (intent.getStringExtra("hotel_highlight_title"))
    } catch (e: Exception) {
        AppLogger.error("hotel_highlight_tag", "get titleExtra exception:$e")
        null
    }

    private fun showTitle() {
        // Without a title extra, the toolbar keeps whatever text its layout gives it.
        readTitle()?.let {
            binding.toolbarLayout.toolbarTitle.text = it
        }
    }

    // Called once, from onCreate rather than onCreateView (which runs for each inflated view), so
    // each selection opens the detail once.
    private fun observeSelection() {
        viewModel.selectedAttraction.observeNotNull(this) { selectedAttr ->
            openAttractionDetail(selectedAttr.first, selectedAttr.second)
        }
        viewModel.externalUrl.observeNotNull(this) { url -> WebLinkLauncher.launchUrl(this, url) }
    }

    private fun openAttractionDetail(attraction: BaseAttraction?, destination: Market?) {
        // Each emitted value is a pair of attraction and market. If either is missing, the user
        // stays on this screen and only an info log records which one was absent.
        if (attraction == null || destination == null) {
            AppLogger.logInfo("Attractions", "showAttractionDetail: attraction found?=${attraction != null}, destination found?=${destination != null}")
            return
        }

        val intent = Intent(this, AttractionDetailActivity::class.java).apply {
            putExtra("attractionId", attraction.id)
            // The type travels as its ordinal, an Int, or as null when the attraction has no type,
            // unlike the serializable type used by the image pager.
            putExtra("attractionType", attraction.attractionType?.ordinal)
            putExtra("destinationName", destination.uiFriendlyName)
            // The whole attraction travels alongside its id, so it has to be a type that an Intent
            // extra accepts.
            putExtra("attraction_extra", attraction)
            putExtra("isFromEmpire", attraction.isFromEmpire)
            putExtra("fromInstantLink", false)
            putExtra("State", StartAction.EXPLORE)
        }

        // Restaurants are started for a result under request code 103, and every other attraction
        // is started plainly.
        if (attraction is RestaurantUiModel) {
            startActivityForResult(intent, 103)
        } else {
            startActivity(intent)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Both up-navigation paths finish this screen before deferring to the default handling, so up
     * acts like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onNavigateUp(): Boolean {
        finish()
        return super.onNavigateUp()
    }
}
