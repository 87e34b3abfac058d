/*
 * Backs the home screen: it holds the welcome state, an info card, a reservation card and
 * marketing cards in state flows, and merges the three card flows into one ordered card list. A
 * refresh runs every loader side by side under a mutex that the remote config refresh also takes,
 * so neither overlaps the other. Launching a digital key checks eligibility, may refresh and
 * re-read cached reservations, then runs two lookups in parallel before posting a launch model.
 * Other paths build a reservation-modify URL from a template, gate the MFA setup prompt behind
 * several checks, and send analytics events in fire-and-forget coroutines.
 */
package app.agecheck

import app.session.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel2
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.ekey.domain.models.EKeyLaunchModel
import com.velverel.playbytr.ekey.domain.models.EKeySetupFlowStaticData
import com.velverel.playbytr.home.domain.WelcomeState
import com.velverel.playbytr.home.model.HomeCardItem
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import keyutil.DigitalKeyUtil
import app.reservations.cache.ReservationCache
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import app.location.CurrentMarketManager
import marketing.MarketingCardService
import messagecenter.recommendations.MessageReadStatusChecker
import app.mfa.MfaManager
import app.auth.cache.UserRepository
import app.terms.TermsAcceptanceController
import app.rewards2.EKeyLauncher
import app.rewards2.EligibilityChecker
import app.rewards2.HomeInfoCardProvider
import app.rewards2.NfcKeyEligibilityChecker
import usecase.RemoteConfigRefresher
import app.rewards2.ReservationCardLoader
import app.rewards2.ReservationsRefresher
import usecase.ReservationsReloader
import app.util3.ApplicationHolder
import app.util3.LocalDateUtils
import app.util3.Logger
import app.util3.OnboardingStateManager
import android.app.Application
import app.session.AuthFlowLauncher
import com.velverel.playbytr.attractions.model.getValidUpcomingHotelReservation
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import wallet.WalletClient

/**
 * Reports analytics events and starts the auth flow, each in its own coroutine
 * on [viewModelScope].
 */
class HomeViewModel(
    application: Application
) : BaseViewModel2(), KoinComponent {
    /**
     * Time in milliseconds of the last eKey launch click that was accepted. At 0, the first click
     * always passes the debounce check in launchEKey.
     */
    private var lastClickTime = 0L

    private val reservationsReloader by inject<ReservationsReloader>()
    private val welcomeStateBuilder by inject<ApplicationHolder>()
    private val authRepository by inject<AuthRepository>()
    private val userSession by inject<UserRepository>()
    private val onboardingStateManager by inject<OnboardingStateManager>()
    private val marketingCardsRepository by inject<MarketingCardService>()
    private val featureFlags by inject<EligibilityChecker>()
    private val messagesRepository by inject<MessageReadStatusChecker>()
    private val mfaController by inject<MfaManager>()

    /**
     * Width of the launchEKey click debounce window, in milliseconds.
     */
    private val timeoutMillis = 1000L

    private val ioContext: CoroutineContext = Dispatchers.IO

    private val authCardUseCase by inject<HomeInfoCardProvider>()
    private val reservationCardLoader by inject<ReservationCardLoader>()
    private val remoteConfigRefresher by inject<RemoteConfigRefresher>()
    private val authStateMonitor by inject<NfcKeyEligibilityChecker>()
    private val refreshUseCase by inject<ReservationsRefresher>()
    private val optInStatusRepository by inject<TermsAcceptanceController>()
    private val ekeyLaunchRepository by inject<EKeyLauncher>()

    /**
     * These signals are typed Unit, so only the emission itself carries meaning to observers.
     */
    val mfaSetupRequested: LiveData<Unit> = MutableLiveData()
    val ekeyPromptSignal: LiveData<Unit> = MutableLiveData()
    val launchFlag: LiveData<Unit> = MutableLiveData()
    val refreshFinished: LiveData<Unit> = MutableLiveData()
    /**
     * cardLoadingFlag is set to false when a remote config refresh completes. ekeyLaunchInProgress
     * is true from an accepted eKey click until the launch model is posted.
     */
    val cardLoadingFlag: LiveData<Boolean> = MutableLiveData()
    val ekeyLaunchInProgress: LiveData<Boolean> = MutableLiveData()

    /**
     * Used as the timeout for the remote config fetch in refreshConfig, not as a debounce.
     */
    private val debounceIntervalMillis = 32000L

    /**
     * Shared by refreshWithLock and refreshConfig. A second caller suspends until the holder has
     * released it.
     */
    private val refreshMutexLocal = Mutex()

    // Builder flags are set through the library's own members
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    /**
     * Collected in init, so each value emitted here rebuilds the welcome state.
     */
    val isAuthenticatedFlow = authRepository.isAuthenticatedMutableSharedFlow

    private val currentMarket = CurrentMarketManager.marketFlow

    /**
     * Stays null until the first emission from emitWelcomeState.
     */
    private val welcomeStateMutable = MutableStateFlow<WelcomeState?>(null)
    val welcomeState: StateFlow<WelcomeState?> = welcomeStateMutable

    private val infoCardMutable = MutableStateFlow<HomeCardItem?>(null)
    private val infoCard: StateFlow<HomeCardItem?> = infoCardMutable

    /**
     * Copied onto each reservation card when it is loaded. It is reset through
     * clearLoadingErrorFlag.
     */
    private val nfcLoadingError = MutableStateFlow(false)

    private val reservationCardMutable = MutableStateFlow<HomeCardItem.ReservationCard?>(null)
    val reservationCard: StateFlow<HomeCardItem.ReservationCard?> = reservationCardMutable

    private val marketingCardsMutable = MutableStateFlow<List<HomeCardItem?>>(emptyList())
    /**
     * Combines the three card flows. Every input is a StateFlow with a value, so the combine emits
     * at once; Eagerly starts it with the view model, and the empty list is only the initial
     * value.
     */
    private val homeCardsState: StateFlow<List<HomeCardItem>> =
        combine(infoCard, reservationCard, marketingCardsMutable) { item, card, list ->
            combineHomeCards(item, card, list)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
    val homeCards: StateFlow<List<HomeCardItem>> = homeCardsState

    /**
     * Starts as false, so observers see "no unread messages" until updateHasMessages posts a
     * result.
     */
    val hasMessages: LiveData<Boolean> = MutableLiveData(false)
    /**
     * Carries the reservation-modify URL built in modifyReservation.
     */
    val signalLiveData: LiveData<String> = MutableLiveData()
    /**
     * Posted once per accepted eKey launch, after both parallel lookups have finished.
     */
    val ekeyLaunchModel: LiveData<EKeyLaunchModel> = MutableLiveData()

    init {
        // Passes each authentication value as forceUpdate, so the welcome state is rebuilt on
        // every login state change.
        viewModelScope.launch { isAuthenticatedFlow.collect { emitWelcomeState(it, false) } }
    }

    private suspend fun setCurrentProperty(propCode: String) {}
    private suspend fun updateScrollOffset(offset: Float) {}
    private suspend fun reloadHome() {}
    private suspend fun setNotificationsEnabled(enabled: Boolean) {}
    private suspend fun refreshMarketing() {}
    private suspend fun launchTestCta(propCode: String, optionalTestCta: String) {}
    private suspend fun refreshOptIn() {}
    private suspend fun checkPropertyStatus(propCode: String) {}
    private suspend fun setFeatureEnabled(enabled: Boolean) {}
    private suspend fun selectHotel(propCode: String) {}
    private suspend fun reloadUserProfile() {}
    private suspend fun onSourceSelected(source: AnalyticsTracker.EntryPoint) {}
    private suspend fun clearSelectedProperty() {}
    private suspend fun loadPropertyMedia(propCode: String) {}
    private suspend fun loadPropertyOffers(propCode: String) {}
    private suspend fun openProperty(propCode: String) {}
    private suspend fun selectProperty(propCode: String) {}
    private suspend fun refreshReservations() {}
    private suspend fun notifyErrorMessage() {}

    /**
     * Builds the list in a fixed order: info card, then reservation card, then marketing cards.
     * For example, info null, reservation R and marketing [M1, null, M2] give [R, M1, M2].
     */
    private fun combineHomeCards(
        hotelReservationCard: HomeCardItem?,
        reservationCard: HomeCardItem.ReservationCard?,
        propertyCards: List<HomeCardItem?>
    ): List<HomeCardItem> {
        val resultCards = mutableListOf<HomeCardItem>()

        hotelReservationCard?.let {
            resultCards.add(it)
        }

        reservationCard?.let {
            resultCards.add(it)
        }

        // Null marketing entries are dropped here, which is why the input list type allows nulls
        // and the output does not.
        resultCards.addAll(propertyCards.filterNotNull())

        return resultCards
    }

    /**
     * Runs as an async child of viewModelScope and awaits it. Any exception from the fetch or the
     * emit is rethrown by await and caught below, so the caller gets false instead of a crash.
     */
    private suspend fun updateMarketingCards(): Boolean {
        return try {
            viewModelScope.async {
                Logger.logDebug("MOBILE_CARD_CALL_DEBUG", "updateMarketingCards()")
                val marketingCards = marketingCardsRepository.getMarketingCards()
                // The emit updates marketingCardsMutable, and the combined homeCards flow emits
                // again as a result.
                marketingCardsMutable.emit(marketingCards)
                true
            }.await()
        } catch (e: Exception) {
            Logger.logDebug("MOBILE_CARD_CALL_DEBUG", "updateMarketingCards exception $e")
            false
        }
    }

    private fun clearLoadingErrorFlag() {
        nfcLoadingError.value = false
    }

    /**
     * When forceUpdate is true, the timestamp goes first and the profile's "firstName" entry
     * second. When it is false, null goes first and the timestamp second. Both branches pass the
     * two flags to buildTimestamp, and any exception results in false.
     */
    private suspend fun emitWelcomeState(forceUpdate: Boolean, saveToSharedPrefs: Boolean): Boolean {
        return try {
            if (forceUpdate) {
                val state = WelcomeState(
                    welcomeStateBuilder.buildTimestamp(saveToSharedPrefs, forceUpdate),
                    userSession.getProfileBasicData()["firstName"]
                )
                welcomeStateMutable.emit(state)
            } else {
                // Same constructor with the timestamp moved to the second argument and no profile
                // lookup, so no user data is read in this case.
                val state = WelcomeState(
                    null,
                    welcomeStateBuilder.buildTimestamp(saveToSharedPrefs, forceUpdate)
                )
                welcomeStateMutable.emit(state)
            }
            true
        } catch (e: Exception) {
            Logger.logDebug("Home", "refreshHotelReservation exception $e")
            false
        }
    }

    /** A web address to open after an error; the home screen observes it. */
    val errorMessage: LiveData<String> = MutableLiveData()

    /** The info card shown above the reservation card, or null while none is loaded. */
    fun getHeaderCard(): StateFlow<HomeCardItem?> = infoCard

    /**
     * Reloads the welcome text and every card. A refresh asked for while one runs waits for it
     * to finish, and the parts of one refresh load side by side.
     */
    fun refreshWithLock() {
        // Launched on viewModelScope, so the caller returns at once.
        viewModelScope.launch {
            refreshMutexLocal.withLock {
                // coroutineScope returns only after all five children finish, so the lock is held
                // for the whole refresh. Each loader catches its own exceptions, so one failure
                // does not cancel the others.
                coroutineScope {
                    launch { updateAuthCard() }
                    // Reads the current authentication value at refresh time rather than waiting
                    // for the next emission of the flow.
                    launch { emitWelcomeState(authRepository.getIsAuthenticatedStateFlow().value, false) }
                    launch { refreshHotelReservationSuspend() }
                    launch { updateMarketingCards() }
                    launch { updateHasMessages() }
                }
            }
        }
    }

    /** Fetches the remote config again and reloads the home cards. */
    fun refreshHomeData() {
        // Both calls only launch coroutines, and both take the same mutex, so they run one after
        // the other. The code does not fix which one takes the lock first.
        refreshConfig()
        refreshWithLock()
    }

    /** Drops a key loading error shown on the reservation card. */
    fun clearLaunchError() = clearLoadingErrorFlag()

    /**
     * Fire-and-forget: the analytics call runs in its own coroutine and nothing waits for it.
     */
    fun trackUrlClick() {
        viewModelScope.launch { AnalyticsTracker.trackHomeEvent() }
    }

    /** Asks the home screen to show the eKey prompt. */
    fun triggerEkeyPrompt() = callLiveData(ekeyPromptSignal)

    /**
     * Called from refreshConfig's completion handler, so it fires whether the fetch succeeded,
     * timed out or failed.
     */
    private fun signalRefreshFinished() {
        callLiveData(refreshFinished)
    }

    /**
     * Starts the reload and returns at once. Callers such as modifyReservation do not wait for it
     * to finish.
     */
    fun reloadReservations() {
        viewModelScope.launch { reservationsReloader.reload() }
    }

    /**
     * Ignores a click within timeoutMillis of the last accepted one. Otherwise it shows progress,
     * optionally refreshes reservations, resolves the launch config and the NFC permission need in
     * parallel, and posts an EKeyLaunchModel.
     */
    fun launchEKey(reservation: HotelReservation) {
        // Ignore rapid repeated clicks
        val currentTime = System.currentTimeMillis()
        // Example: accepted click at 5000 ms; a click at 5600 ms gives 600 < 1000 and is ignored;
        // a click at 6100 ms gives 1100 and is accepted. Ignored clicks do not move lastClickTime.
        if (currentTime - lastClickTime < timeoutMillis) {
            Logger.logDebug("EKeyFlow_Launch", "Debounced - ignoring rapid click")
            return
        }
        lastClickTime = currentTime

        // Set before the coroutine starts, so the UI can show progress straight after the click.
        setLiveData(ekeyLaunchInProgress, true)

        viewModelScope.launch {
            val startTime = System.currentTimeMillis()

            // The reservations are refreshed only when the key is eligible for this reservation's
            // check-in date and hotel status. An unparsable check-in date passes null to the
            // check.
            if (DigitalKeyUtil.isKeyEligible(
                    featureFlags.checkEligibility(),
                    LocalDateUtils.parseZonedDateTime(reservation.scheduledCheckIn)?.toLocalDate(),
                    reservation.hotelStatus
                )
            ) {
                val refreshTime = System.currentTimeMillis()
                refreshUseCase.refresh()
                Logger.logDebug("EKeyFlow_Launch", "Refresh took: ${System.currentTimeMillis() - refreshTime}ms")
            }

            // Use the freshly loaded reservation when one with the same id is available
            val updatedReservation = if (DigitalKeyUtil.isKeyEligible(
                    featureFlags.checkEligibility(),
                    LocalDateUtils.parseZonedDateTime(reservation.scheduledCheckIn)?.toLocalDate(),
                    reservation.hotelStatus
                )
            ) {
                // Looks up the reservation with the same id in the refreshed cache. If the cache
                // has no success data or no matching id, the reservation that was passed in is
                // used.
                ReservationCache.getReservations().getSuccessData()?.filterIsInstance<HotelReservation>()
                    ?.firstOrNull { it.id == reservation.id } ?: reservation
            } else {
                reservation
            }

            val parallelStartTime = System.currentTimeMillis()

            // Run both lookups in parallel to save time
            val launchConfigDeferred = async { ekeyLaunchRepository.resolveLaunchConfig(updatedReservation) }
            val nfcPermissionDeferred = async { ekeyLaunchRepository.needsNfcPermission(updatedReservation) }

            // Wait for both operations to complete
            val launchConfig = launchConfigDeferred.await()
            val isNfcNeedsPermission = nfcPermissionDeferred.await()

            Logger.logDebug(
                "EKeyFlow_Launch",
                "Parallel ops took: ${System.currentTimeMillis() - parallelStartTime}ms"
            )

            // Collects the fields the setup flow needs from the possibly refreshed reservation.
            // hasRoom is false when hotelRooms is null or empty, and canDigitalNfcKeyCurrentRes
            // takes the result of needsNfcPermission.
            val reservationStaticData = EKeySetupFlowStaticData(
                resId = updatedReservation.id,
                propCode = updatedReservation.propertyCode,
                scheduledCheckIn = updatedReservation.scheduledCheckIn,
                isCurrent = updatedReservation.isCurrent,
                hasRoom = !updatedReservation.hotelRooms.isNullOrEmpty(),
                checkInTime = updatedReservation.property?.checkIn,
                confCode = updatedReservation.confirmationCode,
                parkingWarningMessage = updatedReservation.property?.ekeyParkingPassMessage,
                canDigitalNfcKeyCurrentRes = isNfcNeedsPermission
            )

            // The launch model is posted before the progress flag is cleared, so observers get the
            // model while progress still shows.
            setLiveData(ekeyLaunchModel, EKeyLaunchModel(reservationStaticData, launchConfig))

            setLiveData(ekeyLaunchInProgress, false)

            Logger.logDebug("EKeyFlow_Launch", "Total took: ${System.currentTimeMillis() - startTime}ms")

            // Analytics uses the id, property code and check-in of the reservation as it was
            // passed in, not the refreshed copy.
            AnalyticsTracker.DigitalKeyTracker.trackLaunch(
                reservation.id,
                reservation.propertyCode,
                reservation.scheduledCheckIn
            )
        }
    }

    /**
     * Works on Dispatchers.IO. If no URL can be built, nothing is reloaded, posted or notified.
     */
    fun modifyReservation(selectedRes: HotelReservation) {
        viewModelScope.launch(Dispatchers.IO) {
            // In this order: start a reservations reload, publish the URL on signalLiveData, then
            // notify.
            buildReservationModifyUrl(selectedRes)?.let {
                reloadReservations()
                setLiveData(signalLiveData, it)
                onNotifyErrorMessage()
            }
        }
    }

    fun onLaunchSelected() {
        viewModelScope.launch {
            AnalyticsTracker.trackHomeEvent()
            callLiveData(launchFlag)
        }
    }

    fun onUserProfileRequested() {
        viewModelScope.launch { reloadUserProfile() }
    }

    /**
     * Fetches and activates remote config under the shared mutex. withTimeout bounds the call to
     * fetchAndActivate by debounceIntervalMillis (32000 ms), and the returned task is then
     * awaited.
     */
    fun refreshConfig() {
        viewModelScope.async(Dispatchers.IO) {
            refreshMutexLocal.withLock {
                val task = withTimeout(debounceIntervalMillis) {
                    remoteConfigRefresher.fetchAndActivate()
                }
                task.await()
            }
        }.invokeOnCompletion {
            // The completion handler runs on success, timeout or failure alike, so the loading
            // flag is always cleared and the finished signal always sent.
            setLiveData(cardLoadingFlag, false)
            signalRefreshFinished()
        }
    }

    /**
     * Loads the reservation card on IO and emits it, even when it is null. A null card removes the
     * reservation card from homeCards.
     */
    private suspend fun refreshHotelReservationSuspend(): Boolean {
        return try {
            viewModelScope.async(Dispatchers.IO) {
                val card = reservationCardLoader.loadReservationCard()
                // Stamps the current error flag onto the card. Its clearLoadingError callback
                // resets the flag and then reloads the card, so the next card carries false.
                card?.let {
                    it.nfcLoadingError = nfcLoadingError.value
                    it.clearLoadingError = {
                        viewModelScope.launch {
                            clearLoadingErrorFlag()
                            refreshHotelReservationSuspend()
                        }
                    }
                }
                // The emit updates reservationCard and, through the combine, homeCards.
                reservationCardMutable.emit(card)
                true
            }.await()
        } catch (e: Exception) {
            Logger.logDebug("Home", "refreshHotelReservation exception $e")
            false
        }
    }

    fun onRefreshReservations() {
        viewModelScope.launch(ioContext) { refreshReservations() }
    }
    fun onSelectProperty(propCode: String) {
        viewModelScope.launch(ioContext) { selectProperty(propCode) }
    }
    fun onOpenProperty(propCode: String) {
        viewModelScope.launch(ioContext) { openProperty(propCode) }
    }
    fun onLoadPropertyOffers(propCode: String) {
        viewModelScope.launch(ioContext) { loadPropertyOffers(propCode) }
    }
    fun onLoadPropertyMedia(propCode: String) {
        viewModelScope.launch(ioContext) { loadPropertyMedia(propCode) }
    }
    fun onClearSelectedProperty() {
        viewModelScope.launch(ioContext) { clearSelectedProperty() }
    }
    fun selectSource(source: AnalyticsTracker.EntryPoint) {
        viewModelScope.launch(ioContext) { onSourceSelected(source) }
    }
    fun onReloadUserProfile() {
        viewModelScope.launch(ioContext) { reloadUserProfile() }
    }
    fun onSelectHotel(propCode: String) {
        viewModelScope.launch(ioContext) { selectHotel(propCode) }
    }
    fun onFeatureEnabledChanged(enabled: Boolean) {
        viewModelScope.launch(ioContext) { setFeatureEnabled(enabled) }
    }
    fun onCheckPropertyStatus(propCode: String) {
        viewModelScope.launch(ioContext) { checkPropertyStatus(propCode) }
    }
    fun onRefreshOptIn() {
        viewModelScope.launch(ioContext) { refreshOptIn() }
    }
    fun onLaunchTestCta(propCode: String, optionalTestCta: String) {
        viewModelScope.launch(ioContext) { launchTestCta(propCode, optionalTestCta) }
    }
    fun onNotifyErrorMessage() {
        viewModelScope.launch(ioContext) { notifyErrorMessage() }
    }
    fun onRefreshMarketing() {
        viewModelScope.launch(ioContext) { refreshMarketing() }
    }
    fun onNotificationsEnabledChanged(enabled: Boolean) {
        viewModelScope.launch(ioContext) { setNotificationsEnabled(enabled) }
    }
    fun onReservationsRefreshRequested() {
        viewModelScope.launch(ioContext) { refreshReservations() }
    }
    fun onReloadHome() {
        viewModelScope.launch(ioContext) { reloadHome() }
    }
    fun onSetCurrentProperty(propCode: String) {
        viewModelScope.launch(ioContext) { setCurrentProperty(propCode) }
    }
    fun onScrollOffsetChanged(offset: Float) {
        viewModelScope.launch(ioContext) { updateScrollOffset(offset) }
    }

    /**
     * Returns null when the cached template is blank or any reservation field is blank. Otherwise
     * each placeholder in the template is replaced by its value.
     */
    private suspend fun buildReservationModifyUrl(hotelReservation: HotelReservation): String? {
        val modUrl = ReservationCache.getModifyUrl()
        // A blank template ends the method before the token is fetched.
        if (modUrl.isBlank()) {
            return null
        }
        // A Failure result leaves the token null; later it becomes an empty string in the URL
        // instead of stopping the build.
        val tokenResult = authRepository.getElvoFen()
        // A failed token fetch leaves token null, and it is later substituted as an empty string
        // rather than stopping the URL from being built.
        val token = when (tokenResult) {
            is OpResult.Successful -> {
                tokenResult.data
            }
            is OpResult.Failure -> {
                null
            }
        }
        val confCode = hotelReservation.confirmationCode
        val lastName = hotelReservation.guestLastName
        val arriveDate = hotelReservation.dispScheduledCheckIn
        val propCode = hotelReservation.propertyCode
        // All four reservation fields are required. The token is not, and its length is logged as
        // 0 when it is null.
        if (confCode.isBlank()
            || lastName.isBlank()
            || arriveDate.isBlank()
            || propCode.isBlank()) {
            Logger.error(
                "Reservations",
                "invalid reservation modification data: token size: ${token?.length ?: 0}, "+
                        "confCode: $confCode, "+
                        "lastName: $lastName, "+
                        "arrival date: $arriveDate, "+
                        "propCode: $propCode")
            return null
        }
        // replace substitutes every occurrence of a placeholder. For example,
        // "c={confCode}&n={lastName}" with ABC and Smith becomes "c=ABC&n=Smith". Placeholders
        // missing from the template are simply skipped.
        return modUrl
            .replace("{token}", (token ?: ""))
            .replace("{confCode}", confCode)
            .replace("{lastName}", lastName)
            .replace("{arrivalDate}", arriveDate)
            .replace("{propCode}", propCode)
    }

    /**
     * Returns false and posts nothing when the lookup throws, so hasMessages keeps its previous
     * value.
     */
    private suspend fun updateHasMessages(): Boolean {
        return try {
            viewModelScope.async {
                // postLiveData is used here rather than setLiveData.
                postLiveData(hasMessages, messagesRepository.hasUnreadMessages())
                true
            }.await()
        } catch (e: Exception) {
            Logger.logDebug("Home", "updateHasMessages exception $e")
            false
        }
    }

    /**
     * The info card depends on the authentication value read when this runs. An exception leaves
     * the previous card in place.
     */
    private suspend fun updateAuthCard(): Boolean {
        return try {
            viewModelScope.async {
                val isAuthenticated = authRepository.getIsAuthenticatedStateFlow().value
                infoCardMutable.emit(authCardUseCase.loadInfoCard(isAuthenticated))
                true
            }.await()
        } catch (e: Exception) {
            Logger.logDebug("Home", "updateAuthCard exception $e")
            false
        }
    }

    /**
     * Requests the MFA setup screen only after four checks pass in order: MFA is enabled, the new
     * terms have been accepted, the opted-in status is fetched, and the prompt conditions hold.
     * Any failed check ends the coroutine silently.
     */
    fun checkMfaSetup() {

        viewModelScope.launch(context = ioContext) {

            // The earlier checks come first, so the opted-in status is fetched only for users who
            // passed them.
            if (!mfaController.isMfaEnabled()) {
                return@launch
            }

            if (!optInStatusRepository.hasAcceptedNewTerms(true)) {
                return@launch
            }

            // The fetched status is stored before shouldPromptMfa is read, so the prompt decision
            // uses this result.
            val result = userSession.getOptedInMfaStatus(true)

            when (result) {
                is OpResult.Successful -> {
                    mfaController.storeOptedInStatus(result.data)
                    Logger.logDebug(
                        "Home",
                        "mfaController.shouldPromptMfa():"+mfaController.shouldPromptMfa().toString()
                    )
                    Logger.logDebug(
                        "Home",
                        "authRepo.getIsAuthenticatedStateFlow().value:"+authRepository.getIsAuthenticatedStateFlow().value.toString()
                    )
                    // All three must hold: onboarding is not active, the controller asks for a
                    // prompt, and the user is authenticated right now.
                    if (!onboardingStateManager.isOnboardingActive() && mfaController.shouldPromptMfa()
                        && authRepository.getIsAuthenticatedStateFlow().value) {
                        callLiveData(mfaSetupRequested)
                    }
                }

                is OpResult.Failure -> {
                    // A failure is only logged with its failure type code. No retry and no prompt
                    // follow.
                    Logger.logDebug(
                        "Home", "getOptedInMfaStatus call failure: " + result.error.failureType.code
                    )
                }
            }
        }
    }

    private val walletClient: WalletClient by inject()

    /**
     * Starts the auth flow for [entryPoint], passing whether the cached reservations
     * contain a valid upcoming hotel stay and whether the user is logged in.
     */
    private fun checkForUpcomingReservation(entryPoint: AnalyticsTracker.EntryPoint) = viewModelScope.launch {
        // A cache result with no success data counts as an empty list, so hasTrip is false.
        val reservationsResult = ReservationCache.getReservations()
        val reservations = reservationsResult.getSuccessData() ?: emptyList()
        // The emptiness check short-circuits, so getValidUpcomingHotelReservation runs only on a
        // non-empty list.
        val hasTrip = reservations.isNotEmpty() && reservations.getValidUpcomingHotelReservation() != null
        val isLoggedIn = authRepository.isLoggedIn()
        AuthFlowLauncher.launch(
            entry = entryPoint,
            hasReservation = hasTrip,
            isAuthenticated = isLoggedIn
        )
    }

    // ===== Analytics Tracking Methods =====
    private fun trackMessages() = viewModelScope.launch { AnalyticsTracker.trackMessagesFromHome() }
    /**
     * Each tracking helper launches its own coroutine on viewModelScope and returns the Job.
     * Nothing waits for the event to be sent.
     */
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
    /**
     * The permission event always reports "appLaunch" as its source, whichever screen calls it.
     */
    private fun trackLocationPermissionRequest(enabled: Boolean) =
        viewModelScope.launch { AnalyticsTracker.PermissionTracker.trackLocationPermissionRequest(enabled, "appLaunch") }
    private fun trackNor1RequestUpgrades() =
        viewModelScope.launch { AnalyticsTracker.trackNor1RequestUpgrades() }
    private fun trackSettingToggle(enabled: Boolean) =
        viewModelScope.launch { AnalyticsTracker.ToggleTracker.trackToggle(enabled) }
}
