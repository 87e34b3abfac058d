/*
 * A full-screen bottom sheet where the user picks a market and toggles property, price, cuisine
 * and show filters, then commits them to the attractions list. Pending choices live in the
 * fragment-scoped FilterViewModel, while the committed filterState, tab and filter tier live in
 * the shared AttractionsListFilterViewModel. On view creation three flows are collected: committed
 * state seeds the pending choices, pending filter groups refresh the list adapter, and the market
 * list feeds the overlay picker. Apply compares pending against committed state for analytics and
 * the filter tier, then pushes the lists to the shared model or dismisses when the tier is NONE.
 * After an Apply, the sheet closes when filtrationDataUpdateComplete is called.
 */
package app.explore.filter

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.attractions.list.StayPickerAdapter
import app.attractions.list.TripCategory
import app.braralor.AttractionsListFilterViewModel
import app.braralor.FilterViewModel
import app.databinding.PanelListBinding
import app.monitoring.Trace
import app.resources2.ViewIds
import app.resources2.StringResources
import app.resources2.StyleResources
import app.session.AnalyticsTracker
import app.util3.Logger
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.explore.model.AttractionFilterGroup
import com.velverel.playbytr.explore.model.AttractionsFilterGroupAdapter
import com.velverel.playbytr.explore.model.CuisineFilterItem
import com.velverel.playbytr.explore.model.FilterTierEnum
import com.velverel.playbytr.explore.model.FiltrationListener
import com.velverel.playbytr.explore.model.FiltrationTriggerSource
import com.velverel.playbytr.explore.model.PriceFilterItem
import com.velverel.playbytr.explore.model.PropertyFilterItem
import com.velverel.playbytr.explore.model.ShowFilterItem
import com.velverel.playbytr.explore.model.StayPickerItemModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements FiltrationListener so that filtrationDataUpdateComplete can close the sheet after a
 * filtration that Apply started.
 */
class FilterSheetDialog : BottomSheetDialogFragment(), FiltrationListener {
    private lateinit var binding: PanelListBinding
    /**
     * Replaced with a new adapter on every market-list emission collected in onViewCreated.
     */
    private var marketPickerAdapter: StayPickerAdapter? = null
    /**
     * Kotlin's Mutex is fair, so adapter updates launched by refreshItemStates run one at a time
     * in the order they were launched.
     */
    private val mutex = Mutex()
    /**
     * The Koin sharedViewModel is shared with the host activity and holds the committed filter
     * state; the viewModel below is scoped to this fragment and holds only pending, unapplied
     * choices.
     */
    private val filterSelectionLazy by sharedViewModel<AttractionsListFilterViewModel>()
    private val sheetViewModelLazy by viewModel<FilterViewModel>()

    private val marketListener: StayPickerAdapter.OnMarketSelectedListener = MarketSelectionListener()
    private val stayPickerLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

    /**
     * Each callback records the toggle in the sheet's view model only, then redraws the whole
     * list; nothing reaches the shared model until Apply.
     */
    private val filterGroupListener = object : AttractionsFilterGroupAdapter.FilterGroupListener {
        override fun showFilterOnClick(textLabel: String, isChecked: Boolean) {
            sheetViewModelLazy.setShowSelected(textLabel, isChecked)
            filterGroupAdapter.notifyDataSetChanged()
        }

        override fun priceFilterOnClick(textLabel: String, isChecked: Boolean) {
            sheetViewModelLazy.setPriceSelected(textLabel, isChecked)
            filterGroupAdapter.notifyDataSetChanged()
        }

        // isDefaultItem is passed through because default property items are treated separately;
        // sendTabAnalytics leaves them out of the pending property list.
        override fun propertyFilterOnClick(textLabel: String, isChecked: Boolean, isDefaultItem: Boolean) {
            sheetViewModelLazy.setPropertySelected(textLabel, isChecked, isDefaultItem)
            filterGroupAdapter.notifyDataSetChanged()
        }

        override fun cuisineFilterOnClick(textLabel: String, isChecked: Boolean) {
            Logger.logDebug("FilterSheetDialog", "textLabel:$textLabel, isChecked:$isChecked")
            sheetViewModelLazy.setCuisineSelected(textLabel, isChecked)
            filterGroupAdapter.notifyDataSetChanged()
        }
    }
    /**
     * Declared after filterGroupListener because property initializers run top to bottom, so the
     * listener must already exist when the adapter is built.
     */
    private var filterGroupAdapter: AttractionsFilterGroupAdapter = AttractionsFilterGroupAdapter(filterGroupListener)
    private val filterLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

    private fun showOverlayOnClick(view: View) {
        showOverlay()
    }

    /**
     * Re-reads the filter groups from the view model rather than using any emitted list;
     * filterIsInstance keeps only AttractionFilterGroup elements, and the current tab is passed
     * along with them.
     */
    private fun refreshItemStates() {
        lifecycleScope.launch {
            mutex.withLock {
                filterGroupAdapter.updateItemState(sheetViewModelLazy.getFilterGroups().filterIsInstance<AttractionFilterGroup>(), sheetViewModelLazy.getDoSeeTab())
            }
        }
    }

    private fun setCloseButtonDescription() {
        binding.inlineBinding.button.contentDescription = getString(StringResources.inlineActionLabel)
    }

    /**
     * Hides the overlay views before closing, so they are already hidden if the dialog is shown
     * again.
     */
    private fun hideAndDismiss() {
        hideOverlay()
        dismiss()
    }

    private fun hideOverlay() {
        binding.contentLayout.visibility = View.GONE
        binding.itemsList.visibility = View.GONE
        binding.inlineBinding.root.visibility = View.GONE
    }

    /**
     * Each click handler is wrapped in a trace section, and endSection sits in finally so the
     * section closes even when the handler throws.
     */
    private fun onApplyButtonClick(view: View) {
        Trace.beginSection(view)
        try {
            applyFilters(view)
        } finally {
            Trace.endSection()
        }
    }

    private fun onHideOverlayClick(view: View) {
        Trace.beginSection(view)
        try {
            hideOverlayOnClick(view)
        } finally {
            Trace.endSection()
        }
    }

    private fun onShowOverlayButtonClick(view: View) {
        Trace.beginSection(view)
        try {
            showOverlayOnClick(view)
        } finally {
            Trace.endSection()
        }
    }

    private fun onResetClick(view: View) {
        Trace.beginSection(view)
        try {
            resetFilters(view)
        } finally {
            Trace.endSection()
        }
    }

    private fun onConfirmClick(view: View) {
        Trace.beginSection(view)
        try {
            confirmSelection(view)
        } finally {
            Trace.endSection()
        }
    }

    /**
     * Order matters. The trigger source is set first so filtrationDataUpdateComplete knows the
     * update came from Apply. Analytics run next, while the shared filterState still holds the
     * committed values to compare against.
     */
    private fun applyFilters(view: View) {
        sheetViewModelLazy.setFiltrationTriggerSource(FiltrationTriggerSource.APPLY_ON_CLICK)
        sendTabAnalytics(sheetViewModelLazy.getDoSeeTab(), filterSelectionLazy.selectedTabTitle)
        loadFilterResults()
    }

    /**
     * Restores defaults only in the pending selection; the committed filter state is left
     * unchanged until Apply.
     */
    private fun resetFilters(view: View) {
        sheetViewModelLazy.resetFilterDefaults()
        filterGroupAdapter.notifyDataSetChanged()
    }

    /**
     * Discards unapplied toggles by copying the committed filterState back into the pending
     * selection, then closes the sheet. When filterState is null, the pending selection is kept as
     * it is.
     */
    private fun confirmSelection(view: View) {
        filterSelectionLazy.filterState.value?.let {
            sheetViewModelLazy.applySelectedFilterState(it)
        }
        filterGroupAdapter.notifyDataSetChanged()
        hideAndDismiss()
    }

    /**
     * The overlay is the market picker: the content layout, the market list and the inline close
     * row are shown or hidden together.
     */
    private fun showOverlay() {
        binding.contentLayout.visibility = View.VISIBLE
        binding.itemsList.visibility = View.VISIBLE
        binding.inlineBinding.root.visibility = View.VISIBLE
    }

    /**
     * The inline row's button hides only the market overlay; it does not dismiss the sheet.
     */
    private fun setupViews() {
        val inlineBinding = binding.inlineBinding
        inlineBinding.textView.text = getString(StringResources.inlineActionLabel)
        inlineBinding.button.setOnClickListener(::onHideOverlayClick)

        setCloseButtonDescription()
    }

    private fun hideOverlayOnClick(view: View) {
        hideOverlay()
    }

    /**
     * Compares pending (UI) values with the committed filterState to decide which changed. The
     * pending property list excludes default items, while the committed one is used whole. A null
     * filterState makes every committed list empty and the committed market null.
     */
    private fun sendTabAnalytics(doSeeTab: TripCategory, tabTitle: String) {
        val selectedMarketUI: Market? = sheetViewModelLazy.getSelectedMarket()
        val propertiesFiterItemsUI = sheetViewModelLazy.propertyFilterItems.filter {!it.isDefaultItem}
        val priceFilterItemsUI: List<PriceFilterItem> = sheetViewModelLazy.priceFilterItems
        val cusisneFilterItemsUI: List<CuisineFilterItem> = sheetViewModelLazy.cuisineFilterItems
        val showFilterItemsUI: List<ShowFilterItem> = sheetViewModelLazy.showFilterItems

        val filterState = filterSelectionLazy.filterState.value
        val selectedMarket: Market? = filterState?.selectedMarket?.copy()
        val propertiesFilterItems: List<PropertyFilterItem> = filterState?.propertiesFilterItems?.let {
            FilterHelper.clonePropertyFilters(it)
        }.orEmpty()
        val priceFilterItems: List<PriceFilterItem> = filterState?.priceLevelFilterItems?.let {
            FilterHelper.clonePriceFilters(it)
        }.orEmpty()
        val cusisneFilterItems: List<CuisineFilterItem> = filterState?.cuisineTypeFilterItems?.let {
            FilterHelper.cloneCuisineFilters(it)
        }.orEmpty()
        val showFilterItems: List<ShowFilterItem> = filterState?.showFilterItems?.let {
            FilterHelper.cloneShowFilters(it)
        }.orEmpty()

        val isMarketChanged: Boolean = FilterHelper.isMarketChanged(
            selectedMarket to selectedMarketUI
        )
        val isFiltersChanged: Boolean =
            FilterHelper.isFilterPairChanged(
                propertiesFilterItems to propertiesFiterItemsUI
            )
        val cuisineChanged: Boolean =
            FilterHelper.isFilterPairChanged(cusisneFilterItems to cusisneFilterItemsUI)
        val priceChanged: Boolean =
            FilterHelper.isFilterPairChanged(priceFilterItems to priceFilterItemsUI)
        val showFilterChanged: Boolean =
            FilterHelper.isFilterPairChanged(showFilterItems to showFilterItemsUI)

        // Sent on every Apply whatever the tab; marketSelectionChanged tells analytics whether the
        // market actually differed.
        AnalyticsTracker.trackMarketChangeAction(
            marketSelectionChanged = isMarketChanged,
            oldMarketName = selectedMarket?.uiFriendlyName.orEmpty(),
            newMarketName = selectedMarketUI?.uiFriendlyName.orEmpty()
        )

        // The change flag depends on the tab. DINING counts property, price and cuisine changes,
        // TO_DO counts only property changes, and SHOWS counts property and show changes. Any
        // other category sends no filter event.
        when (doSeeTab) {
            TripCategory.DINING -> {
                AnalyticsTracker.trackFilterRestaurants(
                    isFiltersChanged || priceChanged || cuisineChanged,
                    priceFilterItemsUI,
                    cusisneFilterItemsUI,
                    propertiesFiterItemsUI
                )
            }
            TripCategory.TO_DO  -> {
                AnalyticsTracker.trackFilterActivities(
                    isFiltersChanged,
                    tabTitle,
                    propertiesFiterItemsUI
                )
            }
            TripCategory.SHOWS -> {
                AnalyticsTracker.trackFilterShows(
                    isFiltersChanged || showFilterChanged,
                    showFilterItemsUI,
                    propertiesFiterItemsUI
                )
            }
            else -> {}
        }
    }

    /**
     * The bottom sheet frame exists only once the dialog is shown, so its configuration is
     * deferred to the show listener.
     */
    private fun setDialogShowListener() {
        dialog?.setOnShowListener { dialogInterface ->
            configureBottomSheet(dialogInterface)
        }
    }

    // Expands the sheet to the full screen height with a transparent background
    private fun configureBottomSheet(dialogInterface: DialogInterface) {
        // The peek height is set to the full screen height, the state is expanded and dragging is
        // disabled, so the sheet opens at full height and cannot be swiped down.
        val dialog = dialogInterface as BottomSheetDialog
        val bottomSheet = dialog.findViewById<FrameLayout>(ViewIds.bottomSheet)
        bottomSheet?.let {
            val coordinatorLayout = (it.parent as CoordinatorLayout)
            val behavior = BottomSheetBehavior.from(it)
            val height = Resources.getSystem().displayMetrics.heightPixels
            behavior.peekHeight = height
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
            val layoutParams = it.layoutParams
            layoutParams.height = coordinatorLayout.layoutParams.height
            // With an offset of 0 percent, computeTopPadding returns 0, so the sheet gets no top
            // padding.
            it.setPadding(0, computeTopPadding(0), 0, 0)
            val context = this.context
            if (context != null) {
                it.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            }
        }
    }

    /**
     * A market change takes priority and yields PRIMARY. The market codes are compared ignoring
     * case, so "NYC" and "nyc" count as the same. When the committed market is non-null and the
     * pending one is null, the comparison gives false, which also yields PRIMARY. When the
     * committed market is null, the comparison gives null and the tier is computed from the four
     * filter list pairs.
     */
    private fun updateFilterTier() {
        val selectedMarketUI: Market? = sheetViewModelLazy.getSelectedMarket()
        val filterState = filterSelectionLazy.filterState.value
        val selectedMarket: Market? = filterState?.selectedMarket

        val filterTierChanged: FilterTierEnum = when {
            selectedMarket?.marketCode?.equals(selectedMarketUI?.marketCode, ignoreCase = true) == false -> {
                FilterTierEnum.PRIMARY
            }
            else -> {
                // Unlike sendTabAnalytics, the pending property list here keeps its default items.
                val propertyFilterItemsUI: List<PropertyFilterItem> = sheetViewModelLazy.propertyFilterItems
                val priceFilterItemsUI: List<PriceFilterItem> = sheetViewModelLazy.priceFilterItems
                val cuisineFilterItemsUI: List<CuisineFilterItem> = sheetViewModelLazy.cuisineFilterItems
                val showFilterItemsUI: List<ShowFilterItem> = sheetViewModelLazy.showFilterItems

                val propertyFilterItems: List<PropertyFilterItem> = filterState?.propertiesFilterItems?.let {
                    FilterHelper.clonePropertyFilters(it)
                }.orEmpty()
                val priceFilterItems: List<PriceFilterItem> = filterState?.priceLevelFilterItems?.let {
                    FilterHelper.clonePriceFilters(it)
                }.orEmpty()
                val cuisineFilterItems: List<CuisineFilterItem> = filterState?.cuisineTypeFilterItems?.let {
                    FilterHelper.cloneCuisineFilters(it)
                }.orEmpty()
                val showFilterItems: List<ShowFilterItem> = filterState?.showFilterItems?.let {
                    FilterHelper.cloneShowFilters(it)
                }.orEmpty()

                FilterHelper.determineFilterTier(
                    listOf(
                    propertyFilterItems to propertyFilterItemsUI,
                    priceFilterItems to priceFilterItemsUI,
                    cuisineFilterItems to cuisineFilterItemsUI,
                    showFilterItems to showFilterItemsUI
                    )
                )
            }
        }
        Logger.logDebug("FilterSheetDialog", "filterTierChanged:${filterTierChanged.name}")
        // loadFilterResults reads this shared field right after calling this method to decide
        // whether to push an update.
        filterSelectionLazy.filterTier = filterTierChanged
    }

    private fun bindShowOverlayButton() {
        binding.footerLayout.setOnClickListener(::onShowOverlayButtonClick)
    }

    /**
     * Integer division runs before the multiplication. For example, 2400 px at 10 percent gives 24
     * * 10 = 240, and 2399 px gives 23 * 10 = 230.
     */
    private fun computeTopPadding(offsetPercentage: Int): Int {
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        return (screenHeight / 100) * offsetPercentage
    }

    /**
     * The pending values are read before updateFilterTier runs, and the lists passed on are the
     * ones returned by the FilterHelper clone functions. A null pending market sends only the
     * lists. A NONE tier closes the sheet at once instead of waiting for
     * filtrationDataUpdateComplete.
     */
    private fun loadFilterResults() {
        lifecycleScope.launch {
            val selectedMarket = sheetViewModelLazy.getSelectedMarket()
            val propertyFilterItems = FilterHelper.clonePropertyFilters(sheetViewModelLazy.propertyFilterItems)
            val priceFilterItems = FilterHelper.clonePriceFilters(sheetViewModelLazy.priceFilterItems)
            val cuisineFilterItems = FilterHelper.cloneCuisineFilters(sheetViewModelLazy.cuisineFilterItems)
            val showFilterItems = FilterHelper.cloneShowFilters(sheetViewModelLazy.showFilterItems)
            updateFilterTier()
            if(filterSelectionLazy.filterTier != FilterTierEnum.NONE) {
                if(selectedMarket != null) {
                    filterSelectionLazy.updateFilters(
                        selectedMarket,
                        propertyFilterItems,
                        cuisineFilterItems,
                        priceFilterItems,
                        showFilterItems
                    )
                } else {
                    filterSelectionLazy.updateFilterLists(
                        propertyFilterItems,
                        cuisineFilterItems,
                        priceFilterItems,
                        showFilterItems
                    )
                }
            } else {
                hideAndDismiss()
            }
        }
    }

    /**
     * The trigger source is reset to UNKNOWN on every call, so a later update that Apply did not
     * start does not close the sheet.
     */
    override fun filtrationDataUpdateComplete() {
        if (sheetViewModelLazy.getFiltrationTriggerSource() == FiltrationTriggerSource.APPLY_ON_CLICK) {
            hideAndDismiss()
        }
        sheetViewModelLazy.setFiltrationTriggerSource(FiltrationTriggerSource.UNKNOWN)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreate(savedInstanceState)
        binding = PanelListBinding.inflate(layoutInflater, container, false)
        setupViews()
        // If installing the show listener throws, the error is only logged and the sheet opens
        // without the full-height configuration.
        try {
            setDialogShowListener()
        } catch (e: java.lang.Exception) {
            Logger.logDebug("FilterSheetDialog", "set dialog layout settings exception: $e")
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Applied in onViewCreated, because the dialog window exists by then.
        dialog?.window?.setWindowAnimations(StyleResources.dialogAnimation)

        // Primary applies the filters, secondary resets the pending selection, and the card
        // restores the committed state and closes the sheet.
        binding.primaryButton.setOnClickListener(::onApplyButtonClick)
        binding.secondaryButton.setOnClickListener(::onResetClick)
        binding.cardView.setOnClickListener(::onConfirmClick)

        binding.listView.layoutManager = filterLayoutManager
        binding.listView.adapter = filterGroupAdapter

        // launchWhenStarted suspends collection while the fragment is below STARTED. Null
        // emissions are skipped. The title shows the first item marked selected, or an empty
        // string when no item is selected, and each emission builds a new picker adapter over a
        // MutableLiveData holding the list.
        lifecycleScope.launchWhenStarted {
            sheetViewModelLazy.getUiStateFlow().collectLatest {
                it?.let {
                    val selectedMarket: StayPickerItemModel? = it.firstOrNull{it.selected}
                    val selectedMarketName: String? = selectedMarket?.market?.uiFriendlyName

                    binding.titleText.text = selectedMarketName ?: ""
                    marketPickerAdapter = StayPickerAdapter(MutableLiveData(it), marketListener)
                    binding.itemsList.adapter = marketPickerAdapter
                    binding.itemsList.layoutManager = stayPickerLayoutManager
                }
            }
        }

        // For each non-null committed state, the adapter is cleared first when hasSelectionChanged
        // reports a difference. Then the tab, the pending market and the pending filters are
        // copied from the shared model in that order.
        lifecycleScope.launchWhenStarted {
            filterSelectionLazy.filterState.collect {
                it?.let {
                    if(sheetViewModelLazy.hasSelectionChanged(it)) {
                        filterGroupAdapter.clear()
                        filterGroupAdapter.notifyDataSetChanged()
                    }
                    sheetViewModelLazy.setDoSeeTab(filterSelectionLazy.selectedTab)
                    sheetViewModelLazy.setPendingMarket(it.selectedMarket);
                    sheetViewModelLazy.applySelectedFilterState(it)
                }
            }
        }

        // Started with launch rather than launchWhenStarted, so it collects for as long as the
        // fragment's lifecycleScope is active. Each emission only triggers refreshItemStates.
        lifecycleScope.launch {
            sheetViewModelLazy.getFilterGroupsState().collect {
                Logger.logDebug("FilterSheetDialog", "itemsListState collect triggered: ListSize:${it.size}")
                refreshItemStates()
            }
        }

        // Tapping the footer opens the market picker overlay.
        bindShowOverlayButton()
    }

    companion object {
        /**
         * Gives the fragment an empty arguments bundle.
         */
        fun newInstance() = FilterSheetDialog().apply {
            arguments = Bundle()
        }
    }

    /**
     * Always hides the overlay. The market is changed only when its code differs from the current
     * one, ignoring case, or when no market is selected yet, because a null code compared this way
     * gives false. Picking the current market again only closes the overlay.
     */
    private inner class MarketSelectionListener : StayPickerAdapter.OnMarketSelectedListener {
        override fun onMarketSelected(market: Market) {
            hideOverlay()
            val selectedMarket = sheetViewModelLazy.getSelectedMarket()
            if (!selectedMarket?.marketCode.equals(market.marketCode, ignoreCase = true)) {
                binding.titleText.text = market.uiFriendlyName ?: ""
                filterGroupAdapter.clear()
                sheetViewModelLazy.selectMarket(market)
            }
        }
    }
}
