/*
 * Opens the My Reservation tab of StayActivity for a "mytr/reservations" deep link. When
 * reservation_id matches a cached reservation, it also opens that reservation's attraction detail
 * on top. For a logged-in user, handle launches a coroutine in the activity's lifecycle scope on
 * the IO dispatcher, starts a Home plus StayActivity stack, then looks the id up in
 * ReservationCache. A match goes to the attraction loader on the main dispatcher, and the first
 * value it emits decides whether a second stack opens. Logged-out users go to DashboardActivity.
 * handle returns true without waiting for the coroutine.
 */
package app.deeplink

import android.content.Intent
import android.net.Uri
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.empire.loaders.ReservationAttractionLoader
import app.navigation.DeepLinkUtils
import app.reservations.cache.ReservationCache
import app.util3.Logger
import com.velverel.playbytr.account.ui.DashboardActivity
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.explore.stay.StayActivity
import com.velverel.playbytr.explore.ui.detail.AttractionDetailActivity
import com.velverel.playbytr.home.HomeActivity
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * This file handles the deep linked loads of the reservations screen of [StayActivity].
 */
class ReservationUriHandler(
    private val authRepo: AuthRepository,
    private val getAttractionInfoFromReservationUseCase: ReservationAttractionLoader,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO,
    private val mainDispatcher: CoroutineContext = Dispatchers.Main
) : DeepLinkHandler {

    /**
     * Returns null when the parameter is absent; an empty value is filtered out later in handle.
     */
    private fun parseReservationId(uri: Uri): String? = uri.getQueryParameter("reservation_id")

    override fun handle(activity: FragmentActivity, uri: Uri): Boolean {
        if (authRepo.isLoggedIn()) {
            // Fetching the reservation as a background call with a graceful fallback.
            activity.lifecycleScope.launch(ioDispatcher) {
                // The stay screen starts before any lookup, so it appears even when the id is
                // missing or unknown, or the cache fails. HomeActivity is placed beneath it with
                // FLAG_ACTIVITY_NEW_TASK.
                val taskStackBuilder =
                    StayActivity.createIntent(
                        activity,
                        StayActivity.StayTab.MY_RESERVATION,
                        true,
                        source = "deepLink"
                    ).let { taskIntent ->
                        TaskStackBuilder.create(activity)
                            .addNextIntentWithParentStack(Intent(activity, HomeActivity::class.java).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            })
                            .addNextIntent(taskIntent)
                    }
                taskStackBuilder.startActivities()

                // Only the first cached reservation with an equal id is used. For example,
                // reservation_id=abc with no cached reservation "abc" ends the coroutine with
                // nothing more opened.
                parseReservationId(uri)?.takeIf { it.isNotEmpty() }?.let { reservationId ->
                    val reservation = when (val reservations = ReservationCache.getReservations()) {
                        is OpResult.Failure -> {
                            // Graceful fallback, the page still loads.
                            null
                        }

                        is OpResult.Successful -> reservations.data.firstOrNull { it.id == reservationId }
                    }

                    if (reservation != null) {
                        // LiveData.observe must be called on the main thread, hence the switch
                        // away from the IO dispatcher.
                        withContext(mainDispatcher) {
                            val attractionData =
                                getAttractionInfoFromReservationUseCase.observeAttraction(reservation)
                            // Observing with the process lifecycle owner keeps the observer tied
                            // to the app process rather than to the deep-link activity's own
                            // lifecycle.
                            attractionData
                                .observe(ProcessLifecycleOwner.get()) { loadedAttraction ->
                                    // Only the first result is handled; later emissions are ignored.
                                    attractionData.removeObservers(ProcessLifecycleOwner.get())
                                    // A null attraction stops here after the observer has already
                                    // been removed, so no later value can open the detail screen.
                                    if (loadedAttraction == null) {
                                        Logger.logDebug("ReservationsUriHandler", "Failed to fetch attraction from reservation!")
                                        return@observe
                                    }

                                    Logger.logDebug("ReservationsUriHandler", "found attraction from reservation!")
                                    TaskStackBuilder.create(activity)
                                        .addNextIntentWithParentStack(Intent(activity, HomeActivity::class.java).apply {
                                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        })
                                        .addNextIntent(
                                            AttractionDetailActivity.createIntent(
                                                activity, loadedAttraction
                                            )
                                        )
                                        .startActivities()
                                }
                        }
                    }
                }
            }
        } else {
            // Login required.
            val loginIntent = Intent(activity, DashboardActivity::class.java)
                .putExtra("deepLinkAction", true)
            DeepLinkUtils.relaunchHome(activity, loginIntent)
        }
        return true
    }

    override fun matches(uri: Uri): Boolean = DeepLinkUtils.isPathEqualTo(uri, "mytr/reservations")

    companion object
}
