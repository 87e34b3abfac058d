package app.agecheck

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.reservations.cache.ReservationCache
import app.session.AnalyticsTracker
import app.session.AuthFlowLauncher
import auth.AuthRepository
import com.velverel.playbytr.attractions.model.getValidUpcomingHotelReservation
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import wallet.WalletClient

/**
 * Reports analytics events and starts the auth flow, each in its own coroutine
 * on [viewModelScope].
 */
class HomeViewModel(
    application: Application
) : BaseViewModel(application), KoinComponent {
    private val authRepository: AuthRepository by inject()
    private val walletClient: WalletClient by inject()

    /**
     * Starts the auth flow for [entryPoint], passing whether the cached reservations
     * contain a valid upcoming hotel stay and whether the user is logged in.
     */
    private fun checkForUpcomingReservation(entryPoint: AnalyticsTracker.EntryPoint) = viewModelScope.launch {
        val reservationsResult = ReservationCache.getReservations()
        // A failed cache read is treated like an empty list, so a failure shows up as no upcoming
        // trip instead of an error.
        val reservations = reservationsResult.getSuccessData() ?: emptyList()
        // The empty check short-circuits, so the hotel lookup only runs on a non-empty list. A
        // trip counts only when that lookup returns a non-null reservation.
        val hasTrip = reservations.isNotEmpty() && reservations.getValidUpcomingHotelReservation() != null
        val isLoggedIn = authRepository.isLoggedIn()
        // Both flags are fully worked out before this call, so the auth flow gets the reservation
        // state and the login state read in this one coroutine run.
        AuthFlowLauncher.startAuthFlow(
            entryPoint = entryPoint,
            hasUpcomingTrip = hasTrip,
            isLoggedIn = isLoggedIn
        )
    }

    // ===== Analytics Tracking Methods =====
    private fun trackMessages() = viewModelScope.launch { AnalyticsTracker.trackMessagesFromHome() }
    private fun trackHostsLaunch() = viewModelScope.launch { AnalyticsTracker.trackHostsLaunchFromHome() }
    private fun trackLoginScreenLaunch() = viewModelScope.launch { AnalyticsTracker.trackLoginScreenLaunch() }
    private fun trackMobileOrderingLaunch(location: String, recentOrder: String) =
        viewModelScope.launch { AnalyticsTracker.trackMobileOrderingLaunch(location, recentOrder) }
    private fun trackCallProperty(propertyName: String) =
        viewModelScope.launch { AnalyticsTracker.trackCallProperty(propertyName) }
    private fun trackDigitalCheckOutLaunch(reservationId: String) =
        viewModelScope.launch { AnalyticsTracker.trackDigitalCheckOutLaunch(reservationId) }
    private fun trackDigitalCheckInConfirmation(reservationId: String) =
        viewModelScope.launch { AnalyticsTracker.trackDigitalCheckInConfirmation(reservationId) }
    private fun trackModifyHotelReservation() =
        viewModelScope.launch { AnalyticsTracker.trackModifyHotelReservation() }
    private fun trackRegistrationLaunch() = viewModelScope.launch { AnalyticsTracker.trackRegistrationLaunch() }
    private fun trackLuxeUpgradesLaunch(tierName: String) =
        viewModelScope.launch { AnalyticsTracker.trackLuxeUpgradesLaunch(tierName) }
    private fun trackDigitalCheckInLaunch(reservationId: String) =
        viewModelScope.launch { AnalyticsTracker.trackDigitalCheckInLaunch(reservationId) }
    private fun trackCheckInOutWebview(url: String) =
        viewModelScope.launch { AnalyticsTracker.trackCheckInOutWebview(url) }
    private fun trackLocationPermissionRequest(enabled: Boolean) =
        viewModelScope.launch { AnalyticsTracker.PermissionTracker.trackLocationPermissionRequest(enabled, "appLaunch") }
    private fun trackNor1RequestUpgrades() =
        viewModelScope.launch { AnalyticsTracker.trackNor1RequestUpgrades() }
    private fun trackSettingToggle(enabled: Boolean) =
        viewModelScope.launch { AnalyticsTracker.ToggleTracker.trackToggle(enabled) }
}
