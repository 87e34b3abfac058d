/*
 * Builds the state for an offers list screen, in which repository offers are narrowed by the
 * selected market, an optional date range and the user's state, property and type filters. Many
 * MediatorLiveData fields each listen to several sources, and every change reruns onFilterUpdated,
 * which posts a FilteredOffers snapshot. The count, the date range and its label are all derived
 * from that snapshot. Separate mediators combine the load results, the repository loading state
 * and the offers list into the no-offers, load-failure and filter-button flags. Because the
 * initializers cross-reference each other, the order in which fields are declared is part of the
 * logic.
 */
package com.velverel.playbytr.offers.viewmodels

import app.util3.isOnOrBeforeDate
import app.session.AnalyticsTracker.AccountTracker
import app.session.AnalyticsTracker.AccountTracker.AccountSource
import app.session.AnalyticsTracker.OffersTracker
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.offers.db.entity.OfferEntity
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import app.livedata.ResultWrapper
import app.offers.OffersExperienceProvider
import offers.viewmodel.OverlayMode
import offers.viewmodel.StateFilter
import app.common.usLocale
import app.markets.MarketFilter
import com.velverel.playbytr.config.model.OffersExperience
import app.location.NearbyMarketsTracker
import messagecenter.recommendations.MessageReadStatusChecker
import app.rewards2.PropertyFetcher
import offers.sync.OfferRepository
import app.resources2.StringResources
import app.util3.LocalDateRange
import app.util3.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Almost every update goes through postValue, so a new value reaches observers later on the main
 * thread, and reading .value right after a post still returns the old value; the filter predicates
 * and flag helpers below all read .value directly.
 */
@Suppress("TooManyFunctions")
class OffersViewModel(
    app: Application,
    private val offersRepo: OfferRepository,
    authRepo: AuthRepository,
    val marketsController: NearbyMarketsTracker,
    private val messagesUseCase: MessageReadStatusChecker,
    getTestExperienceUseCase: OffersExperienceProvider,
    private val getAllPropertyUiModelsUseCase: PropertyFetcher
) : BaseViewModel(app) {

    /**
     * Set to true on the first emission from the offers repository, so the full-screen overlay is
     * posted from that path only once; onLoadingChanged posts it again whenever loading starts.
     */
    private var filterUpdating = false

    /**
     * Holds every property, loaded once by the init block below on the IO dispatcher, which is why
     * it is filled with postValue rather than setValue.
     */
    private val offersSource = MutableLiveData<List<PropertyUiModel>>()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            offersSource.postValue(getAllPropertyUiModelsUseCase.loadAllProperties())
        }
    }

    /**
     * Placeholder entry added to the property filter options, with the same "---" code that
     * hasUnassignedProperty looks for; selecting it keeps offers tagged "---" plus any offer that
     * lists that code.
     */
    private val defaultProperty = PropertyUiModel().apply {
        propertyName = app.getString(StringResources.defaultPropertyName)
        uiFriendlyName = propertyName
        propCode = "---"
    }

    /**
     * Recomputed only when offersSource emits; a change of market reaches the property options
     * through the separate market source added in the later init block.
     */
    private val marketPropertyCodes: LiveData<List<PropertyUiModel>> = offersSource.map {
        getMarketPropertyCodes(it)
    }
    private val rawOffersLive = MutableLiveData<ResultWrapper>()
    private val messageStatus = MutableLiveData<ResultWrapper>()

    private val overlayMode = MutableLiveData(OverlayMode.SHOW_OVER_FULL_SCREEN)

    private val propertyFilterOptions = MediatorLiveData<Set<PropertyUiModel>>()

    private val pendingStateFilter = MutableLiveData<StateFilter>()
    private val pendingTypeFilter = MutableLiveData<Set<String>>()
    private var selectedOffersFilter = SelectedOffersFilter(
        StateFilter.Unset,
        mutableSetOf(),
        mutableSetOf()
    )

    private val stateFilter = MutableLiveData(StateFilter.Unset)
    /**
     * Entries may be null; getSelectedOffersFilter drops them, and matchesPropertyFilter maps them
     * to null codes that never match an offer's property list.
     */
    private val selectedProperties = MutableLiveData<Set<PropertyUiModel?>>(mutableSetOf())
    private val selectedTypes = MutableLiveData<Set<String>>(mutableSetOf())

    private val filtersAvailable = MediatorLiveData<Boolean>()
    private val filterChanges = MutableLiveData<Boolean>()
    private val filterChangeTrigger = MutableLiveData<Any>()
    private val filterRefreshTrigger = MutableLiveData<Any>()

    private val noOffersFlag = MediatorLiveData<Boolean>()
    private val noOffersState: LiveData<Boolean> = noOffersFlag

    /**
     * Posts true for any ResultWrapper whose content is not OpResult.Successful, from either the
     * raw offers results or the message status, and false for a success; the most recent result
     * from either source wins.
     */
    private val hasLoadFailure: MediatorLiveData<Boolean> =
        object : MediatorLiveData<Boolean>() {
            init {
                addSource(rawOffersLive) {
                    updateLoadingState(this, it)
                }
                addSource(messageStatus) {
                    updateLoadingState(this, it)
                }
            }
        }

    private val filterButtonVisible = MediatorLiveData<Boolean>()

    private val dateRangeSelection = MutableLiveData<LocalDateRange?>()

    private val authenticatedState: LiveData<Boolean> = authRepo.getIsAuthenticatedStateFlow().asLiveData()

    private val hasNewMessages = MutableLiveData(false)

    private val testExperienceState: LiveData<OffersExperience> = getTestExperienceUseCase.offersFlow.asLiveData()

    /**
     * Each of the six sources runs onFilterUpdated in a coroutine, so any change to offers,
     * market, date range or filters rebuilds the list; the three user filter sources also post
     * filterChanges, which feeds filtersAvailable.
     */
    private val filteredOffers = MediatorLiveData<FilteredOffers>().apply {
        this.addSource(offersRepo.getOffersLiveData()) {
            if (!filterUpdating) {
                postOverlayMode(OverlayMode.SHOW_OVER_FULL_SCREEN)
                filterUpdating = true
            }
            viewModelScope.launch {
                Logger.logDebug(
                    "Offers_debug",
                    "Filtered Offers Live data - offersRepo.getOffersLiveData $it"
                )
                onFilterUpdated()
            }
        }
        this.addSource(marketsController.getSelectedMarketFlow().asLiveData()) {
            Logger.logDebug(
                "Offers_debug",
                "Filtered Offers Live data - destinationController.getOffersSelectedDestinationFlow $it"
            )
            viewModelScope.launch {
                onFilterUpdated()
            }
        }
        this.addSource(dateRangeSelection) {
            viewModelScope.launch {
                Logger.logDebug(
                    "Offers_debug",
                    "Filtered Offers Live data - userSelectedDateRangeLiveData $it"
                )
                onFilterUpdated()
            }
        }
        this.addSource(stateFilter) {
            viewModelScope.launch {
                Logger.logDebug("Offers_debug",
                    "Filtered Offers Live data - stateFilterLiveData $it")
                onFilterUpdated()
                filterChanges.postValue(hasFilterChanged())
            }
        }
        this.addSource(selectedProperties) {
            viewModelScope.launch {
                Logger.logDebug("Offers_debug","Filtered Offers Live data - selectedPropertiesFilterLiveData $it")
                onFilterUpdated()
                filterChanges.postValue(hasFilterChanged())
            }
        }
        this.addSource(selectedTypes) {
            viewModelScope.launch {
                Logger.logDebug("Offers_debug","Filtered Offers Live data - selectedTypesFilterLiveData $it")
                onFilterUpdated()
                filterChanges.postValue(hasFilterChanged())
            }
        }
    }

    /**
     * Maps the current FilteredOffers to today through the later of the latest offer end date and
     * three months ahead.
     */
    private val dateRangeLive: LiveData<LocalDateRange> = filteredOffers.map {
        offersToDateRange(it)
    }
    /**
     * A null offers list counts as 0.
     */
    private val offersCount: LiveData<Int> = filteredOffers.map {
        countFilteredOffers(it)
    }
    /**
     * The inner class reads dateRangeLive, dateRangeSelection and filteredOffers in its init, so
     * this field must stay below all three declarations.
     */
    private val dateRangeFromOffers = DateRangeFromOffersLiveData()
    private val dateRangeLabel: LiveData<String> = dateRangeFromOffers.map {
        formatDateRangeLabel(it)
    }

    companion object {
        private val REFRESH_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(30)

        /**
         * The start is always today. The end is the latest validEndDate in the list, with null end
         * dates ranked as LocalDate.MIN, used only when it is after today plus three months. For
         * example, if the latest offer ends five months out, the range runs to that day, while a
         * latest end one month out, a null or empty list, or a list without end dates all give
         * today to today plus three months.
         */
        fun calculateDateRange(list: List<OfferEntity>?): LocalDateRange {
            val start = LocalDate.now()
            val end = list?.maxByOrNull {
                it.validEndDate?.toLocalDate() ?: LocalDate.MIN
            }
                ?.validEndDate
                ?.toLocalDate()
            val defaultEnd = LocalDate.now().plusMonths(3)
            return LocalDateRange(start, if (end?.isAfter(defaultEnd) == true) end else defaultEnd)
        }
    }

    /**
     * Looks up the market whose uiFriendlyName matches the current selection, ignoring case, and
     * passes its code (null when nothing matches) to MarketFilter; null entries and a null result
     * both become an empty list.
     */
    private fun getMarketPropertyCodes(list: List<PropertyUiModel>?): List<PropertyUiModel> {
        val marketName = marketsController.getSelectedMarketFlow().value
        val market = marketsController.getMarkets()?.firstOrNull { it.uiFriendlyName.equals(marketName, ignoreCase = true) }
        return MarketFilter.filterForMarket(market?.marketCode, list)?.filterNotNull().orEmpty()
    }

    /**
     * Kotlin runs initializers in textual order, so this block must stay below every LiveData it
     * wires up. Moved above hasLoadFailure or noOffersFlag, it would call addSource with null.
     */
    init {
        // The property options are rebuilt when the property list, the offers or the selected
        // market changes; every rebuild also prunes selections that are no longer offered.
        propertyFilterOptions.addSource(marketPropertyCodes) {
            updatePropertyFilterOptions()
        }
        propertyFilterOptions.addSource(offersRepo.getOffersLiveData()) {
            updatePropertyFilterOptions()
        }
        propertyFilterOptions.addSource(marketsController.getSelectedMarketFlow().asLiveData()) {
            updatePropertyFilterOptions()
        }
        filtersAvailable.addSource(filterChanges) {
            hasAnyFiltersChanged()
        }
        filtersAvailable.addSource(propertyFilterOptions) {
            hasAnyFiltersChanged()
        }
        // Two sources drive the no-offers flag: offer emissions through updateNoOffersFlag, and
        // loading-state changes through onLoadingChanged, which forces false while loading.
        noOffersFlag.addSource(
            offersRepo.getOffersLiveData()
        ) { updateNoOffersFlag(it) }
        noOffersFlag.addSource(offersRepo.getLoadingState().asLiveData()) { onLoadingChanged(it) }
        // Both sources write the same flag, and each also reads the other's current value, so the
        // button stays hidden unless offers exist and the last load succeeded.
        filterButtonVisible.addSource(noOffersState) { updateEmptyStateFlag(filterButtonVisible, !it) }
        filterButtonVisible.addSource(hasLoadFailure) { updateAvailabilityFlag(filterButtonVisible, !it) }
    }

    /**
     * Takes the content with peekContent, so the wrapped result is not consumed for other
     * observers; every outcome other than Successful, including unknown types, is posted as a
     * failure.
     */
    private fun updateLoadingState(failureFlag: MediatorLiveData<Boolean>, result: ResultWrapper) {
        when (result.peekContent()) {
            is OpResult.Successful<*> -> failureFlag.postValue(false)
            is OpResult.Failure -> failureFlag.postValue(true)
            else -> failureFlag.postValue(true)
        }
    }

    /**
     * Refreshed when filter changes or property options emit, so pruning selections in
     * clearIrrelevantPropertyFilters is reflected here too.
     */
    private fun hasAnyFiltersChanged() {
        filtersAvailable.postValue(hasAnyFilters())
    }

    /**
     * True only when hasLoadFailure is exactly false (null does not count), the list is null or
     * empty, and the repository is not loading.
     */
    private fun updateNoOffersFlag(list: List<OfferEntity>?) {
        val noOffers = hasLoadFailure.value == false && (list == null || list.isEmpty()) && !offersRepo.isLoading()
        noOffersFlag.postValue(noOffers)
    }

    /**
     * The filter button shows only when offers exist and hasLoadFailure is not true.
     */
    private fun updateEmptyStateFlag(buttonVisible: MediatorLiveData<Boolean>, hasOffers: Boolean) {
        val showButton = hasOffers && hasLoadFailure.value != true
        buttonVisible.postValue(showButton)
    }

    /**
     * The filter button needs hasLoadFailure to be false and noOffersFlag to be not true.
     */
    private fun updateAvailabilityFlag(buttonVisible: MediatorLiveData<Boolean>, loadSucceeded: Boolean) {
        val buttonAvailable = loadSucceeded && noOffersFlag.value != true
        buttonVisible.postValue(buttonAvailable)
    }

    private fun postOverlayMode(mode: OverlayMode) = overlayMode.postValue(mode)

    // offers tagged with the placeholder code match every property filter
    private fun hasUnassignedProperty(entity: OfferEntity): Boolean = entity.propertyList.contains("---")

    /**
     * While loading, the no-offers flag is always false. Otherwise it is true only when
     * hasLoadFailure is false and the repository holds no offers.
     */
    private fun onLoadingChanged(loading: Boolean) {
        // The overlay is shown as soon as loading starts, but hidden only by onFilterUpdated once
        // the repository reports it is no longer loading.
        if (loading) postOverlayMode(OverlayMode.SHOW_OVER_FULL_SCREEN)

        viewModelScope.launch {
            val noOffers = if (hasLoadFailure.value != false || loading) {
                false
            } else {
                val allOffers = offersRepo.getAllOffers()
                allOffers.isNullOrEmpty()
            }

            noOffersFlag.postValue(noOffers)
        }
    }

    private fun offersToDateRange(it: FilteredOffers) = calculateDateRange(it.offers)

    private fun countFilteredOffers(it: FilteredOffers) = it.offers?.size ?: 0

    private fun formatDateRangeLabel(dateRange: LocalDateRange): String {
        // Formats with a three-letter month and a two-digit day in the US locale, joins the start
        // and end with " - " unless they are the same day, and then uppercases the whole label.
        val format = DateTimeFormatter.ofPattern("MMM dd", usLocale())
        val label = if (dateRange.start != dateRange.endInclusive)
            dateRange.start.format(format) + " - " + dateRange.endInclusive.format(format)
        else
            dateRange.start.format(format)

        return label.uppercase(Locale.getDefault())
    }

    /**
     * Compares a fresh snapshot with the baseline in selectedOffersFilter, which starts as Unset
     * with empty sets and is assigned only in its initializer here.
     */
    private fun hasFilterChanged() = getSelectedOffersFilter() != selectedOffersFilter

    private fun Sequence<OfferEntity>.filterToSelectedPropertiesAndSelectedDateRange() =
        this.filter { item -> item.matchesAllFilters() }

    private fun OfferEntity.matchesAllFilters() =
        matchesStateFilter() && matchesPropertyFilter() && matchesTypeFilter()

    /**
     * No selected property lets every offer through, and offers tagged with the placeholder always
     * pass. Otherwise both sides are lowercased and must share a code; for example, a selection of
     * "ABC" matches an offer listing "abc" and "XYZ".
     */
    private fun OfferEntity.matchesPropertyFilter(): Boolean{
        val uiModelCodes = selectedProperties.value?.map { it?.propCode?.lowercase(Locale.ROOT) }.orEmpty()
        return if (uiModelCodes.isNotEmpty() && !hasUnassignedProperty(this)) {
            val propList = this.propertyList.map { it.lowercase(Locale.US) }
            uiModelCodes.intersect(propList).isNotEmpty()
        } else true
    }

    /**
     * ExpiringSoon compares the end date with today plus 7 days through isOnOrBeforeDate; an offer
     * with no end date is excluded. Unset, or any other value, keeps every offer.
     */
    private fun OfferEntity.matchesStateFilter() = when (stateFilter.value) {
        StateFilter.Unread -> !this.isRead
        StateFilter.Accepted -> this.isAccepted
        StateFilter.Favorites -> this.isSaved
        StateFilter.ExpiringSoon -> this.validEndDate
            ?.toLocalDate()
            ?.let { it.isOnOrBeforeDate(LocalDate.now().plusDays(7)) }
            ?: false

        else -> true
    }

    /**
     * An empty type selection keeps every offer; otherwise the offer needs at least one matching
     * category, so an offer with null categories is dropped.
     */
    private fun OfferEntity.matchesTypeFilter(): Boolean {
        val typeFilterSet = selectedTypes.value ?: mutableSetOf()
        return typeFilterSet.isEmpty() || typeFilterSet.intersect(this.categories?: emptySet()).isNotEmpty()
    }

    /**
     * Narrows offers in three passes: the codes of the selected market's properties (reloaded from
     * the property fetcher on each call), then the selected date range, then the state, property
     * and type filters. Because the sequence is lazy, each toList call reruns all three passes.
     */
    private suspend fun filterOffersForDestination(allOffers: List<OfferEntity>): List<OfferEntity> {
        val marketName = marketsController.getSelectedMarketFlow().value
        Logger.logDebug("Offers_debug","Destination Controller Name: $marketName")

        val market = marketsController.getMarkets()?.firstOrNull { it.uiFriendlyName?.equals(marketName, true) ?: false }

        Logger.logDebug("Offers_debug","destination Name matched: ${market?.uiFriendlyName}, destination MarketCode: ${market?.marketCode}")

        val destinationMarketCodes = market
            ?.let { m -> MarketFilter.filterForMarket(m.marketCode, getAllPropertyUiModelsUseCase.loadAllProperties()).orEmpty().mapNotNull { it?.propCode } }
        Logger.logDebug("Offers_debug","market Prop codes: $destinationMarketCodes");

        Logger.logDebug("Offers_debug","allOffers property codes: ${allOffers.flatMap { it.propertyList }.distinct()}")
        val filteredOffers = allOffers.asSequence()
            .filterByPropertyCodes(destinationMarketCodes)
            .filterByDateRange()
            .filterToSelectedPropertiesAndSelectedDateRange()

        Logger.logDebug("Offers_debug","Filtered Offers: ${filteredOffers.toList().flatMap { it.propertyList }.distinct()}")

        return filteredOffers.toList()
    }

    /**
     * Keeps only the selections still present in the new options and posts only when the set
     * actually shrank, because every post to selectedProperties reruns onFilterUpdated and
     * filterChanges.
     */
    private fun clearIrrelevantPropertyFilters(newPropertyOptions: Set<PropertyUiModel?>) {
        val propsFilter = selectedProperties.value
                ?.intersect(newPropertyOptions)
                ?.toMutableSet() ?: mutableSetOf()
        Logger.logDebug("Offers", "clearIrrelevantPropertyFilters: ${propsFilter.size} selected properties of ${newPropertyOptions.size}.")

        if (selectedProperties.value != propsFilter)
            selectedProperties.postValue(propsFilter)
    }

    private fun Sequence<OfferEntity>.filterByDateRange(): Sequence<OfferEntity> =
        this.filter { entity -> entity.matchesDateRange() }

    /**
     * With no date range selected, every offer matches. A missing start date is treated as the
     * selection's start and a missing end date as LocalDate.MAX before intersecting.
     */
    private fun OfferEntity.matchesDateRange(): Boolean {
        val dateRangeSelection = dateRangeSelection.value ?: return true
        return dateRangeSelection.intersect(
            LocalDateRange(
                this.validStartDate?.toLocalDate() ?: dateRangeSelection.start,
                this.validEndDate?.toLocalDate() ?: LocalDate.MAX
            )
        ).isNotEmpty()
    }

    /**
     * A null or empty code list, for example when no market matches the selection, keeps every
     * offer.
     */
    private fun Sequence<OfferEntity>.filterByPropertyCodes(codes: List<String>?): Sequence<OfferEntity> {
        return this.filter { entity -> marketCodesFilter(codes, entity) }
    }

    /**
     * The placeholder tag wins first, then a missing code list; otherwise the offer passes when it
     * lists any market property code, compared case-insensitively.
     */
    private fun marketCodesFilter(codes: List<String>?, entity: OfferEntity): Boolean {
        return when {
            hasUnassignedProperty(entity) -> true
            codes.isNullOrEmpty() -> true
            else -> {
                val propListNames = entity.propertyList
                    .map { it.lowercase(Locale.ROOT) }
                    .toSet()
                val propCodes = codes.map { it.lowercase(Locale.ROOT) }
                propCodes.intersect(propListNames).isNotEmpty()
            }
        }
    }

    /**
     * The market's properties plus the placeholder are sorted by name before toSet, which keeps
     * that order. Stale selections are cleared before the new options are posted.
     */
    private fun updatePropertyFilterOptions() {
        viewModelScope.launch {
            val filteredOffers = (getMarketPropertyCodes(offersSource.value) + defaultProperty)
                .sortedBy { it.propertyName }
                .toSet()
            Logger.logDebug("Offers", "updatePropertyFilterOptions: ${filteredOffers.size} properties.");

            clearIrrelevantPropertyFilters(filteredOffers)
            propertyFilterOptions.postValue(filteredOffers)
        }
    }

    /**
     * anyFilteredOut is true whenever the filtered list is shorter than the repository's, even
     * when only the market filter removed offers.
     */
    private suspend fun onFilterUpdated() {
        val allOffers = offersRepo.getAllOffers()
        val filteredList = filterOffersForDestination(allOffers)
        val anyFilteredOut = allOffers.size != filteredList.size

        Logger.logDebug("Offers","onFilterUpdated: ${filteredList.size} of ${allOffers.size} offers")
        filteredOffers.postValue(FilteredOffers(filteredList, anyFilteredOut))

        if (!offersRepo.isLoading())
            viewModelScope.launch {
                postOverlayMode(OverlayMode.HIDE)
            }
    }

    /**
     * Builds a new snapshot each call, so later changes to the LiveData values do not alter a
     * filter already returned.
     */
    fun getSelectedOffersFilter(): SelectedOffersFilter {
        val selectedState = stateFilter.value ?: StateFilter.Unset
        val selectedProps = selectedProperties.value ?: mutableSetOf()
        val selectedTypes = selectedTypes.value ?: mutableSetOf()
        Logger.logDebug("Offers","getSelectedOffersFilter: $selectedState, ${selectedProps.size} properties, ${selectedTypes.size} types.");

        val selectedFilter = SelectedOffersFilter(
            selectedState,
            mutableSetOf(),
            mutableSetOf()
        )

        selectedFilter.properties.addAll(selectedProps.filterNotNull())
        selectedFilter.types.addAll(selectedTypes)

        return selectedFilter
    }

    fun hasAnyFilters(): Boolean {
        val hasFilters =  (
                stateFilter.value != StateFilter.Unset
                || !selectedProperties.value.isNullOrEmpty()
                || !selectedTypes.value.isNullOrEmpty()
        )

        val filterState = stateFilter.value
        val propCount = selectedProperties.value?.size
        val typeCount =  selectedTypes.value?.size
        Logger.logDebug("Offers", "hasAnyFilters: hasFilters = $hasFilters [$filterState, $propCount properties, $typeCount types].")

        return hasFilters
    }

    /**
     * Treats a selected date range as a filter on top of the state, property and type selections.
     */
    fun hasAnyFiltersOrDateRange(): Boolean {
        return dateRangeSelection.value != null || hasAnyFilters()
    }

    /**
     * Runs the account-launch event in viewModelScope, so it is dropped if the ViewModel is
     * cleared before the coroutine runs.
     */
    fun launchScreenTracking(): Job {
        return viewModelScope.launch {
            AccountTracker.trackMyAccountLaunch(AccountSource.Offers)
        }
    }

    fun launchAnalyticsEvent(): Job {
        return viewModelScope.launch {
            OffersTracker.trackMessagesFromOffers()
        }
    }

    /**
     * Sends the login-from-offers event despite the method name.
     */
    fun launchTrackingAction() {
        viewModelScope.launch {
            OffersTracker.trackLoginFromOffers()
        }
    }


    /**
     * Sends the registration-from-offers event despite the method name.
     */
    fun launchTrackingExit() {
        viewModelScope.launch {
            OffersTracker.trackRegistrationFromOffers()
        }
    }

    /**
     * Each post here is a source of filteredOffers, so a reset triggers several onFilterUpdated
     * runs; marketsController.updateOffers runs between clearing the date range and clearing the
     * other filters.
     */
    fun resetFilters() {
        viewModelScope.launch {
            setDateRangeSelection(null)
            marketsController.updateOffers()
            selectedProperties.postValue(mutableSetOf())
            stateFilter.postValue(StateFilter.Unset)
            selectedTypes.postValue(mutableSetOf())
        }
    }

    /**
     * anyOffersFiltered is true when the filtered list is shorter than all offers in the
     * repository.
     */
    data class FilteredOffers(val offers: List<OfferEntity>?, val anyOffersFiltered: Boolean)

    fun setDateRangeSelection(dateRange: LocalDateRange?) {
        dateRangeSelection.postValue(dateRange)
    }

    fun getFilteredOffersCount(): LiveData<Int> {
        return offersCount
    }

    fun getFilteredOffersState(): LiveData<FilteredOffers> {
        return filteredOffers
    }

    fun getDateRangeLabel(): LiveData<String> {
        return dateRangeLabel
    }

    fun getHasNewMessages(): LiveData<Boolean> {
        return hasNewMessages
    }

    /**
     * Returned as MediatorLiveData, so callers may also post to it and add sources, alongside the
     * two flag helpers.
     */
    fun getFilterButtonVisible(): MediatorLiveData<Boolean> {
        return filterButtonVisible
    }

    fun getDestinationController(): NearbyMarketsTracker {
        return marketsController
    }

    fun getNoOffersLive(): LiveData<Boolean> {
        return noOffersState
    }

    fun getDateRangeSource(): LiveData<LocalDateRange> {
        return dateRangeLive
    }

    fun getTestExperienceFlag(): LiveData<OffersExperience> {
        return testExperienceState
    }

    fun getRawOffersLive(): LiveData<ResultWrapper> {
        return rawOffersLive
    }

    fun getPropertyFilterOptions(): MediatorLiveData<Set<PropertyUiModel>> {
        return propertyFilterOptions
    }

    fun getHasLoadFailure(): LiveData<Boolean> {
        return hasLoadFailure
    }

    /**
     * Returned as MutableLiveData, so the screen sets the state filter directly, and each set
     * reruns the filtering through filteredOffers.
     */
    fun getStateFilterLive(): MutableLiveData<StateFilter> {
        return stateFilter
    }

    fun getDateRangeSelectionLive(): LiveData<LocalDateRange?> {
        return dateRangeSelection
    }

    fun getAuthenticatedState(): LiveData<Boolean> {
        return authenticatedState
    }

    fun getOffersFilterChanges(): LiveData<Boolean> {
        return filterChanges
    }

    /**
     * Runs the unread check in a coroutine and posts the result for getHasNewMessages observers.
     */
    fun loadAndPostMessages() {
        viewModelScope.launch {
            hasNewMessages.postValue(messagesUseCase.hasUnreadMessages())
        }
    }

    /**
     * Emits the user's date range when one is selected; otherwise it emits the range computed from
     * the filtered offers, or from all repository offers when the filtered list is empty.
     */
    private inner class DateRangeFromOffersLiveData : MediatorLiveData<LocalDateRange>() {
        init {
            // Ignored while a user range is set, so changes to the computed range cannot replace
            // the user's choice.
            this.addSource(dateRangeLive) { range ->
                if (dateRangeSelection.value == null) {
                    viewModelScope.launch {
                        val currentData = filteredOffers.value?.offers

                        postValue(if (!currentData.isNullOrEmpty())
                            range // Use current data if available
                        else
                            // If no data is available, fetch all offers from the repository
                            calculateDateRange(offersRepo.getAllOffers()))
                    }
                }
            }
            // A null selection (for example after resetFilters) falls back to the range computed
            // from the current filtered offers; a null offers list gives today plus three months.
            this.addSource(dateRangeSelection) {
                // use the default date range if the user has not made a selection
                postValue(it ?: calculateDateRange(filteredOffers.value?.offers))
            }
        }
    }
}
