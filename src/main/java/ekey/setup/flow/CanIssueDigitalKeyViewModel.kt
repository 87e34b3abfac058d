/*
 * Checks whether a digital key can be issued for a reservation and turns the answer into a
 * navigation target. `checkCanIssueDigitalKey` starts two IO coroutines that share one per-call
 * `MutableStateFlow`: one stores the availability service's `OpResult` in it, and the other waits
 * until that value is no longer null. On success, `navigateToMobileKey` picks the next route. On
 * failure, reason or error codes are mapped to a `DigitalKeyIssue`, which is written into the
 * shared `EKeyRoutes.ErrorScreen` object before navigating there. Each outcome is reported through
 * `trackCanIssueDigitalKeyResult`, and navigation runs on the main dispatcher.
 */
package ekey.setup.flow

import androidx.navigation.NavController
import app.checkin.step.DigitalKeyIssue
import app.checkin.step.LoadingMessage
import app.rewards2.CanIssueDigitalKeyChecker
import app.rewards2.DigitalKeyAvailabilityService
import app.session.AnalyticsTracker
import app.util3.LocalDateUtils
import app.util3.Logger
import app.util3.tryNavigate
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velverel.playbytr.compose.states.ekey.ProvisioningLoadingState
import com.velverel.playbytr.ekey.EKeyRoutes
import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKey
import com.velverel.playbytr.ekey.data.models.CanIssueDigitalKeyErrorResponse
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData
import com.velverel.playbytr.retrofitnetwork.errorhandling.FailureType
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import keyutil.DigitalKeyUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.datetime.Clock
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.time.ZonedDateTime

/**
 * `KoinComponent` lets the `by inject()` properties below resolve lazily from Koin on first
 * access.
 */
class CanIssueDigitalKeyViewModel() : ViewModel(),  KoinComponent {

    /**
     * Called once per `checkCanIssueDigitalKey` run with the reservation's `resId`; its `OpResult`
     * decides every branch of the waiting loop.
     */
    val canIssueRepository: DigitalKeyAvailabilityService by inject()

    /**
     * Used only by `navigateToMobileKey`, and only when today is on or after the check-in date.
     */
    val provisioningRepository: CanIssueDigitalKeyChecker by inject()

    /**
     * Two seconds, waited at most once per `checkCanIssueDigitalKey` call, on the first pass that
     * finds no response yet.
     */
    val delayMillis = 2000.toLong()

    companion object

    /**
     * A null or non-network failure type returns false, so that failure falls through to the
     * error-code mapping instead of the timeout screen.
     */
    private fun isNetworkError(failureType: FailureType?): Boolean = when (failureType) {
        is FailureType.NetworkFailure.NoNetwork -> true
        is FailureType.NetworkFailure.NetworkTimeout -> true
        is FailureType.NetworkFailure.NetworkStatusOutage -> true
        is FailureType.NetworkFailure.NoData -> true
        else -> false
    }

    /**
     * Starts on the room-checking loading message; nothing in this class changes it afterwards.
     */
    private val _uiState = MutableStateFlow(ProvisioningLoadingState(
        LoadingMessage.CHECKING_YOUR_ROOM
    ))
    val uiState: StateFlow<ProvisioningLoadingState> = _uiState.asStateFlow()

    /**
     * Sends nothing when the draft data is null; null duration, message and status are sent as
     * empty strings.
     */
    private fun trackCanIssueDigitalKeyResult(
        newDraftData: EKeySetupFlowStaticData?,
        duration: String?,
        success: Boolean,
        message: String?,
        checkInStatus: String?
    ) {

        if (newDraftData != null) {
            AnalyticsTracker.DigitalKeyTracker.trackDigitalKeyLoadingExit(
                resId = newDraftData.resId,
                property = newDraftData.propCode,
                checkInDate = newDraftData.scheduledCheckIn ?: "",
                screenVersion = "canIssueDigitalKey",
                duration = duration ?: "",
                wasSuccessful = success,
                errorResponse = message ?: "",
                httpStatusCode = checkInStatus ?: "")
        }
    }

    /**
     * Does nothing but log when the draft data or its `resId` is null. The watcher is launched
     * before the caller, but either order works: the watcher reads the current value on every
     * pass, and `first` resumes as soon as the value is set.
     */
    fun checkCanIssueDigitalKey(
        newDraftData: EKeySetupFlowStaticData?,
        navController: NavController?
    ) {

        // Local to one call, so each call gets its own single delay.
        var isCallingCanIssueDigitalKey = true

        val tag = "EKeyCanIssueDigitalKeyLoadingScreenVM"

        // Null means the request has not finished; the caller coroutine replaces it exactly once.
        val canIssueDigitalKeyResponse = MutableStateFlow<OpResult<CanIssueDigitalKey>?>(null)

        // Start instant; both outcomes report the time elapsed from here as the tracked duration.
        val now = Clock.System.now()

        // With a null `resId`, no coroutine starts, nothing is tracked and no navigation happens.
        if (newDraftData?.resId != null) {

            viewModelScope.launch(Dispatchers.IO) {

                // The loop only ends through the `break` in the `Successful` or `Failure` branch.
                do {
                    when (val data = canIssueDigitalKeyResponse.value) {
                        is OpResult.Successful -> {

                            Logger.logDebug(tag, "can get digital key call Successful")

                            // Missing response data or a missing flag counts as "cannot issue".
                            val success = data.data?.canIssueFlag ?: false

                            val duration = DigitalKeyUtil.formatDurationToNow(now)

                            // The reason code is interpolated as text, so a null code is tracked
                            // as the string "null".
                            val message = if (!success) {
                                "${data.data?.reasonCode}"
                            } else {
                                null
                            }

                            trackCanIssueDigitalKeyResult(
                                newDraftData = newDraftData,
                                duration = duration,
                                success = success,
                                message = message,
                                checkInStatus = null)

                            // Both branches yield a route. The else branch ends with `apply`,
                            // which returns `EKeyRoutes.ErrorScreen` itself with `errorInfo`
                            // already set.
                            val targetRoute = if (success) {

                                // navigation to MobileKey
                                navigateToMobileKey(newDraftData)
                            }
                            else {

                                // For example, reason 3 gives RoomNotReady, reason 4 (not listed)
                                // gives Default, and a null reason gives CatchAll.
                                val code = data.data?.reasonCode

                                val screenErrorState =
                                    when (code){

                                        2 -> DigitalKeyIssue.CanIssueKeyErrorRoomNotAssigned()
                                        3 -> DigitalKeyIssue.CanIssueKeyErrorRoomNotReady()
                                        5 -> DigitalKeyIssue.CanIssueKeyErrorTooSoonToCheckIn()
                                        6 -> DigitalKeyIssue.CanIssueKeyErrorReservationStatusInvalid()
                                        7 -> DigitalKeyIssue.CanIssueKeyErrorNoCardOnFile()
                                        null -> DigitalKeyIssue.CanIssueKeyErrorCatchAll()
                                        else -> DigitalKeyIssue.CanIssueKeyErrorDefault()
                                    }

                                // navigation to error screen
                                EKeyRoutes.ErrorScreen.apply { errorInfo = screenErrorState }

                            }

                            // `isActive` is false once the coroutine has been cancelled, such as
                            // when the view model's scope is cleared, and then no navigation
                            // happens.
                            withContext(Dispatchers.Main) {

                                // if the coroutine is still active
                                if (isActive) {

                                    // Without a controller the result is still tracked, but
                                    // nothing navigates.
                                    if (navController != null) {

                                        tryNavigate(navController, targetRoute)
                                    }
                                }
                            }

                            // break out of do/while
                            break
                        }

                        is OpResult.Failure -> {

                            Logger.logDebug(tag, "can issue digital key call Failure. ${data.error}")

                            // parse error body string into json object.
                            var errorJsonObject: CanIssueDigitalKeyErrorResponse? = null

                            // A null body is passed to the decoder as an empty string; any
                            // decoding exception is caught and leaves `errorJsonObject` null.
                            try {

                                val errorJsonAttempt = data.error.errorBodyString

                                Logger.logDebug(tag, "Error Json Attempt:$errorJsonAttempt")

                                errorJsonObject = Json.decodeFromString<CanIssueDigitalKeyErrorResponse>(
                                    errorJsonAttempt ?: "")

                            }
                            catch (violation: Exception) {

                                Logger.logDebug(tag, "Cast to CanIssueDigitalKeyErrorResponse Exception:$violation")

                            }

                            val failureType = data.error.failureType
                            val rawErrorCode = data.error.rawErrorCode

                            // Get error state type
                            val screenErrorState =
                                if (rawErrorCode != null && rawErrorCode == 401 && errorJsonObject?.errorCode == null) {
                                    DigitalKeyIssue.CanIssueKeyErrorInvalidJwt()

                                // If it is a network error.
                                } else if (isNetworkError(failureType)) {
                                    DigitalKeyIssue.CanIssueKeyErrorTimeout()
                                } else {

                                    // 999 gives NoJwt; null, such as a non-401 failure with an
                                    // unparsable body, gives CatchAll.
                                    when (errorJsonObject?.errorCode) {
                                        0 -> DigitalKeyIssue.CanIssueKeyErrorCode0Unknown()
                                        1 -> DigitalKeyIssue.CanIssueKeyErrorCode1InvalidParameters()
                                        2 -> DigitalKeyIssue.CanIssueKeyErrorCode2InvalidReservation()
                                        3 -> DigitalKeyIssue.CanIssueKeyErrorCode3RoomInvalid()
                                        4 -> DigitalKeyIssue.CanIssueKeyErrorCode4RoomRack()
                                        5 -> DigitalKeyIssue.CanIssueKeyErrorCode5UpdateResFailure()
                                        6 -> DigitalKeyIssue.CanIssueKeyErrorCode6InvalidPropOrConfig()

                                        // Extra case for no JWT
                                        999 -> DigitalKeyIssue.CanIssueKeyErrorNoJwt()
                                        null -> DigitalKeyIssue.CanIssueKeyErrorCatchAll()
                                        else -> DigitalKeyIssue.CanIssueKeyErrorDefault()
                                    }
                                }

                            // The message is the parsed error code as text, so it is "null" when
                            // the body did not decode.
                            trackCanIssueDigitalKeyResult(
                                newDraftData = newDraftData,
                                duration = DigitalKeyUtil.formatDurationToNow(now),
                                success = false,
                                message = "${errorJsonObject?.errorCode}",
                                checkInStatus = null)

                            withContext(Dispatchers.Main) {

                                // if the coroutine is still active
                                if (isActive) {

                                    if (navController != null) {

                                        // navigation to error screen
                                        EKeyRoutes.ErrorScreen.apply { errorInfo = screenErrorState }

                                        tryNavigate(navController, EKeyRoutes.ErrorScreen)
                                    }
                                }
                            }

                            // break out of do/while
                            break
                        }

                        // still pending = null
                        null -> {

                            // Only the first pending pass logs and waits delayMillis; the flag
                            // keeps that from repeating. Later passes suspend until the response is set.
                            if (isCallingCanIssueDigitalKey) {

                                // Cleared so that later pending passes suspend instead of waiting
                                // another full delay.
                                isCallingCanIssueDigitalKey = false

                                Logger.logDebug(tag, "canIssueDigitalKey Call still pending")

                                // If the response arrives during this wait, the next pass handles
                                // it directly without suspending.
                                delay(delayMillis)
                            } else {
                                // Suspends until the caller coroutine sets a non-null result; the
                                // loop then runs again and the `when` picks that result.
                                canIssueDigitalKeyResponse.first { it != null }
                            }
                        }
                    }
                }
                while (true)
            }

            // introduce coroutine to call canIssueDigitalKey
            viewModelScope.launch(Dispatchers.IO) {
                // call canIssueDigitalKey
                canIssueDigitalKeyResponse.value = canIssueRepository.checkCanIssueDigitalKey(newDraftData.resId)
            }
        } else {
            Logger.logDebug(tag, "canIssueDigitalKey Failure. Null resId passed")
        }
    }

    /**
     * Returns a route and does not navigate. It checks in order: on or after check-in with
     * issuance allowed gives the ready screen; otherwise a current reservation with a room gives
     * an error; otherwise on or after check-in gives wait-on-arrival; otherwise pre-arrival. For
     * example, check-in today, provisioning false, not current leads to wait-on-arrival.
     */
    suspend fun navigateToMobileKey(
        newDraftData: EKeySetupFlowStaticData
    ): EKeyRoutes {


        // Null when `scheduledCheckIn` is null or cannot be parsed.
        val checkInDate = LocalDateUtils.parseZonedDateTime(newDraftData.scheduledCheckIn)?.toLocalDate()

        // Today's date in the device's default time zone.
        val currentDate = ZonedDateTime.now().toLocalDate()

        if (LocalDateUtils.isOnOrAfterDate(currentDate ,checkInDate)) {

            val canIssueDigitalKey = provisioningRepository.canIssueDigitalKey(newDraftData.resId)

            if (canIssueDigitalKey) {
                // Alright, finally navigate to DigitalKeyIsReadyScreen
                return EKeyRoutes.DigitalKeyIsReadyScreen
            }
        }

        // Reached when the date check failed or the provisioning check returned false.
        if (newDraftData.isCurrent && newDraftData.hasRoom) {

            // Display error message
            return EKeyRoutes.ErrorScreen.apply { errorInfo = DigitalKeyIssue.UnknownEKeyError() }
        }

        // Same date test as above; reaching it again means provisioning refused a reservation that
        // is not both current and assigned a room.
        if (LocalDateUtils.isOnOrAfterDate(currentDate, checkInDate)) {

            // Navigate to WaitForDigitalKeyOnArrivalScreen
            return EKeyRoutes.WaitForDigitalKeyOnArrivalScreen

        }

        return EKeyRoutes.WaitForDigitalKeyPreArrivalScreen
    }

    /**
     * Reports that the loading screen opened; nothing is sent for null draft data.
     */
    fun trackCanIssueDigitalKeyRequest(newDraftData: EKeySetupFlowStaticData?) {

        if (newDraftData != null) {

            AnalyticsTracker.DigitalKeyTracker.trackDigitalKeyLoadingLaunch(
                resId = newDraftData.resId,
                property = newDraftData.propCode,
                checkInDate = newDraftData.scheduledCheckIn ?: "",
                screenVersion = "canIssueDigitalKey")
        }
    }
}
