package com.velverel.playbytr.explore.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.attractions.list.TripCategory
import com.velverel.playbytr.R
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.empire.model.AttractionCategory
import com.velverel.playbytr.activities.main.BottomNavActivity

/**
 * The Do & See tab. Its intent carries the tab and the place to show, as deep links give them;
 * the page list itself is hosted in the fragment container.
 */
class ExploreActivity : BottomNavActivity() {

    /** Told when the filters of the Do & See pages change the market or the tabs shown. */
    interface FilterAppliedListener {
        fun onFiltersApplied(market: Market?, shownTabs: List<AttractionCategory>)
    }

    override fun currentTab(): BottomTab = BottomTab.DO_SEE_TAB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_explore)
        consumeBottomNavIntent()
    }

    object Navigator {
        fun buildIntent(
            context: Context,
            tab: TripCategory? = null,
            destinationCode: String? = null,
            id: String? = null,
            preferenceId: String? = null,
            propertyCode: String? = null,
            marketCode: String? = null,
        ): Intent = Intent(context, ExploreActivity::class.java).apply {
            tab?.let { putExtra(EXTRA_TAB, it.name) }
            destinationCode?.let { putExtra(EXTRA_DESTINATION_CODE, it) }
            id?.let { putExtra(EXTRA_ID, it) }
            preferenceId?.let { putExtra(EXTRA_PREFERENCE_ID, it) }
            propertyCode?.let { putExtra(EXTRA_PROPERTY_CODE, it) }
            marketCode?.let { putExtra(EXTRA_MARKET_CODE, it) }
        }
    }

    companion object {
        const val EXTRA_TAB = "exploreTab"
        const val EXTRA_DESTINATION_CODE = "destinationCode"
        const val EXTRA_ID = "id"
        const val EXTRA_PREFERENCE_ID = "preferenceId"
        const val EXTRA_PROPERTY_CODE = "propertyCode"
        const val EXTRA_MARKET_CODE = "marketCode"

        val navigator = Navigator

        fun buildIntent(context: Context): Intent = Navigator.buildIntent(context)
    }
}
