/*
 * Backs a menu screen by turning menu clicks into analytics calls and into UI events, and by
 * exposing login, loyalty and trips state. Each click goes through onClickAction, which either
 * posts a web URL to the web-event LiveData or posts the click itself for the screen to handle.
 * Login state lives in a MutableStateFlow that a remote refresh can update, or a caller can set
 * directly. The loyalty flag is built from the authenticated state and a config lookup. Session,
 * logout and digital-key cleanup run in viewModelScope coroutines, so they stop when the ViewModel
 * is cleared.
 */
package app.debug2

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.auth.cache.UserRepository
import app.common.AppVersionInfo
import app.config.ConfigRepository
import app.empire.loaders.CallUsPhoneProvider
import app.ekey.EKeyCytemexRepository
import app.flags.SessionStore
import app.rewards2.StringKeyLoader
import app.rewards2.PropertyFetcher
import app.rewards2.RemoteRefreshRepository
import app.rewards2.SessionCleaner
import app.session.AnalyticsTracker
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.auth.sessions.UserSessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale

/**
 * Constructor parameters are passed in by the caller, while the four repositories below are
 * resolved through Koin, which works because the class implements KoinComponent.
 */
class MenuViewModel(
    private val app: Application,
    private val authRepo: AuthRepository,
    private val configRepo: ConfigRepository,
    private val userSessionManager: UserSessionManager,
    private val velverelSharedPreferences: SessionStore,
    private val getAllPropertyUiModelsUseCase: PropertyFetcher,
    private val getCallUsSupportUseCase: CallUsPhoneProvider,
    userRepo: UserRepository
) : BaseViewModel(app), KoinComponent {

    /**
     * Each of these is resolved from Koin lazily, on first access, so the first coroutine that
     * touches one triggers its lookup.
     */
    private val profileRepository: RemoteRefreshRepository by inject()
    private val sessionCleaner: SessionCleaner by inject()
    private val reservationLoader: StringKeyLoader by inject()
    private val ekeyRepository: EKeyCytemexRepository by inject()

    /**
     * These three LiveData streams only ever receive postValue, so they can be fed from coroutines
     * on any dispatcher.
     */
    private val _clickActionEvents: MutableLiveData<ActionType> = MutableLiveData()
    private val _webEvents: MutableLiveData<String> = MutableLiveData()
    private val _actionEvents = MutableLiveData<DebugAction>()

    private val _isLoggedInFlow = MutableStateFlow(false)
    val isLoggedInFlow: StateFlow<Boolean> = _isLoggedInFlow

    /**
     * Holds true when the config has a non-blank URL for the key "delete". It starts as false and
     * is collected eagerly from construction onward.
     */
    private val isLoyaltyEnabledFlow = observeNonBlankKey("delete").asFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    private val isAuthenticatedFlow = getAuthenticatedStateFlow().asFlow()
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Holds true only when both inputs are true; for example, authenticated true with loyalty
     * false gives false. It also starts as false.
     */
    private val loyaltyReservationFlow =
        combine(isAuthenticatedFlow, isLoyaltyEnabledFlow) { isAuth, isLoyaltyEnabled ->
            isLoyaltyEnabled && isAuth
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = false
        )

    /**
     * This runs before hasTripsFlow is initialised because Kotlin runs initialisers in declaration
     * order. It does not depend on hasTripsFlow.
     */
    init {
        // Loads the initial login state
        viewModelScope.launch {
            // With no argument, the login state comes from a remote refresh.
            updateLoginState()
        }
    }

    /**
     * Emits false straight away and then the real value. The value is true only when the cached
     * service data has a non-null, non-empty successData.
     */
    private val hasTripsFlow = liveData {
        emit(false)
        emit(!userRepo.getCachedServiceData().successData.isNullOrEmpty())
    }

    fun isSessionStored(): Boolean {
        return velverelSharedPreferences.canUseFingerprint
    }

    fun getCombinedFlow(): StateFlow<Boolean> {
        return loyaltyReservationFlow
    }

    fun getHasTripsFlow(): LiveData<Boolean> {
        return hasTripsFlow
    }

    fun getActionEvents(): LiveData<DebugAction> {
        return _actionEvents
    }

    fun getClickActionEvents(): LiveData<ActionType> {
        return _clickActionEvents
    }

    fun getLoggedInFlow(): StateFlow<Boolean> {
        return isLoggedInFlow
    }

    fun getWebEvents(): LiveData<String> {
        return _webEvents
    }

    fun isRewardsEnabled(): Boolean {
        return true
    }

    /**
     * Emits a single Boolean from an asynchronous config lookup once the LiveData has an active
     * observer. An empty or whitespace-only URL gives false.
     */
    fun observeNonBlankKey(key: String) = liveData {
        emit(configRepo.getUrl(key).isNotBlank())
    }

    fun isPromoActive(): Boolean {
        return false
    }

    fun hasCompletedOnboarding(): Boolean {
        return velverelSharedPreferences.fingerprintEnabled
    }

    fun getAuthenticatedStateFlow() =
        authRepo.getIsAuthenticatedStateFlow().asLiveData()

    /**
     * Web-page cases log their analytics event, post a URL to the web-event stream and return
     * early, so they never reach the click-event post. All other cases, including unlisted ones,
     * log their event where there is one and fall through to post the click.
     */
    fun onClickAction(clickActionType: ActionType) {
        when (clickActionType) {
            ActionType.SignIn -> {
                AnalyticsTracker.PreBookingTracker.trackPreBookingState("loginScreenLaunch")
            }
            ActionType.SignUp -> {
                AnalyticsTracker.PreBookingTracker.trackPreBookingState("registrationWebviewLaunch")
            }
            ActionType.MyHosts -> {
                AnalyticsTracker.AccountTracker.trackHostsFromMyAccount()
            }
            ActionType.Reservations -> {
                // A logged-in user logs the account reservations event, while a guest logs the
                // find-reservation event.
                if (authRepo.isLoggedIn()) {
                    AnalyticsTracker.AccountTracker.trackReservationsFromMyAccount()
                } else {
                    AnalyticsTracker.PreBookingTracker.trackPreBookingState("findReservationScreenLaunch")
                }
            }
            ActionType.Ticketmaster -> {
                AnalyticsTracker.AccountTracker.trackTicketmasterPresenceLaunch()
            }
            ActionType.Faqs -> {
                AnalyticsTracker.PreBookingTracker.trackPreBookingState("faqsWebviewLaunch")
                openUrl("https://help.example/")
                return
            }
            ActionType.SendAnEmail -> {
                AnalyticsTracker.AccountStateTracker.trackAccountState("messageCustomerServiceWebviewLaunch")
                // The config key depends on the login state at the moment of the click.
                openWebPageByKey(if (authRepo.isLoggedIn()) "email_question" else "email_question_unauthenticated")
                return
            }
            ActionType.CallVelverel -> {
                AnalyticsTracker.AccountStateTracker.trackAccountState("callCustomerService")
            }
            ActionType.PrivacyStatement -> {
                AnalyticsTracker.AccountStateTracker.trackAccountState("privacyPolicyWebviewLaunch")
                openWebPageByKey("privacy_policy")
                return
            }
            ActionType.TermsAndConditions -> {
                AnalyticsTracker.AccountStateTracker.trackAccountState("termsConditionsWebviewLaunch")
                openWebPageByKey("tr_terms_and_conditions")
                return
            }
            ActionType.ResponsibleGaming -> {
                AnalyticsTracker.AccountStateTracker.trackAccountState("responsibleGamingWebviewLaunch")
                openWebPageByKey("responsible_gaming")
                return
            }
            ActionType.MobileEula -> {
                AnalyticsTracker.AccountStateTracker.trackAccountState("mobileEndUserAgreementWebviewLaunch")
                openWebPageByKey("mobile_application_end_user_license_agreement")
                return
            }
            ActionType.AboutVelverelRewards -> {
                AnalyticsTracker.AccountStateTracker.trackAccountState("aboutTotalRewardsWebviewLaunch")
                openUrl("https://www.rewards.example/content/en/overview.html")
                return
            }
            // The last three web-page cases open their page without logging any analytics event.
            ActionType.PrivacyRequest -> {
                openWebPageByKey("privacy_requests")
                return
            }

            ActionType.AppFeedbackForm -> {
                openWebPageByKey("app_feedback_form")
                return
            }
            ActionType.DeleteAccount -> {
                openWebPageByKey("delete")
                return
            }
            else -> {}
        }
        // Reached only by the cases that did not return, which leaves the navigation to the
        // observer.
        _clickActionEvents.postValue(clickActionType)
    }

    fun postAction(actionType: DebugAction) {
        _actionEvents.postValue(actionType)
    }

    fun onSignInClick() {
        onClickAction(ActionType.SignIn)
    }

    fun onSignUpClick() {
        onClickAction(ActionType.SignUp)
    }

    /**
     * A non-null argument is emitted as-is. A null argument makes the result of refreshRemoteData
     * the new login state.
     */
    fun updateLoginState(loggedInState: Boolean? = null) {
        viewModelScope.launch {
            if (loggedInState != null) _isLoggedInFlow.emit(loggedInState)
            else {
                val result = profileRepository.refreshRemoteData()
                _isLoggedInFlow.emit(result)
            }
        }
    }

    /**
     * A soft reset only clears the fingerprint first-run flag. A full reset disables fingerprint
     * and clears both the stored credentials and the user. Both kinds run on the IO dispatcher.
     */
    fun resetSessionPrefs(isSoft: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            if (isSoft) velverelSharedPreferences.hasSeenFingerprintFtue = false
            else {
                velverelSharedPreferences.fingerprintEnabled = false
                velverelSharedPreferences.storedCredentials = null
                velverelSharedPreferences.user = null
            }
        }
    }

    /**
     * The logout event is logged only after logoutUser returns, because both calls run in order in
     * the same coroutine.
     */
    fun logout() {
        viewModelScope.launch(Dispatchers.IO) {
            userSessionManager.logoutUser()
            AnalyticsTracker.AccountTracker.trackLogout()
        }
    }

    /**
     * Each of these four getters hands back a single string from AppVersionInfo; this one returns
     * the library version.
     */
    fun getEnvironmentName(): String {
        return AppVersionInfo.getLibraryVersion()
    }

    fun getDeviceIdentifier(): String {
        return AppVersionInfo.getVersionName(app.applicationContext)
    }

    fun getAppBuild(): String {
        return AppVersionInfo.getReleaseBranch()
    }

    fun getAppConfigValue(): String {
        return AppVersionInfo.getBuildNumber()
    }

    fun getCallUsSupportNumber(): String {
        return getCallUsSupportUseCase.getCallUsPhoneNumber()
    }

    /**
     * Entities are handled one at a time. A null entity or a missing reservation gives empty
     * strings for its id, property and check-in date. The property code is lowercased with
     * Locale.ROOT so it does not depend on the device locale, so "ABC" becomes "abc". clearSession
     * runs only after every removal has been logged.
     */
    fun syncDigitalKeys() {
        viewModelScope.launch {
            ekeyRepository.getAllEntities().map {
                val resId = it?.resId ?: ""
                val reservation = reservationLoader.lookupByKey(resId)
                val propertyCode = reservation?.propertyCode?.lowercase(Locale.ROOT) ?: ""
                val checkInDate = reservation?.scheduledCheckIn ?: ""

                AnalyticsTracker.DigitalKeyTracker.trackRemoveDigitalKey(
                    resId = resId,
                    property = propertyCode,
                    checkInDate = checkInDate
                )
            }

            sessionCleaner.clearSession()
        }
    }

    /**
     * A null or empty URL is dropped, so observers never see an empty web event.
     */
    private fun openUrl(url: String?) {
        if (!url.isNullOrEmpty()) {
            _webEvents.postValue(url)
        }
    }

    /**
     * The URL is looked up in a coroutine, so it is posted some time after the click returns, and
     * only if the result is not empty.
     */
    private fun openWebPageByKey(key: String) {
        viewModelScope.launch {
            val url = configRepo.getUrl(key)
            openUrl(url)
        }
    }
}
