/*
 * Backs a reservation lookup form by loading the full property list when constructed, deriving
 * bookable markets and per-market property lists from it, and holding each form input in its own
 * LiveData. Public setters write private sources, and a mediator recomputes whether search is
 * enabled whenever any of the five inputs changes. The search method reads the trimmed inputs,
 * asks ReservationCache for a match, and reports through the reservation, no-reservation or error
 * LiveData. A loading flag is raised before the lookup and cleared after it.
 */
package com.velverel.playbytr.reservations.ui

import app.session.AnalyticsTracker
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.reservations.cache.ReservationCache
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.empire.model.Market
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import app.common.AppUtils
import app.markets.MarketFilter
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.empire.loaders.MarketDataRepository
import app.location.toMarket
import app.rewards2.PropertyFetcher
import app.resources2.StringResources
import app.result.ReservationResult
import app.auth.cache.UserRepository
import app.util3.LocalDateRange
import app.util3.Logger
import app.util3.StringUtils

class ReservationSearchViewModel(
    app: Application,
    private val getAllPropertyUiModelsUseCase: PropertyFetcher,
    private val getMarketDataUseCase: MarketDataRepository,
    private val authRepo: AuthRepository,
    private val userRepo: UserRepository
) : AndroidViewModel(app) {

  /**
   * runBlocking holds the constructing thread until the properties load. Both bookableMarkets and
   * marketProperties filter this list, so it must be filled before they run. Entries with a blank
   * friendly name are dropped and the rest are sorted by name.
   */
  val allProperties: List<PropertyUiModel> = runBlocking(Dispatchers.IO) {
    getAllPropertyUiModelsUseCase.loadAllProperties()
        .filter { StringUtils.isNotBlank(it.uiFriendlyName) }
        .sortedBy { it.uiFriendlyName }
  }

  /**
   * A failed fetch emits an empty list, never null. Markets are sorted by friendly name before
   * filtering, so the result keeps that order.
   */
  val bookableMarkets: LiveData<List<Market>?> = liveData {
    withContext(Dispatchers.Main) {
      val marketResults = getMarketDataUseCase.fetchMarkets()
      Logger.logDebug(TAG, "Market Results List Size:" + marketResults.getOrNull()?.size)
      Logger.logDebug(TAG, "All Properties List Size:" + allProperties.size)
      val bookable = if (marketResults.isSuccess) {
        filterBookableMarkets(marketResults.getOrNull()?.map { it.toMarket() }?.sortedBy { it.uiFriendlyName })
      } else {
        emptyList()
      }
      Logger.logDebug(TAG, "Bookable List Size:" + bookable.size)

      emit(bookable)
    }
  }

  private val destinationSource = MutableLiveData<Market>()
  val destination: LiveData<Market> = destinationSource
  /**
   * switchMap starts a fresh filter for each destination that is set, and null entries from the
   * filter are removed.
   */
  val marketProperties: LiveData<List<PropertyUiModel>> = destination.switchMap { market: Market ->
    liveData {
      val properties = MarketFilter.filterByMarketCode(market.marketCode, allProperties).filterNotNull()
      emit(properties)
    }
  }
  private val propertySource = MutableLiveData<PropertyUiModel>()
  val property: LiveData<PropertyUiModel> = propertySource
  private val lastNameSource = MutableLiveData<String>()
  val lastNameLiveData: LiveData<String> = lastNameSource
  private val confNumSource = MutableLiveData<String>()
  private val confNumLiveData: LiveData<String> = confNumSource
  private val dateSource = MutableLiveData<LocalDate>()
  val selectedDate: MutableLiveData<LocalDate> = dateSource
  val searchEnabled: MediatorLiveData<Boolean> = MediatorLiveData()
  /**
   * The selectable window runs from 90 days before to 395 days after the day this view model was
   * created.
   */
  val dateRange = LocalDateRange(
      LocalDate.now().minusDays(90),
      LocalDate.now().plusDays(395)
  )

  /**
   * A null date shows the placeholder string. Otherwise the date is shown as abbreviated month,
   * two-digit day and four-digit year in the US locale.
   */
  val formattedDate: LiveData<String> = selectedDate.map { date: LocalDate? ->
    date?.format(DateTimeFormatter.ofPattern("MMM dd, yyyy", AppUtils.getUsLocale()))
        ?: getApplication<Application>().getString(StringResources.datePlaceholder)
  }


  private val loadingSource = MutableLiveData<Boolean>()


  val loading: LiveData<Boolean> = loadingSource
  val errorEvent = MutableLiveData<VelverelError?>()
  val reservationEvent = MutableLiveData<HotelReservation?>()
  private val noReservation = MutableLiveData<Boolean>()

  init {
    // The flag starts false so the button is disabled before any source emits.
    searchEnabled.value = false

    searchEnabled.addSource(destination) { updateSearchEnabled() }
    searchEnabled.addSource(property) { updateSearchEnabled() }
    searchEnabled.addSource(lastNameLiveData) { updateSearchEnabled() }
    searchEnabled.addSource(confNumLiveData) { updateSearchEnabled() }
    searchEnabled.addSource(selectedDate) { updateSearchEnabled() }

    // When a user is logged in, the profile's lastName prefills the field, and a missing key gives
    // an empty string. Posting a null date makes formattedDate show the placeholder.
    viewModelScope.launch(Dispatchers.IO) {

      if (authRepo.isLoggedIn()) {
        lastNameSource.postValue(userRepo.getProfileBasicData()["lastName"] ?: "")
      }
      selectedDate.postValue(null)

    }
  }

  val noReservationLiveData: LiveData<Boolean> = noReservation

  /**
   * A null market list gives an empty result. A market is kept when at least one of its properties
   * is non-null and not marked hidden from booking.
   */
  private fun filterBookableMarkets(markets: List<Market>?): MutableList<Market> {
    val result: MutableList<Market> = mutableListOf()
    markets?.let {
      markets.forEach { market ->
        val bookableLocations = MarketFilter.filterByMarketCode(
            market.marketCode, allProperties
        ).filter { it != null && !it.isHideBookable }

        if (bookableLocations.isNotEmpty()) {
          result.add(market)
        }
      }
    }
    return result
  }

  /**
   * Missing values become an empty string, so the lookup never receives null.
   */
  private fun trimmedValueOf(source: LiveData<String>): String {
    val value = source.value
    return value?.trim() ?: ""
  }

  /**
   * All five inputs must be set, and a name or confirmation number made only of whitespace counts
   * as blank.
   */
  private fun updateSearchEnabled() {
    viewModelScope.launch(Dispatchers.Main) {
      searchEnabled.value = destination.value != null && property.value != null
          && !lastNameLiveData.value.isNullOrBlank()
          && !confNumLiveData.value.isNullOrBlank() && selectedDate.value != null
    }
  }

  /**
   * noReservation is set directly rather than posted, so this must run on the main thread, as it
   * does from search.
   */
  private fun onReservationResult(reservation: HotelReservation?) {
    reservationEvent.postValue(reservation)
    noReservation.value = reservation == null

    // analytics
    AnalyticsTracker.ReservationsTracker.trackFindReservation(reservation != null)
  }

  /**
   * Shows the loading flag for one second and then runs the instructions on the main thread. It
   * sets the flag directly, so callers must be on the main thread.
   */
  fun runAfterDelay(instructions: () -> Unit) {

    loadingSource.value = true
    viewModelScope.launch(Dispatchers.Main) {
      delay(1000L)

      loadingSource.value = false

      instructions()

    }

  }

  /**
   * Does nothing unless search is enabled. A missing property falls back to an empty code and a
   * missing date falls back to today.
   */
  fun search() {
    val enabled = searchEnabled.value
    if (enabled != null && enabled) {

      loadingSource.value = true

      viewModelScope.launch(Dispatchers.Main) {
        val confNum = trimmedValueOf(confNumLiveData)
        val lastNameOrGiveName = trimmedValueOf(lastNameLiveData)

        val result = ReservationCache.findReservation(
            confNum,
            lastNameOrGiveName, property.value?.propCode ?: "",
            selectedDate.value ?: LocalDate.now()
        )
        // A success value is cast to a nullable reservation, and a null result raises the
        // no-reservation flag. Any other result type only clears loading.
        if (result is ReservationResult.Success<*>) {
          onReservationResult(result.value as HotelReservation?)
        } else if (result is ReservationResult.Failure) {
          errorEvent.postValue(result.error)
          AnalyticsTracker.ReservationsTracker.trackFindReservation(false)
        }

        loadingSource.value = false
      }
    }


  }

  /**
   * The setters use setValue, so they must be called on the main thread.
   */
  fun setDate(date: LocalDate) {
    dateSource.value = date
  }

  fun setConfNum(confNum: String) {
    confNumSource.value = confNum
  }

  fun setLastName(lastName: String) {
    lastNameSource.value = lastName
  }

  fun setDestination(newDestination: Market) {
    destinationSource.value = newDestination
  }

  fun setProperty(property: PropertyUiModel) {
    propertySource.value = property
  }

  companion object {
    private const val TAG = "Reservations_debug_tag"
  }
}
