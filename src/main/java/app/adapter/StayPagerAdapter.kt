/*
 * Supplies two fixed pages to a ViewPager2, a BraraLorListFragment and a
 * MyReservationsListFragment, each with its tab title at the same index. addAllTabs clears and
 * refills both lists, so calling it again does not duplicate pages. createFragment treats the
 * stored fragments as type markers and builds a fresh instance of that type on each request.
 */
package app.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.attractions.list.BraraLorListFragment
import app.attractions.list.MyReservationsListFragment
import app.resources2.StringResources
import app.util3.Logger

class StayPagerAdapter private constructor(
    private val context: Context,
    fm: FragmentManager,
    lifeCycle: Lifecycle,
    private val braraLorListener: BraraLorListFragment.Listener,
    private val myReservationsListener: MyReservationsListFragment.Listener
) : FragmentStateAdapter(fm, lifeCycle) {
    /**
     * Filled only through addFragment; each index matches the title at the same index in titles.
     */
    private var fragments: MutableList<Fragment> = mutableListOf()
    private var titles: MutableList<String> = mutableListOf()

    private fun resetTitles() {
        titles = mutableListOf()
        notifyDataSetChanged()
    }

    private fun createMyReservationsFragment(): Fragment {
        return MyReservationsListFragment.create(myReservationsListener)
    }

    private fun createBraraLorFragment(): Fragment {
        return BraraLorListFragment.newInstance(braraLorListener)
    }

    /**
     * Positions outside the list are caught and logged, and return an empty title.
     */
    fun getTabTitle(pos: Int): String {
        try {
            return titles[pos]
        } catch (e: Exception) {
            Logger.logDebug("stay_pager_adapter_tag", "get tab Title exception:$e")
        }
        return ""
    }

    fun addAllTabs() {
        resetAll()
        // Page order is fixed here, BraraLor at 0 and reservations at 1; the titles below are
        // added in the same order.
        addFragment(createBraraLorFragment())
        addFragment(createMyReservationsFragment())
        addTitles(mutableListOf(context.getString(StringResources.stayBraraLorTab)))
        addTitles(mutableListOf(context.getString(StringResources.stayMyReservationsTab)))
        notifyDataSetChanged()
    }

    private fun addTitles(tabTitleList: List<String>) {
        try {
            titles.addAll(tabTitleList)
        } catch (e: Exception) {
            Logger.logDebug("stay_pager_adapter_tag", "Update Tab Title List Exception: $e")
        }
        notifyDataSetChanged()
    }


    private fun resetFragments() {
        fragments = mutableListOf()
        notifyDataSetChanged()
    }

    /**
     * Builds a new instance of the stored fragment's type for the position and stores it.
     */
    override fun createFragment(position: Int): Fragment {
        // Types other than these two are returned as stored, without replacement.
        val fragment = when (fragments[position]) {
            is BraraLorListFragment -> createBraraLorFragment()
            is MyReservationsListFragment -> createMyReservationsFragment()
            else -> return fragments[position]
        }
        // The fresh instance replaces the marker, so the next request for this position builds
        // another one of the same type.
        fragments[position] = fragment
        return fragment
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
        notifyDataSetChanged()
    }

    /**
     * Empties titles and fragments, leaving a pager with no pages until addAllTabs refills them.
     */
    fun resetAll() {
        resetTitles()
        resetFragments()
        notifyDataSetChanged()
    }

    companion object StayPagerFactory {
        fun create(
            context: Context,
            fm: FragmentManager,
            lifeCycle: Lifecycle,
            braraLorFragmentListener: BraraLorListFragment.Listener,
            myReservationsListListener: MyReservationsListFragment.Listener,
        ): StayPagerAdapter =
            StayPagerAdapter(
                context,
                fm,
                lifeCycle,
                braraLorFragmentListener,
                myReservationsListListener
            )
    }
}
