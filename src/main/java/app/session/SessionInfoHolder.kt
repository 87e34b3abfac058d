/*
 * Gathers a snapshot of the user's session on a background coroutine (login, account, tier,
 * location permission, notifications, market, postal code and reservations), stores it in
 * sessionInfo and hands it to AnalyticsTracker. Dependencies come from Koin and are resolved on
 * first use. startSessionRefresh may be called repeatedly, and each run that completes replaces
 * the previous snapshot.
 */
package app.session

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.auth.cache.UserRepository
import app.location.CurrentMarketManager
import app.location.LocationController
import app.push.toCamelCase
import app.reservations.cache.ReservationCache
import app.rewards2.TierFetcher
import app.util3.Logger
import com.velverel.playbytr.privinix.PriviNixActivity
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.privinix.data.network.Tier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.IOException
import kotlin.coroutines.CoroutineContext

object SessionInfoHolder : KoinComponent {

    /**
     * Null until the first refresh finishes; each completed refresh overwrites it with the same
     * map that is sent to AnalyticsTracker.
     */
    var sessionInfo: Map<String, Any?>? = null

    private val scope: CoroutineScope by inject()

    private val tierFetcher: TierFetcher by inject()

    private val authRepository: AuthRepository by inject()

    private val userRepository: UserRepository by inject()

    /** Opens the rewards hub: the rewards programme tabs (Benefits, Earn, Redeem). */
    fun startRewardsHub(context: Context) {
        PriviNixActivity.start(context)
    }

    fun startSessionRefresh(context: Context, ioDispatcher: CoroutineContext = Dispatchers.IO) {
        // The method returns at once, and the map is built later on ioDispatcher inside the
        // injected scope.
        scope.launch(ioDispatcher) {
            val tiers = tierFetcher.fetchTiers()
            val isLoggedIn = authRepository.isLoggedIn()

            val userProfile = userRepository.getProfileBasicData()

            val accountNumber = if (isLoggedIn) {
                userProfile["accountId"] as String?
            } else {
                null
            }
            val tierLevel = getTierLevel(isLoggedIn, userProfile, tiers)
            val highAccuracyLocationSharingStatus =
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            val pushNotificationStatus =
                NotificationManagerCompat.from(context).areNotificationsEnabled()
            val market = CurrentMarketManager.currentMarket
            // Example: with no current market and coarse location granted, currentMarket is
            // "undefined"; with no market and no permission, it is null.
            val currentMarket =
                market?.marketCode ?: if (highAccuracyLocationSharingStatus) "undefined" else null
            val latLng = LocationController.getLatLng()
            // postalCode is null when no coordinates are known, and "undefined" when the geocoder
            // throws IOException, returns no address, or returns an address without a postal code.
            val postalCode = if (latLng != null) {
                try {
                    val geocoder = Geocoder(context)
                    geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)?.firstOrNull()?.postalCode ?: "undefined"
                } catch (e: IOException) {
                    "undefined"
                }
            } else {
                null
            }
            var reservationExists = false
            // Reservations are fetched only for a logged-in user, and a failed fetch counts as no
            // reservation.
            if (isLoggedIn) {
                reservationExists = when (val reservations = ReservationCache.fetchAllReservations()) {
                    is OpResult.Successful -> reservations.data.isNotEmpty()
                    is OpResult.Failure -> false
                }
            }
            val userSessionInfo = AnalyticsTracker.buildUserProfileData(
                isAuthenticated = isLoggedIn,
                trNumber = accountNumber,
                tierLevel = tierLevel,
                locationServicesEnabled = highAccuracyLocationSharingStatus,
                notificationsEnabled = pushNotificationStatus,
                market = currentMarket,
                zipCode = postalCode,
                isInStay = reservationExists
            )
            // sessionInfo is assigned before the profile update, so it already holds the new map
            // if updateUserProfile throws.
            sessionInfo = userSessionInfo
            AnalyticsTracker.updateUserProfile(userSessionInfo)
        }
    }

    /**
     * Finds the first tier whose guestProfileTierCode equals the profile's tierExtendedCode
     * ignoring case (for example "gold" matches "GOLD") and passes that tier's name to
     * toCamelCase. A null code matches only a tier whose code is also null, because Kotlin's
     * nullable equals treats two nulls as equal. Logged-out users get null, and any exception is
     * logged and turned into null.
     */
    private fun getTierLevel(
        isLoggedIn: Boolean,
        userProfile: Map<String, Any?>,
        tiers: List<Tier>
    ): String? {
        return try {
            if (isLoggedIn) {
                val extendedCode = userProfile["tierExtendedCode"] as String?
                val tierName = tiers.firstOrNull {
                    extendedCode.equals(it.guestProfileTierCode, ignoreCase = true)
                }?.name
                toCamelCase(tierName)
            } else {
                null
            }
        } catch (e: Exception) {
            Logger.logDebug("Tier_Debug", "getTierLevel Exception: $e")
            null
        }
    }
}
