/*
 * Android ViewModel for the offers screen that routes offers into separate LiveData outputs and
 * works out whether onboarding should be shown. processOffer marks an offer as saved, then posts
 * it to one of three outputs depending on its hasMultipleCoupons and isAccepted flags.
 * offerObserver chains two one-shot observers: it takes an offer, waits for the property list, and
 * processes the offer only if OfferMatcher accepts it. eligibilityState reads the onboarding shown
 * count and last-shown timestamp from preferences, and saveOnboardingState writes them back in the
 * same UTC epoch-millisecond form.
 */
package offers.viewmodel

import app.session.AnalyticsTracker.OffersTracker
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.offers.db.entity.CouponEntity
import com.velverel.playbytr.offers.db.entity.OfferEntity
import app.config.ConfigRepository
import app.flags.PreferenceKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.location.CurrentMarketManager
import app.location.LocationController
import offers.sync.OfferRepository
import offerutil.OfferMatcher
import onboarding.OnboardingState
import onboarding.OnboardingStatus
import onboarding.toStepNumberOrNull
import app.policy.DateRefreshPolicy
import app.rewards2.PropertyFetcher
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import app.util3.Logger
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

class OffersViewModel2(
    app: Application,
    private val offersRepository: OfferRepository,
    private val getAllPropertyUiModelsUseCase: PropertyFetcher,
    authRepo: AuthRepository,
    private val configRepo: ConfigRepository
) : AndroidViewModel(app) {
    // Source the offer observer is removed from once it emits
    private var pendingOfferSource: LiveData<OfferEntity>? = null

    /**
     * Outputs of processOffer; each call posts to at most one of these three.
     */
    val singleCouponOffers = MutableLiveData<OfferEntity>()
    val acceptedCouponPairs = MutableLiveData<Pair<OfferEntity, CouponEntity>>()
    val multipleCouponOffers = MutableLiveData<OfferEntity>()

    /**
     * Set to true by dismissOnboarding and not exposed publicly.
     */
    private val onboardingDismissedFlag = MutableLiveData<Boolean>()
    val offerDismissals = MutableLiveData<Boolean>()

    /** Whether the date policy calls for a refresh, given the market flag and the latest date. */
    val onboardingEligible: LiveData<Boolean> =
        combine(
            CurrentMarketManager.hasMarketFlow,
            LocationController.getLocationFlow()
        ) { hasMarket, date ->
            DateRefreshPolicy.INSTANCE.needsRefresh(hasMarket, date)
        }.asLiveData().distinctUntilChanged()

    val progress = MutableLiveData(0.0f)
    /**
     * The property list is loaded once on the IO dispatcher when the ViewModel is built; postValue
     * is needed because it runs off the main thread, and observers get nothing until it arrives.
     */
    val onboardingState: LiveData<List<PropertyUiModel>?> =
        MutableLiveData<List<PropertyUiModel>?>().also { liveData ->
            // grab data once
            viewModelScope.launch(Dispatchers.IO) {
                val values = getAllPropertyUiModelsUseCase.loadAllProperties()
                liveData.postValue(values)
            }
        }

    /**
     * Re-evaluated on each auth emission: signed out gives NoActionNow, a disabled preference
     * gives Disabled, and otherwise OnboardingStatus decides from the stored count and time.
     */
    val eligibilityState: LiveData<OnboardingState> =
        authRepo.getIsAuthenticatedStateFlow().map { isAuthenticated ->
            if (!isAuthenticated) {
                OnboardingState.NoActionNow
            } else if (!configRepo.getPrefBoolean(
                    PreferenceKey.ONBOARDING_ENABLED.key
                )
            ) {
                OnboardingState.Disabled
            } else {
                val count =
                    configRepo.getPrefInt(PreferenceKey.ONBOARDING_SHOWN_COUNT.key, 0)
                val longTimeAgo =
                    LocalDateTime.now().plusYears(25).toInstant(ZoneOffset.UTC).toEpochMilli()
                // The stored value is epoch milliseconds read back in UTC, the same form
                // saveOnboardingState writes, so the round trip keeps the same wall-clock time.
                val lastShownTime = LocalDateTime.ofInstant(
                    Instant.ofEpochMilli(
                        configRepo.getPrefLong(
                            PreferenceKey.ONBOARDING_LAST_SHOWN_TIMESTAMP.key,
                            longTimeAgo,
                        )
                    ), ZoneOffset.UTC
                )
                val status = OnboardingStatus(shownCount = count, lastOnboardingTime = lastShownTime)
                val state = status.stateAt(LocalDateTime.now())
                Logger.logDebug(
                    "Onboarding",
                    "Offers: OnboardingState = $state"
                )
                state
            }
        }.asLiveData()

    /**
     * One-shot: it detaches from pendingOfferSource on its first emission, and a null offer stops
     * the chain there.
     */
    private val offerObserver = object : Observer<OfferEntity?> {
        override fun onChanged(entity: OfferEntity?) {
            // Remove the observer from its source right away (one-shot)
            pendingOfferSource?.removeObserver(this)

            entity?.let { offer ->
                // Wait for one emission of the property models, then match the offer against them
                onboardingState.observeForever(object : Observer<List<PropertyUiModel>?> {
                    override fun onChanged(updatedList: List<PropertyUiModel>?) {
                        onboardingState.removeObserver(this) // one‐shot

                        // Offers that fail the match against the current property list are dropped
                        // without tracking or posting.
                        val stillMatches = OfferMatcher.matches(offer, updatedList)
                        if (stillMatches) {
                            handleOfferChange(offer)
                        }
                    }
                })
            }
        }
    }

    private fun handleOfferChange(offer: OfferEntity) {
        // Remove the observer on the LiveData (so we don’t double-fire)
        pendingOfferSource?.removeObserver(offerObserver)
        processOffer(offer)
    }

    private fun trackMultiCouponOffer(entity: OfferEntity) {
        OffersTracker.trackOfferChoiceSelection(entity.offerId)
    }

    private fun trackSingleCouponOffer(entity: OfferEntity) {
        OffersTracker.trackOfferDetails(entity.offerId)
    }

    /**
     * The saved-state update runs in its own coroutine, and the routing below goes ahead without
     * waiting for it. For example, hasMultipleCoupons=true with isAccepted=false tracks a choice
     * selection and posts to multipleCouponOffers.
     */
    fun processOffer(offer: OfferEntity) {
        // First of all, mark the offer as saved
        viewModelScope.launch {
            offersRepository.updateOfferSavedState(
                offer = offer,
                saved = true,
                couponId = null
            )
        }
        // When an offer flagged hasMultipleCoupons is true
        if (offer.hasMultipleCoupons) {
            // and isAccepted is true, show its saved coupon as a single offer
            if (offer.isAccepted) {
                viewModelScope.launch {
                    // If no successful coupon is found, nothing is tracked or posted for an
                    // accepted multi-coupon offer.
                    val couponEntity = offersRepository.getSuccessfulCoupon(offer.offerId)
                    // only post if coupon exist
                    couponEntity?.let {
                        trackSingleCouponOffer(offer)
                        acceptedCouponPairs.postValue(Pair(offer, it))
                    }
                }
            }
            // otherwise, LiveEvent will pass multiCouponOffers to show multiple options
            else {
                trackMultiCouponOffer(offer)
                multipleCouponOffers.postValue(offer)
            }
        } else {
            // if it's a single coupon, show it
            trackSingleCouponOffer(offer)
            singleCouponOffers.postValue(offer)
        }
    }

    fun dismissOnboarding() {
        // postValue lets this be called from any thread.
        onboardingDismissedFlag.postValue(true)
    }

    /**
     * Only states that map to a step number are saved; that number becomes the shown count, and
     * the timestamp is the current time as UTC epoch milliseconds.
     */
    fun saveOnboardingState(state: OnboardingState) {
        state.toStepNumberOrNull()?.let { shownCount ->
            viewModelScope.launch(Dispatchers.IO) {
                configRepo.setPrefInt(PreferenceKey.ONBOARDING_SHOWN_COUNT.key, shownCount)
                configRepo.setPrefLong(
                    PreferenceKey.ONBOARDING_LAST_SHOWN_TIMESTAMP.key,
                    LocalDateTime.now().toInstant(ZoneOffset.UTC).toEpochMilli()
                )
            }
        }
    }
}
