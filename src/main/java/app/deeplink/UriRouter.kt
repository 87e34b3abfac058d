/*
 * Picks a deep-link handler for an incoming URI and runs it. handleUri asks each handler in list
 * order whether it can handle the URI and calls handle on the first match. When nothing matches,
 * or the chosen handler returns false, the home handler takes the URI as a fallback. Koin-injected
 * dependencies are shared by handlers that are built once, when the object first initialises.
 */
package app.deeplink

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.empire.loaders.DeviceTokenStore
import app.empire.loaders.EmpireSettingsProvider
import app.empire.loaders.ReservationAttractionLoader
import app.deeplink2.ExploreDeepLinkHandler
import app.util3.Logger
import com.velverel.playbytr.auth.repo.AuthRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object UriRouter : KoinComponent {

    /**
     * These lazy inject delegates are resolved while the handlers list is built during object
     * initialisation, so Koin must already supply all four types before UriRouter is first used.
     */
    private val authRepository: AuthRepository by inject()

    private val deviceTokenStore: DeviceTokenStore by inject()

    private val getAttractionInfoFromReservationUseCase: ReservationAttractionLoader by inject()

    private val getPbtrEmpireSettingsUseCase: EmpireSettingsProvider by inject()

    private val fallbackHandler = HomeDeepLinkHandler()
    /**
     * This one instance is passed to ExploreDeepLinkHandler and is also listed by itself below.
     */
    private val stayDeepLinkHandler = StayDeepLinkHandler(getPbtrEmpireSettingsUseCase)


    /**
     * Order matters: findHandler returns the first entry whose canHandle is true, so an earlier
     * entry beats any later one that matches the same URI.
     */
    private var handlers = listOf(
        fallbackHandler,
        OffersUriHandler(),
        WebViewUriHandler(),
        DashboardUriHandler(),
        ExploreDeepLinkHandler(stayDeepLinkHandler),
        MessagesUriHandler(authRepository),
        HostsDeepLinkHandler(authRepository, deviceTokenStore),
        ReservationUriHandler(authRepository, getAttractionInfoFromReservationUseCase),
        CalendarDeepLinkHandler(),
        stayDeepLinkHandler,
        DigitalCheckInHandler(),
        CheckInUriHandler(),
        LuxUpgradeUriHandler(),
        LuxUpgradeUriHandler2(),
        DigitalCheckOutHandler(),
        CheckOutUriHandler(),
        CheckinConfirmationHandler()
    )

    private fun findHandler(uri: Uri): DeepLinkHandler? {
        for (handler in handlers) {
            if (handler.canHandle(uri)) {
                return handler
            }
        }
        return null
    }

    private fun dispatch(activity: FragmentActivity, handler: DeepLinkHandler?, uri: Uri): Boolean {
        // A null handler and a handle call that returns false both fall through to
        // launchUnhandled.
        if (handler != null && handler.handle(activity, uri)) {
            return true
        }
        return launchUnhandled(activity, uri)
    }

    private fun launchUnhandled(activity: FragmentActivity, uri: Uri): Boolean {
        Logger.logDebug("ExampleApp", "UriRouter...launchUnhandledUri()")
        Logger.logInfo("ExampleApp", "Device cannot launch Uri: $uri")
        // The fallback is the same HomeDeepLinkHandler instance that heads the list, and its
        // result becomes handleUri's result.
        return fallbackHandler.handle(activity, uri)
    }

    fun handleUri(activity: FragmentActivity, uri: Uri): Boolean {
        Logger.logWarning("ExampleApp", "handleUri: $uri")
        val handler = findHandler(uri)
        return dispatch(activity, handler, uri)
    }
}
