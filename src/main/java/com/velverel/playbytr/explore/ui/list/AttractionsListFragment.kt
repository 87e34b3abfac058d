/*
 * Shows one attraction type as a vertical list of cards, with the type, explore state and optional
 * to-do category read from arguments that newInstance sets. onCreate picks an activity-scoped view
 * model by explore state, and onViewCreated builds the adapter, sets up the RecyclerView and
 * starts the collectors. Attractions go from that view model's flow, filtered by type, through
 * submitAttractions into viewModel.loadSectionCards, and come back through getCards into the
 * adapter. A change of market in the shared filter state triggers loads on prireZoViewModel, whose
 * featured list becomes or clears a featured card. Scroll listeners record the furthest scroll
 * fraction reached and shrink the crimson background.
 */
package com.velverel.playbytr.explore.ui.list

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.timepicker.LocationFragment
import com.airbnb.lottie.LottieDrawable
import com.velverel.playbytr.attractions.model.AttractionType
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.explore.model.AttractionsListListener
import com.velverel.playbytr.network.environment.Environment
import app.databinding.AttractionsListBinding
import app.attractions.list.StartAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources2.DimenIds
import app.targets.viewmodel.TargetViewModel
import app.util3.Logger
import app.braralor.AttractionsListFilterViewModel
import app.braralor.AttractionsViewModel
import app.braralor.ExploreAttractionsViewModel
import app.braralor.HotelAttractionsViewModel
import app.braralor.ThingsToDoViewModel

class AttractionsListFragment : LocationFragment() {

    /**
     * Host callbacks; every call goes through the nullable fragmentListener, so when no listener
     * is set each call does nothing.
     */
    interface ListFragmentListener {
        fun onRefresh()
        fun onDataUpdated(type: AttractionType)
        fun onAttractionSelected(attraction: BaseAttraction)
    }

    private lateinit var binding: AttractionsListBinding
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var loadJob: Job? = null
    /**
     * Last vertical offset, written on each scroll and read later by the debounced job in
     * setupScrollListeners.
     */
    private var scrollOffset = 0
    /**
     * Sum of dy since the background listener was last attached; it drives the background height.
     */
    private var scrollTotal = 0
    /**
     * Furthest scroll fraction reached so far, written by both onRecyclerScrolled and the
     * debounced job, and it only ever grows.
     */
    private var scrollFraction = 0.0f
    private var adapter: DoSeeCardGroupAdapter? = null
    private var attractionType: AttractionType? = null
    private var exploreState: StartAction? = null
    private var toDoType: String? = null

    override fun shouldTrackLocation(): Boolean = true

    private val environment : Environment by inject()
    private val prireZoViewModel: TargetViewModel by inject()

    private val viewModel: ExploreAttractionsViewModel by viewModel()
    private val attractionListViewModel: AttractionsListFilterViewModel by sharedViewModel()

    private var fragmentListener: ListFragmentListener? = null

    private var activityViewModel: AttractionsViewModel? = null

    /**
     * Does nothing until onViewCreated has created the adapter.
     */
    fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

    companion object {
        /**
         * Only this factory fills the arguments that onCreate casts as non-null, so creating the
         * fragment another way makes onCreate throw.
         */
        fun newInstance(
                type: AttractionType,
                exploreState: StartAction,
                listener: ListFragmentListener,
                toDoType: String? = null
        ): AttractionsListFragment {
            val fragment = AttractionsListFragment()
            fragment.fragmentListener = listener
            val args = Bundle()
            args.putSerializable("arg_explore_state", exploreState)
            args.putSerializable("attractionType", type)
            if(toDoType != null) {
                args.putString("toDoType", toDoType)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Passed to the adapter; each update hides the loading animation and tells the host the type,
     * using NTA when the type is unset.
     */
    private val listListener = object : AttractionsListListener {
        override fun dataUpdated(newDoSeeCards: List<DoSeeCardItem>) {
            setLoading(false)
            fragmentListener?.onDataUpdated(attractionType ?: AttractionType.NTA)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null cast throws if the argument is missing.
        attractionType= arguments?.getSerializable("attractionType") as AttractionType
        exploreState = arguments?.getSerializable("arg_explore_state") as StartAction
        toDoType = arguments?.getString("toDoType")
        Logger.logDebug("Attractions_list_fragment", "toDoType before observer" + toDoType)
        // sharedViewModel(...).value forces the lazy delegate at once; EXPLORE and BOOK_NOW each
        // get their own subtype, and any other state, including null, gets the base
        // AttractionsViewModel.
        activityViewModel = when(exploreState) {
            StartAction.EXPLORE -> sharedViewModel<ThingsToDoViewModel>().value
            StartAction.BOOK_NOW -> sharedViewModel<HotelAttractionsViewModel>().value
            else -> sharedViewModel<AttractionsViewModel>().value
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AttractionsListBinding.inflate(inflater)
        // Lets height changes in the content layout animate; the background scroll listener turns
        // this off on its first scroll so dragging resizes instantly.
        binding.contentLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = DoSeeCardGroupAdapter(
                context,
                 object : DoSeeCardGroupAdapter.DoSeeCardListener {
                     override fun onEmptyCardAction() {
                         fragmentListener?.onRefresh()
                     }

                     override fun onAttractionSelected(attraction: BaseAttraction) {
                         fragmentListener?.onAttractionSelected(attraction)
                     }
                 },
                 listListener,
                 environment = environment
            )

        with(binding.attractionsList) {
            setHasFixedSize(true)
            stopScroll()
            // The label picks the fragment's adapter field, not the RecyclerView's own adapter
            // property that with() would otherwise resolve.
            adapter = this@AttractionsListFragment.adapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

            addOnScrollListener(object: RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    onRecyclerScrolled(recyclerView)
                }
            })
        }

        activityViewModel?.let {
            observeViewModels(it, viewModel, prireZoViewModel, attractionListViewModel)
        }
        setupScrollListeners()
    }


    /**
     * Fraction is offset over the scrollable distance, for example offset 300, range 1300 and
     * extent 700 give 300 / 600 = 0.5; coerceAtLeast keeps the maximum, so scrolling back up never
     * lowers the scale sent to setScale.
     */
    private fun onRecyclerScrolled(recyclerView: RecyclerView) {
        val scrollOffset = recyclerView.computeVerticalScrollOffset()
        val scrollExtent = recyclerView.computeVerticalScrollExtent()
        val scrollFraction = (scrollOffset*1.0f) / (recyclerView.computeVerticalScrollRange()-scrollExtent)
        this.scrollFraction = this.scrollFraction.coerceAtLeast(scrollFraction)

        activityViewModel?.setScale(this.scrollFraction)
    }

    private fun observeViewModels(
            activityViewModel: AttractionsViewModel,
            fragmentViewModel: ExploreAttractionsViewModel,
            prireZoViewModel: TargetViewModel?,
            attractionsListFilterViewModel: AttractionsListFilterViewModel){
        // Every scroll-change event counts as a tap on the activity view model.
        binding.attractionsList.setOnScrollChangeListener(object : View.OnScrollChangeListener {
            private var totalOldScrollY = 0

            override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                totalOldScrollY += oldScrollY
                activityViewModel.incrementTapCount()
            }
        })

        // collectLatest cancels the handling of a previous state when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch{
            activityViewModel.attractionsFlow.collectLatest { state ->
                when(attractionType) {
                    AttractionType.RESTAURANTS -> state?.restaurants?.let { rest ->
                        Logger.logDebug("instant_app", "Attractions.RESTAURANTS " + rest.size)
                        submitAttractions(rest)
                    }
                    // Bookable means only restaurants with a non-null openTableRID.
                    AttractionType.RESTAURANTS_BOOKABLE -> state?.restaurants?.filter { r -> r.openTableRID != null }?.let { rest ->
                        Logger.logDebug("instant_app", "Attractions.RESTAURANTS_BOOKABLE " + rest.size)
                        submitAttractions(rest)
                    }
                    AttractionType.HOTELS -> state?.properties?.let { hotels ->
                        Logger.logDebug("instant_app", "Attractions.HOTELS " + hotels.size)
                        submitAttractions(hotels)
                    }
                    AttractionType.SHOWS -> state?.shows?.let { shows ->
                        Logger.logDebug("instant_app", "Attractions.SHOWS " + shows.size)
                        submitAttractions(shows)
                    }
                    AttractionType.THINGSTODO -> {
                        state?.toDos?.let { toDos ->
                            toDos.filter { toDo ->
                                toDo.category.equals(toDoType, true)
                            }.let { toDos ->
                                Logger.logDebug("instant_app", "Attractions.THINGSTODO " + toDos.size)
                                submitAttractions(toDos)
                            }
                        }
                    }
                    else ->{
                        // HOTELS is matched above, so this branch is for the remaining types and a
                        // null type, and nothing is submitted.
                        Logger.logDebug("instant_app", "Failed to fetch attractions for attractionType:" + attractionType?.name)
                    }
                }
            }
        }
        // Runs only while resumed; each card list replaces the adapter's cards and jumps the list
        // back to the top.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed{
            fragmentViewModel.getCards().collect() {
                Logger.logDebug("instant_app", "doSeeCardsFlowState triggered")
                adapter?.submitCards(it)
                binding.attractionsList.scrollToPosition(0)
                adapter?.notifyDataSetChanged()
            }
        }

        prireZoViewModel?.featuredList?.observe(viewLifecycleOwner) {
            // A null or empty list clears the featured card; otherwise null entries are dropped
            // and the rest become the featured section.
            if(it != null && it.isNotEmpty()){
                fragmentViewModel.emitFeaturedSectionCard(context, ArrayList(it.filterNotNull()))
            } else {
                fragmentViewModel.clearFeaturedCard()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            attractionsListFilterViewModel.filterState.collectLatest {
                Logger.logWarning("Attractions", "filterState collected=" + it?.selectedMarket?.uiFriendlyName)

                // A null filter state is ignored, so the previous market's data stays.
                if (it != null) {
                    applyMarket(it.selectedMarket)
                }
            }
        }
    }

    private fun submitAttractions(attractions : List<BaseAttraction>) {
        setLoading(false)
        Logger.logDebug("Attractions", "${attractions.size} $attractionType fetched.")
        // distinct drops attractions that are equal, keeping the first of each, before the cards
        // are built.
        viewModel.loadSectionCards(context, attractions.distinct().toMutableList())
    }

    // Shrinks the crimson background as the list is scrolled down
    private fun attachBackgroundScrollListener() {
        // The listener is created once and reused on later calls.
        if(scrollListener == null) {
            scrollListener = object : RecyclerView.OnScrollListener() {
                private var minHeight = 0
                private val background get() = binding.crimsonBackground
                // Reads the dimension again on each call rather than caching it.
                private val maxHeight = { resources.getDimensionPixelSize(DimenIds.crimsonBackgroundHeight) }
                private val disableTransitions = {
                    binding.contentLayout.layoutTransition.disableTransitionType(LayoutTransition.CHANGING)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    disableTransitions()
                    scrollTotal += dy
                    with(background.layoutParams){
                        // Height is the full height minus scrolled distance, clamped to 0..max;
                        // with max 400, scrollTotal 150 gives 250, 500 gives 0, and a negative
                        // total gives 400.
                        height = (maxHeight() - (scrollTotal*1.0f).toInt())
                            .coerceIn(minHeight, maxHeight())
                        background.layoutParams = this
                    }
                }
            }
        }
        // Removing before adding keeps the listener registered at most once, and resetting
        // scrollTotal starts the shrink again from full height.
        scrollListener?.let { binding.attractionsList.removeOnScrollListener(it) }
        scrollTotal = 0
        scrollListener?.let { binding.attractionsList.addOnScrollListener(it) }
    }


    private fun setupScrollListeners() {
        binding.attractionsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollOffset = recyclerView.computeVerticalScrollOffset()
                // Debounce: each scroll cancels the pending job, so only the last scroll before a
                // 250 ms pause updates the fraction.
                loadJob?.cancel()
                loadJob = lifecycleScope.launch {
                    delay(250)
                    val range: Int = binding.attractionsList.computeVerticalScrollRange()
                    // Unlike onRecyclerScrolled, this divides by the whole range; a zero range
                    // gives 0, and only values in 0..1 that beat the current maximum are kept.
                    val fraction = if (range != 0) scrollOffset.toFloat() / range else 0f
                    if (fraction in 0.0f..1.0f && fraction > scrollFraction) {
                        scrollFraction = fraction
                    }
                }
            }
        })
        // Attached after the other listeners, so the background responds to the same scroll
        // events.
        attachBackgroundScrollListener()

    }


    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.loadingAnimationLayout.visibility = View.VISIBLE
            binding.loadingAnimation.visibility = View.VISIBLE
            // Loops without end while loading; hiding resets repeatCount to 0.
            binding.loadingAnimation.repeatCount = LottieDrawable.INFINITE
            binding.loadingAnimation.playAnimation()
        }
        else{
            binding.loadingAnimation.visibility = View.GONE
            binding.loadingAnimation.repeatCount = 0
            binding.loadingAnimationLayout.visibility = View.GONE
        }
    }

    private fun applyMarket(destination: Market?) {
        // A null market or market code does nothing; otherwise the featured list is cleared before
        // the load for the new market.
        destination?.marketCode?.let {
            Logger.logDebug("target tile list", "Update marketCode: " + it)
            prireZoViewModel.clearFeatured()

            when (attractionType) {
                AttractionType.RESTAURANTS,
                AttractionType.RESTAURANTS_BOOKABLE -> {
                    prireZoViewModel.loadRestaurants(it)
                }
                AttractionType.SHOWS -> {
                    prireZoViewModel.loadEvents(it)
                }
                AttractionType.THINGSTODO -> {
                    prireZoViewModel.loadActivities(it)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Animated scroll, unlike the immediate jump done after new cards arrive.
     */
    fun scrollToTop() {
        binding.attractionsList.smoothScrollToPosition(0)
    }

}
