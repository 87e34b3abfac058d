/*
 * Holds the reservation screen's state: login status, a per-reservation attraction stream, a
 * blocking view-state builder and a flag that a reservation has been searched. markSearched flags
 * the reservation, rewrites it in ReservationCache on the IO dispatcher and tells observers of
 * searchedLive with true.
 */
package com.velverel.playbytr.reservations.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.empire.loaders.ReservationAttractionLoader
import app.reservations.cache.ReservationCache
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.reservations.entity.Reservation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.rewards2.PropertyFetcher

class ReservationViewModel(
  private val app: Application,
  private val authRepo: AuthRepository,
  private val getAllPropertyUiModelsUseCase: PropertyFetcher,
  private val getAttractionInfoFromReservationUseCase: ReservationAttractionLoader
) : AndroidViewModel(app) {

  /**
   * Each call creates a new LiveData that forwards whatever the loader's observable emits for this
   * reservation.
   */
  fun attractionInfoFlow(reservation: Reservation) = liveData {
    emitSource(getAttractionInfoFromReservationUseCase.observeAttraction(reservation))
  }

  private val searchedLiveData = MediatorLiveData<Boolean>()

  /**
   * Login status is read from authRepo on first access and then kept for the view model's
   * lifetime, so a later login or logout is not seen.
   */
  private val loggedInLazy = lazy { authRepo.isLoggedIn() }

  val searchedLive get() = searchedLiveData

  fun loadReservationState(reservation: Reservation): ReservationViewState {
    // Blocks the calling thread until the factory finishes on the IO dispatcher; a new factory is
    // built on each call.
    return runBlocking(Dispatchers.IO) {
      val reservationViewStateFactory = ReservationViewStateFactory(getAllPropertyUiModelsUseCase)
      reservationViewStateFactory.createViewState(isLoggedIn, reservation, app)
    }
  }

  val isLoggedIn get() = loggedInLazy.value

  fun markSearched(reservation: Reservation) {
    reservation.isSearched = true
    viewModelScope.launch(Dispatchers.IO) {
      // Cancel then save replaces the cached entry with the flagged copy; both run in order inside
      // one coroutine.
      ReservationCache.cancelReservation(reservation)
      ReservationCache.saveReservation(reservation)
    }
    // Posted right away rather than after the cache write, so observers may see true before the
    // coroutine finishes.
    searchedLiveData.postValue(true)
  }
}
