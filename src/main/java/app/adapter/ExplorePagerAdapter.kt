/*
 * Drives a ViewPager2 of explore list pages for one market, keeping tab categories in tabs and the
 * matching page fragments in fragments at the same indices. updateAllTabs rebuilds both lists from
 * scratch in a fixed order: a dining page, then a shows page, then one things-to-do page per
 * distinct category title. It then reports the market and the things-to-do tabs to the filter
 * listener. updateDataOnly instead asks the existing pages to refresh, and falls back to a full
 * rebuild if that throws. Pages are identified by the identity of each stored fragment object, so
 * every rebuild yields new items rather than reused pages.
 */
package app.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.attractions.list.StartAction
import app.attractions.list.TripCategory
import app.resources2.StringResources
import app.util3.Logger
import app.util3.StringUtils
import com.velverel.playbytr.attractions.model.AttractionType
import com.velverel.playbytr.empire.model.AttractionCategory
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.empire.model.uimodel.ThingToDoUiModel
import com.velverel.playbytr.explore.ui.ExploreActivity
import com.velverel.playbytr.explore.ui.list.AttractionsListFragment

class ExplorePagerAdapter private constructor(
    private val context: Context,
    fm: FragmentManager,
    lifeCycle: Lifecycle,
    private val exploreState: StartAction,
    private val listener: AttractionsListFragment.ListFragmentListener,
    private val doSeeTabListener: ExploreActivity.FilterAppliedListener,
) : FragmentStateAdapter(fm, lifeCycle) {
    /**
     * Index i here titles the page at fragments[i]; every add path appends a tab and its fragment
     * in the same order, and findTabFragment relies on that pairing.
     */
    var tabs: MutableList<AttractionCategory> = mutableListOf()
        private set
    private var fragments: MutableList<Fragment> = mutableListOf()
    /**
     * Holds only the things-to-do categories from the last addThingsToDoTabs call; it is sent to
     * doSeeTabListener and stays unchanged when a rebuild has no TO_DO category.
     */
    private var shownTabs: List<AttractionCategory> = listOf()

    private fun addShowsTab() {
        tabs.add(
            AttractionCategory(
                context.getString(StringResources.exploreShowsTab),
                "0"
            )
        )
        addFragment(createShowsFragment())
        notifyDataSetChanged()
    }

    private fun createShowsFragment(): Fragment =
        AttractionsListFragment.newInstance(
            AttractionType.SHOWS,
            exploreState,
            listener
        )

    private fun resetFragments() {
        fragments = mutableListOf()
        notifyDataSetChanged()
    }

    private fun resetTabs() {
        tabs = mutableListOf()
        notifyDataSetChanged()
    }

    private var currentMarket: Market? = null

    val market: Market?
        get() = currentMarket

    private fun clearMarket() {
        currentMarket = null
    }

    private fun addTabs(tabTitleList: List<AttractionCategory>) {
        try {
            tabs.addAll(tabTitleList)
        } catch (e: Exception) {
            Logger.logDebug("Attractions", "Update Tab Title List Exception: $e")
        }
        notifyDataSetChanged()
    }

    private fun addDiningTab() {
        tabs.add(
            AttractionCategory(
                context.getString(StringResources.exploreDiningTab),
                "1"
            )
        )
        addFragment(createDiningFragment())
        notifyDataSetChanged()
    }

    private fun createDiningFragment(): Fragment =
        AttractionsListFragment.newInstance(
            AttractionType.RESTAURANTS,
            exploreState,
            listener
        )

    /**
     * Clears the stored market, tabs and fragments before storing the new market, so the pager
     * shows no pages until tabs are added again.
     */
    fun setMarket(market: Market?) {
        clearMarket()
        resetTabs()
        resetFragments()
        this.currentMarket = market
        notifyDataSetChanged()
    }

    // One less than the number of fragments, but never below 1.
    val pageCount: Int
        get() {
            val count: Int
            try {
                count = fragments.size
            } catch (e: Exception) {
                return -1
            }
            // For example, 4 fragments give 3, while 2, 1 or 0 fragments all give 1.
            return if (count - 1 > 0) {
                count - 1
            } else {
                1
            }
        }

    /**
     * Out-of-range positions are caught, logged and answered with an empty title instead of
     * throwing.
     */
    fun getTabTitle(pos: Int): String {
        try {
            return tabs[pos].categoryTitle
        } catch (e: Exception) {
            Logger.logDebug("EXPLORE_PAGER", "get tab Title exception:$e")
        }
        return ""
    }

    fun updateAllTabs(
        tabList: List<TripCategory>,
        toDos: List<ThingToDoUiModel>,
        market: Market?,
    ) {
        Logger.logDebug("EXPLORE_PAGER", "updateAllTabs Called")
        // A null market argument keeps the current market. A new market is stored only
        // when the codes differ, ignoring case; with no current market the comparison fails, so
        // the first non-null market always triggers setMarket.
        if (market != null) {
            if (!this.market?.marketCode.equals(market.marketCode, true)) {
                setMarket(market)
            }
        }
        // Tabs and fragments are emptied even when the market did not change, so every call
        // rebuilds all pages.
        resetTabs()
        resetFragments()
        // The order of these checks fixes the page order: dining, then shows, then things to do,
        // whatever the order in tabList.
        if (tabList.contains(TripCategory.DINING)) {
            addDiningTab()
        }
        if (tabList.contains(TripCategory.SHOWS)) {
            addShowsTab()
        }
        if (tabList.contains(TripCategory.TO_DO)) {
            // Null category names or ids become empty strings, and categories whose title
            // StringUtils.hasText rejects are dropped.
            val allTabsList = toDos.map {
                AttractionCategory(it.category.orEmpty(), it.categoryId.orEmpty())
            }.filter {
                StringUtils.hasText(it.categoryTitle)
            }
            val sortedTabsList = allTabsList.sortedWith(TabTitleComparator())
            val uniqueTabsList =
                sortedTabsList.distinctBy { category -> category.categoryTitle }
            addThingsToDoTabs(uniqueTabsList)
        }
        notifyDataSetChanged()
        // Passes the market argument, which may be null, not the stored market.
        doSeeTabListener.onFiltersApplied(market, shownTabs)
    }

    fun updateDataOnly(
        tabList: List<TripCategory>,
        toDos: List<ThingToDoUiModel>,
        market: Market?,
    ) {
        try {
            // Only pages already stored are refreshed; tabs and the market are not changed here.
            refreshFragments()
        } catch (e: Exception) {
            Logger.logDebug("EXPLORE_PAGER", "UpdateDataOnly exception: $e")
            // On this fallback the listener is notified inside updateAllTabs and again below.
            updateAllTabs(tabList, toDos, market)
        }
        doSeeTabListener.onFiltersApplied(market, shownTabs)
    }

    private fun findTabFragment(tabName: String): AttractionsListFragment? {
        // Title lookups ignore case and take the first matching tab, and the index found in tabs
        // is used directly as the fragment index.
        if (hasTab(tabName)) {
            val tabIndex = indexOfTab(tabName)
            return fragments[tabIndex] as AttractionsListFragment
        } else {
            return null
        }
    }

    private fun indexOfTab(tabName: String): Int {
        var pos = 0
        for (tab in tabs) {
            if (tab.categoryTitle.equals(tabName, ignoreCase = true)) {
                return pos
            }
            pos++
        }
        return -1
    }

    /**
     * Appends all categories to tabs first, then one fragment per category in the same order,
     * keeping both lists aligned; an empty list still resets shownTabs to empty.
     */
    private fun addThingsToDoTabs(thingsToDos: List<AttractionCategory>) {
        val tabsToShow: MutableList<AttractionCategory> = mutableListOf()
        if (thingsToDos.isNotEmpty()) {
            addTabs(thingsToDos)
            for (thingToDo in thingsToDos) {
                tabsToShow.add(thingToDo)
                addFragment(createThingsToDoFragment(thingToDo.categoryTitle))
            }
        }
        shownTabs = tabsToShow
        notifyDataSetChanged()
    }

    private fun createThingsToDoFragment(tabTitle: String): Fragment =
        AttractionsListFragment.newInstance(
            AttractionType.THINGSTODO,
            exploreState,
            listener,
            tabTitle
        )

    private fun hasTab(tabName: String): Boolean {
        if (tabs.isEmpty()) {
            return false
        }
        for (tab in tabs) {
            if (tab.categoryTitle.equals(tabName, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    private fun refreshFragments() {
        for (tab in tabs) {
            val fragment = findTabFragment(tab.categoryTitle)
            fragment?.refreshAdapter()
        }
    }

    /**
     * Returns the stored instance rather than building a new one, so the pager shows the fragments
     * built by the add methods.
     */
    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    // Each stored fragment is its own item, so a new market's pages replace the old ones.
    override fun getItemId(position: Int): Long = System.identityHashCode(fragments[position]).toLong()

    /**
     * Must agree with getItemId: an id counts as present only while that same fragment object is
     * still in the list, so pages dropped by a reset are removed by FragmentStateAdapter.
     */
    override fun containsItem(itemId: Long): Boolean = fragments.any { System.identityHashCode(it).toLong() == itemId }

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
        notifyDataSetChanged()
    }

    private class TabTitleComparator : Comparator<AttractionCategory> {
        override fun compare(lhs: AttractionCategory, rhs: AttractionCategory): Int {
            // compareValues uses String natural order, so uppercase titles sort before lowercase
            // ones, e.g. Zoo before art.
            return compareValues(lhs.categoryTitle, rhs.categoryTitle)
        }
    }

    companion object ExplorePagerFactory {
        fun create(
            context: Context,
            fm: FragmentManager,
            lifeCycle: Lifecycle,
            listener: AttractionsListFragment.ListFragmentListener,
            doSeeTabListener: ExploreActivity.FilterAppliedListener,
            exploreState: StartAction,
        ): ExplorePagerAdapter =
            ExplorePagerAdapter(context, fm, lifeCycle, exploreState, listener, doSeeTabListener)
    }
}
