/*
 * Builds web addresses for booking, account, check-in, check-out and an authenticated page from
 * config held in SessionStore, and opens them in a Custom Tab. launchUrl is the shared exit. It
 * first normalises the URL with UrlParamUtils. For resort.example links it then adds visitor info
 * and the remote-config suffix, swaps an otoken placeholder for a live token, and falls back to
 * VelverelWebViewActivity when no browser can take the intent. The URL builders return the string
 * "error" instead of throwing, and the launch helpers return silently when config yields no URL.
 */
package com.velverel.playbytr.web

import app.util3.isNotBlank
import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.net.toUri
import app.auth.cache.UserRepository
import app.config2.AppRemoteConfig
import app.flags.SessionStore
import app.model.reservation.ReservationDates
import app.resources2.ColorIds
import app.util3.getRootDomain
import app.util3.Logger
import app.util3.UrlParamUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.Identity
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.dataobjects.SelfCheckInOutSettings
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.responses.ConfigResponse
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object WebLinkLauncher : KoinComponent {

    /**
     * Every launch runs inside this injected scope, so each launch method returns before the page
     * is opened.
     */
    private val scope by inject<CoroutineScope>()
    private val authRepository: AuthRepository by inject()
    private val configStore: SessionStore by inject()
    private val profileRepository: UserRepository by inject()

    /**
     * Only isAuthTokenUrl uses this list; launchUrl checks for resort.example by its own literal.
     */
    private val allowedDomains = listOf("resort.example", "loyalty.example")

    /**
     * The suffix is concatenated raw with no separator, so any ? or & it needs must already be
     * part of the config value.
     */
    fun appendConfigSuffix(url: String): String {
        val suffix = AppRemoteConfig.getWebsiteAppParameter()
        return if (suffix.isNotBlank()) {
            url + suffix
        } else url
    }

    /**
     * A URL qualifies only if it contains an allowed domain as a substring, contains "otoken"
     * anywhere, and getRootDomain of the parsed URI equals an allowed domain ignoring case.
     */
    fun isAuthTokenUrl(url: String): Boolean {
        val isAllowedDomain = allowedDomains.any { domain ->
            url.contains(domain)
        }
        val isAllowedRoot =
            allowedDomains.any { domain ->
                domain.equals(getRootDomain(url.toUri()), true)

            }

        return isAllowedDomain && url.contains("otoken") && isAllowedRoot
    }

    /**
     * Returns "error" when the booking base URL is missing or propCode is empty, even if a trip
     * code is present. Otherwise it returns the base URL plus query parameters.
     */
    fun buildBookingUrl(
        trNumber: String?,
        token: String?,
        propCode: String?,
        tripCode: String?,
        travelDate: LocalDateTime?,
        legacyTripCode: String?
    ): String {

        // The legacy trip code replaces the trip code only when both are present
        val trip =
            if ((tripCode.isNullOrBlank() || (!legacyTripCode.isNullOrBlank())))
                if (!tripCode.isNullOrBlank() && legacyTripCode.isNotBlank())
                    legacyTripCode
                else
                    null
            else tripCode

        // The pattern does not zero-pad, so the fifth day of the third month gives "3/5" followed
        // by the four-digit year. The date is only sent together with a trip code.
        val offerStartDate =
            travelDate?.format(DateTimeFormatter.ofPattern("M'/'d'/'yyyy")) ?: ""
        val bookingBase = ConfigResponse.getWebBookingUrl(configStore)
        if (!bookingBase.isNullOrEmpty()) {
            val builder = bookingBase.toUri().buildUpon()

            if (!trip.isNullOrEmpty()) {
                builder.appendQueryParameter("tripcode", trip)
                if (offerStartDate.isNotEmpty())
                    builder.appendQueryParameter("offerstartdate", offerStartDate)
            }
            if (!propCode.isNullOrEmpty()) {
                builder.appendQueryParameter("propcode", propCode)
                // The otoken and trnumber parameters are added together, and only when both are
                // non-empty; if either is missing, neither is sent.
                if (!token.isNullOrEmpty() && !trNumber.isNullOrEmpty()) {
                    return builder.appendQueryParameter("otoken", token)
                        .appendQueryParameter("trnumber", trNumber)
                        .build().toString()
                }
                return builder.build().toString()
            }
        }
        // Callers have to test for this sentinel string, because a reachable base URL never
        // produces it.
        return "error"
    }


    /**
     * Produces the MDC URL with elvofen, dob, deviceid and seqid appended as raw, unencoded
     * strings. If any of the five values is null or blank the result is "error", and that happens
     * whenever the user is signed out.
     */
    suspend fun buildAuthenticatedUrl(
        context: Context
    ): String {
        val mdcConfig = ConfigResponse.getMdcUrl(configStore) ?: ""
        var ottToken: String? = ""
        var ottDob = ""
        if (authRepository.isLoggedIn()) {
            // A failed token fetch yields null, which forces the "error" result further down.
            val tokenResult = authRepository.getElvoFen()
            ottToken = when (tokenResult) {
                is OpResult.Successful -> tokenResult.data
                is OpResult.Failure -> null
            }

            //Get Profile DOB
            val dob = profileRepository.getProfileBasicData()["dateOfBirth"] ?: ""
            if (!dob.isNullOrBlank()) {
                ottDob = dob
            } else {

                // When the cached profile has no date of birth, the profile is reloaded and the
                // cache is read once more. If it is still blank, the URL comes out as "error".
                profileRepository.getProfile(1, true)
                ottDob = profileRepository.getProfileBasicData()["dateOfBirth"] ?: ""
            }

        }
        val deviceId: String = configStore.slotplayDeviceId
        // A fresh UUID is generated on every call, so no two launches share a seqid.
        val seqId = UUID.randomUUID().toString()
        val mdcList = listOf<String?>(mdcConfig, ottToken, ottDob, deviceId, seqId)
        return if (mdcList.any { item -> item.isNullOrBlank() })
            "error"
        else
            mdcConfig.plus("?elvofen=").plus(ottToken).plus("&dob=")
                .plus(ottDob).plus("&deviceid=").plus(deviceId)
                .plus("&seqid=").plus(seqId)
    }

    /**
     * Runs on the IO dispatcher and uses the repository passed in, not the injected field. It only
     * acts when the user is logged in and isAuthTokenUrl accepts the URL. On token failure the URL
     * is returned unchanged.
     */
    suspend fun appendOtoken(
        url: String,
        authRepository: AuthRepository
    ): String {
        var urlWithToken = url
        withContext(Dispatchers.IO) {
            if (authRepository.isLoggedIn() && isAuthTokenUrl(url)) {
                val tokenResult = authRepository.getElvoFen()
                val ottToken = when (tokenResult) {
                    is OpResult.Successful -> tokenResult.data
                    is OpResult.Failure -> null
                }
                ottToken?.let { tokenValue ->
                    val token = "otoken=$tokenValue"
                    // Each placeholder form is replaced literally and case-sensitively, at every
                    // occurrence. For example, "?otoken={{token}}" with token T becomes
                    // "?otoken=T". Any other placeholder spelling is left untouched.
                    urlWithToken = urlWithToken
                        .replace("otoken=[0]", token, false)
                        .replace("otoken={{token}}", token, false)
                        .replace("otoken={validToken}", token, false)

                }
            }
        }
        return urlWithToken

    }

    fun launchCheckIn(
        context: Context,
        reservation: HotelReservation
    ) {
        // Nothing opens if the reservation has no check-in date or the settings return no URL.
        val arrivalDate: LocalDate = ReservationDates.checkInDateTime(reservation)?.toLocalDate()
            ?: return
        val arrival = ConfigResponse.getArrivalSettings(configStore)
        launchUrl(
            context,
            arrival.getUrlKnownCheckInReservation(
                reservation.propertyCode,
                reservation.confirmationCode,
                reservation.guestLastName,
                arrivalDate
            )
                ?: return
        )
    }

    fun launchGuestUrl(
        context: Context,
        propCode: String
    ) {
        val arrival: SelfCheckInOutSettings =
            ConfigResponse.getArrivalSettings(configStore)
        launchUrl(
            context,
            arrival.getUrlGuest(propCode)
                ?: return
        )
    }

    fun launchCheckOut(
        context: Context,
        reservation: HotelReservation
    ) {
        // Uses the first room's number, or an empty string when the reservation has no rooms.
        val departureDate = ReservationDates.checkOutDateTime(reservation)?.toLocalDate() ?: return
        val departure = ConfigResponse.getDepartureSettings(configStore)
        launchUrl(
            context,
            departure.getUrlKnownCheckOutReservation(
                reservation.propertyCode,
                reservation.confirmationCode,
                reservation.hotelRooms?.firstOrNull()?.number ?: "",
                departureDate
            )
                ?: return
        )
    }

    fun launchCreateAccount(context: Context) {
        // Returns without launching when no URL is configured.
        launchUrl(context, ConfigResponse.getCreateAccountURL(configStore) ?: return)
    }

    fun launchForgotPassword(context: Context) {
        launchUrl(context, ConfigResponse.getForgotPasswordURL(configStore) ?: return)
    }

    fun launchAuthenticatedUrl(context: Context) {
        scope.launch {
            val url = buildAuthenticatedUrl(context)
            // "error" (signed out, no token or no date of birth) opens nothing.
            if (url != "error") launchUrl(context, url)
        }
    }

    fun launchUrl(
        context: Context,
        url: String
    ) {
        // The normalised URL is the one that is logged, matched and launched below.
        val url = UrlParamUtils.fixMobileRedirectUrl(url)
        Logger.logDebug("URL", "launch url: $url")
        scope.launch {
            // Each branch must resume exactly once: resuming twice throws, and a callback that
            // never fires leaves this coroutine suspended.
            val appendedUrl = suspendCoroutine<String> { cont ->
                if (url.contains("resort.example", ignoreCase = true)) {
                    // The parameter name is matched case-sensitively here, although the domain
                    // check above ignores case.
                    if (url.contains("redirectUrl", ignoreCase = false)) {
                        val params = UrlParamUtils.extractParameter(
                            url,
                            "redirectUrl"
                        )
                        val redirectUrl = params.first
                        if (redirectUrl != null) {
                            // Visitor info and the suffix go onto the extracted redirect target,
                            // which appendRedirectUrl then recombines with params.second.
                            Identity.appendVisitorInfoForURL(
                                redirectUrl,
                                AdobeCallback { appendedUrl ->
                                    val fixedUrl =
                                        UrlParamUtils.appendRedirectUrl(
                                            appendConfigSuffix(appendedUrl),
                                            params.second
                                        )
                                    cont.resume(fixedUrl)
                                }
                            )
                        } else {
                            // The parameter was named but nothing was extracted, so the whole URL
                            // is tagged. Unlike the branch below, its fragment is kept.
                            Identity.appendVisitorInfoForURL(
                                url,
                                AdobeCallback { appendedUrl ->
                                    val fixedUrl =
                                        appendConfigSuffix(
                                            appendedUrl
                                        )
                                    cont.resume(fixedUrl)
                                }
                            )
                        }
                    } else {
                        // Only this branch strips the fragment before visitor info is appended, so
                        // any "#..." part is not in the opened URL.
                        Identity.appendVisitorInfoForURL(
                            removeUrlFragment(url),
                            AdobeCallback { appendedUrl ->
                                cont.resume(
                                    appendConfigSuffix(
                                        appendedUrl
                                    )
                                )
                            }
                        )
                    }
                } else {
                    cont.resume(url)
                }
            }
            // The token swap runs after visitor info, so isAuthTokenUrl sees the fully appended
            // URL.
            val postAppendUrl = appendOtoken(appendedUrl, authRepository)
            val colorSchemeParams =
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(context.getColor(ColorIds.toolbar))
                    .build()
            try {
                Logger.logDebug("URL", "launch post append url: $postAppendUrl")
                CustomTabsIntent.Builder().setDefaultColorSchemeParams(colorSchemeParams).setShowTitle(true).build()
                    .launchUrl(context, Uri.parse(postAppendUrl))
            } catch (e: ActivityNotFoundException) {
                VelverelWebViewActivity.start(context, postAppendUrl)
            }
        }
    }

    /**
     * For example, "a/b#c" becomes "a/b" and "#x" becomes an empty string. A URL without '#' is
     * returned as is.
     */
    fun removeUrlFragment(url: String): String {
        try {
            // Only a real '#' starts the fragment; the rest stays encoded as given.
            if (url.contains('#')) {
                return url.substringBefore('#')
            }
        } catch (e: Exception) {
            Logger.logDebug("URI", "removeHashFromUrl exception: $e")
        }
        return url
    }

    /**
     * Matches launchUrl's plain resort.example path, without stripping the fragment or handling
     * redirectUrl. Other URLs come back unchanged and without the suffix.
     */
    suspend fun appendVisitorInfo(url: String): String {
        return suspendCoroutine { cont ->
            if (url.contains("resort.example", true)) {
                Identity.appendVisitorInfoForURL(url, AdobeCallback { appendedUrl ->
                    cont.resume(
                        appendConfigSuffix(
                            appendedUrl
                        )
                    )
                })
            } else {
                cont.resume(url)
            }
        }
    }
}
