/*
 * Drives the offer details screen. loadOffer records the ids and loads the property list, then
 * shows the stored offer, first fetching the guest's offers when that offer isn't stored. The
 * offers service's copy of the offer then adds the terms, redemption counts and incentives. Each
 * result goes into its own LiveData, which the screen reads through the getters. The guest's
 * actions work on the offer and coupon held in fields, so they do nothing until an offer is bound,
 * and the service calls need both a rewards account and the config's offers URL.
 */
package viewmodel

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.config.ConfigRepository
import app.rewards2.PropertyFetcher
import app.util3.CalendarEventInserter
import app.util3.Logger
import app.util3.RecommendationHelper
import com.velverel.playbytr.R
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.network.IntegratedOffer
import com.velverel.playbytr.offers.db.entity.CouponEntity
import com.velverel.playbytr.offers.db.entity.OfferEntity
import com.velverel.playbytr.offers.db.entity.SFIncentiveEntity
import com.velverel.playbytr.offers.models.OfferDetailsDataModel
import com.velverel.playbytr.offers.models.OfferDetailsMainCTA
import com.velverel.playbytr.offers.viewmodels.offerdetails.AcceptDialogInfo
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.utils.EventResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import offers.sync.OfferRepository
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * One offer (or one coupon of a multi-coupon offer) as the details screen shows it: the stored offer
 * from [OfferRepository], its current state from the offers service, and the guest's actions on it
 * (accept, save, trash, add to calendar, redeem an incentive).
 */
class OfferViewModel(
    app: Application,
    private val offersRepository: OfferRepository,
    private val propertyFetcher: PropertyFetcher,
    private val configRepository: ConfigRepository,
    private val authRepository: AuthRepository,
) : AndroidViewModel(app) {

    /**
     * Kept even when blank; showOffer stops while it is null.
     */
    private var offerId: String? = null
    private var couponId: String? = null
    /**
     * The stored offer bound last; every action returns early while it is null.
     */
    private var offer: OfferEntity? = null
    /**
     * Its dates, title, description and properties come before the offer's own in bindOffer and
     * addToCalendar.
     */
    private var coupon: CouponEntity? = null
    /**
     * The service's copy from the last showOffer, null when that fetch failed; mainCtaFor and
     * redeemOffer read it.
     */
    private var remoteOffer: IntegratedOffer? = null

    private val offerDetails = MutableLiveData<OfferDetailsDataModel?>()
    private val salesForceOffer = MutableLiveData<OpResult<IntegratedOffer>>()
    private val isSaved = MutableLiveData<Boolean?>()
    private val terms = MutableLiveData<String?>()
    private val redeemCount = MutableLiveData<String?>()
    private val mainCta = MutableLiveData<OfferDetailsMainCTA?>()
    private val rightButtonVisible = MutableLiveData<Boolean?>()
    private val incentivePropertySelection = MutableLiveData<SFIncentiveEntity>()
    private val allProperties = MutableLiveData<List<PropertyUiModel>>()
    private val calendarButtonEnabled = MutableLiveData<Boolean?>()
    private val trashVisible = MutableLiveData<Boolean>()
    /**
     * The incentives paired with the offer they belong to; onMainCtaClicked reads the list.
     */
    private val incentives = MutableLiveData<Pair<List<SFIncentiveEntity>?, OfferEntity?>?>()
    private val invalidInputError = MutableLiveData<Boolean>()
    private val offerDeleted = MutableLiveData<Boolean>()
    private val calendarEvent = MutableLiveData<EventResult<Long>>()
    private val showAcceptDialog = MutableLiveData<Boolean>()
    private val offerPropertySelection = MutableLiveData<Set<String>?>()
    private val acceptOfferResult = MutableLiveData<OpResult<AcceptDialogInfo>>()
    private val openHelp = MutableLiveData<Boolean>()
    private val openUrl = MutableLiveData<String>()

    fun getOfferDetailsLiveData(): LiveData<OfferDetailsDataModel?> = offerDetails
    fun getSalesForceOfferLiveData(): LiveData<OpResult<IntegratedOffer>> = salesForceOffer
    fun getIsSavedLiveData(): LiveData<Boolean?> = isSaved
    fun getTermsLiveData(): LiveData<String?> = terms
    fun getRedeemCountLiveData(): LiveData<String?> = redeemCount
    fun getMainCtaLiveData(): LiveData<OfferDetailsMainCTA?> = mainCta
    fun getRightButtonVisibleLiveData(): LiveData<Boolean?> = rightButtonVisible
    fun getIncentivePropertySelectionLiveData(): LiveData<SFIncentiveEntity> = incentivePropertySelection
    fun getAllPropertiesLiveData(): LiveData<List<PropertyUiModel>> = allProperties
    fun getCalendarButtonEnabledLiveData(): LiveData<Boolean?> = calendarButtonEnabled
    fun getTrashVisibleLiveData(): LiveData<Boolean> = trashVisible
    fun getIncentivesLiveData(): LiveData<Pair<List<SFIncentiveEntity>?, OfferEntity?>?> = incentives
    fun getInvalidInputErrorLiveData(): LiveData<Boolean> = invalidInputError
    fun getOfferDeletedLiveData(): LiveData<Boolean> = offerDeleted
    fun getCalendarEventLiveData(): LiveData<EventResult<Long>> = calendarEvent
    fun getShowAcceptDialogLiveData(): LiveData<Boolean> = showAcceptDialog
    fun getOfferPropertySelectionLiveData(): LiveData<Set<String>?> = offerPropertySelection
    fun getAcceptOfferLiveData(): LiveData<OpResult<AcceptDialogInfo>> = acceptOfferResult
    fun getOpenHelpLiveData(): LiveData<Boolean> = openHelp
    fun getOpenUrlLiveData(): LiveData<String> = openUrl

    /** An offer id is required; without one the screen closes. */
    fun loadOffer(offerId: String?, couponId: String?) {
        this.offerId = offerId
        this.couponId = couponId
        // A null or blank id fails at once, before anything loads.
        if (offerId.isNullOrBlank()) {
            invalidInputError.value = true
            return
        }
        viewModelScope.launch {
            // The properties load before the offer so that bindOffer can turn property codes into
            // names.
            allProperties.value = propertyFetcher.loadAllProperties()
            showOffer(refresh = false)
        }
    }

    /** Loads the guest's offers again (after sign-in or a redemption) and shows this one anew. */
    fun refreshOffer() {
        viewModelScope.launch { showOffer(refresh = true) }
    }

    /** The guest's offers at the offers service (the config's offersUrl, the config loaded first if need be). */
    private suspend fun offersUrl(): String? {
        // Without a rewards account there is no url, and the callers skip the service.
        val account = authRepository.getRewardsAccountId().getSuccessData() ?: return null
        configRepository.getUrl(OFFERS_URL)
        // A blank resolved url counts as none.
        return configRepository.resolveUrl(OFFERS_URL, account)?.takeIf { it.isNotBlank() }
    }

    private suspend fun showOffer(refresh: Boolean) {
        val id = offerId ?: return
        val url = offersUrl()
        // Example: loadOffer finds a stored offer and shows it with no refreshOffers call;
        // refreshOffer always refetches when the url is known, and without a url it finds nothing
        // and reports invalid input.
        var stored = if (refresh) null else offersRepository.getOfferById(id)
        if (stored == null && url != null) {
            offersRepository.refreshOffers(url)
            stored = offersRepository.getOfferById(id)
        }
        if (stored == null) {
            invalidInputError.value = true
            return
        }
        // Looked up anew on each show; without a coupon id the coupon is cleared.
        coupon = couponId?.let { offersRepository.getCouponById(it) }
        bindOffer(stored)
        // No url (signed out, say): only the stored offer is shown.
        if (url == null) return
        val result = offersRepository.fetchOffer(url, id)
        // Set before bindRemote, so that mainCtaFor there reads the new redemption counts.
        remoteOffer = result.getSuccessData()
        remoteOffer?.let { bindRemote(stored, it) }
        // Posted after the binding, whether the fetch succeeded or failed.
        salesForceOffer.value = result
    }

    private fun bindOffer(offer: OfferEntity) {
        this.offer = offer
        val app = getApplication<Application>()
        // The coupon's dates win; each one falls back to the offer's separately.
        val start = coupon?.validStartDate ?: offer.validStartDate
        val end = coupon?.validEndDate ?: offer.validEndDate
        // No end date gives no dates line; with no start only the end is shown, both in the MMM d,
        // yyyy pattern in US English.
        val dates = end?.let {
            val format = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US)
            if (start != null) app.getString(R.string.offer_valid_dates, start.format(format), it.format(format))
            else app.getString(R.string.offer_valid_until, it.format(format))
        }
        // Each code shows as its property name when the loaded properties know it, otherwise as
        // the code itself; an empty list leaves propertyName null.
        val properties = coupon?.propertyList ?: offer.propertyList
        offerDetails.value = OfferDetailsDataModel(
            title = coupon?.title ?: offer.title,
            extendedTitle = coupon?.extendedTitle,
            validDates = dates,
            propertyName = properties.mapNotNull { RecommendationHelper.getPropertyNameByCode(it, allProperties.value) ?: it }
                .joinToString(", ").ifBlank { null },
            offerCode = offer.displayId?.let { app.getString(R.string.offer_code, it) },
            description = coupon?.description ?: offer.description,
            imageUrl = offer.imageUrl,
            placeholderImage = R.drawable.offer_placeholder,
            source = offer.source
        )
        isSaved.value = offer.isSaved
        // An accepted offer can't be trashed.
        trashVisible.value = !offer.isAccepted
        // The calendar button needs an end date, as addToCalendar does.
        calendarButtonEnabled.value = end != null
        // Only sf offers with exactly one property in the offer's own list, whatever the coupon
        // lists.
        rightButtonVisible.value = offer.source == SF && offer.propertyList.size == 1
        // Before the service answers, an sf offer's redeem button is enabled; bindRemote
        // recomputes it with the counts.
        mainCta.value = mainCtaFor(offer)
    }

    private fun bindRemote(offer: OfferEntity, remote: IntegratedOffer) {
        terms.value = remote.terms
        val info = remote.sfInfo
        // Only sf offers that carry redemption info get counts and incentives.
        if (offer.source == SF && info != null) {
            redeemCount.value = getApplication<Application>().getString(
                R.string.offer_redeem_count, info.numberOfOfferRedemptionsUsed, info.numberOfMaxOfferRedemptions
            )
            mainCta.value = mainCtaFor(offer)
            incentives.value = Pair(with(offersRepository) { remote.incentiveEntities() }, offer)
        }
    }

    /** What the main button does: accept, nothing once accepted, or redeem while redemptions are left. */
    private fun mainCtaFor(offer: OfferEntity): OfferDetailsMainCTA {
        val app = getApplication<Application>()
        return when {
            offer.source == SF -> {
                val info = remoteOffer?.sfInfo
                // Example: 2 used of 3 keeps redeem enabled, 3 of 3 disables it, and no info at
                // all leaves it enabled.
                val left = info == null || info.numberOfOfferRedemptionsUsed < info.numberOfMaxOfferRedemptions
                OfferDetailsMainCTA(app.getString(R.string.offer_redeem), left, true)
            }
            // The sf case is tested first, so an accepted sf offer still shows redeem.
            offer.isAccepted -> OfferDetailsMainCTA(app.getString(R.string.offer_accepted), false, true)
            offer.source == PDB -> OfferDetailsMainCTA(app.getString(R.string.visit_property_for_details), false, true)
            else -> OfferDetailsMainCTA(app.getString(R.string.accept), true, true)
        }
    }

    fun onMainCtaClicked() {
        val offer = offer ?: return
        if (offer.source == SF) {
            // Exactly one incentive goes straight to its selection; none or several open the
            // choice among the offer's properties.
            val single = incentives.value?.first?.singleOrNull()
            if (single != null) incentivePropertySelection.value = single
            else offerPropertySelection.value = offer.propertyList
        } else if (!offer.isAccepted) {
            showAcceptDialog.value = true
        }
    }

    fun acceptOffer() {
        val offer = offer ?: return
        viewModelScope.launch {
            // Without a url nothing is posted, so the screen gets no result.
            val url = offersUrl() ?: return@launch
            val result = offersRepository.acceptOffer(url, offer, couponId)
            if (result is OpResult.Successful) {
                // On success the offer is read from storage again and rebound, so the buttons
                // follow its stored state.
                offersRepository.getOfferById(offer.offerId)?.let { bindOffer(it) }
            }
            acceptOfferResult.value = result
        }
    }

    fun setSaved(saved: Boolean) {
        val offer = offer ?: return
        viewModelScope.launch {
            offersRepository.updateOfferSavedState(offer, saved, couponId)
            // isSaved shows what storage holds after the update, not the value asked for.
            offersRepository.getOfferById(offer.offerId)?.let {
                this@OfferViewModel.offer = it
                isSaved.value = it.isSaved
            }
        }
    }

    fun deleteOffer() {
        val offer = offer ?: return
        viewModelScope.launch {
            val url = offersUrl() ?: return@launch
            // A failure is only logged; the screen is not told.
            when (val result = offersRepository.trashOffer(url, offer)) {
                is OpResult.Successful -> offerDeleted.value = true
                is OpResult.Failure -> Logger.logWarning(TAG, "Offer ${offer.offerId} not trashed: ${result.error}")
            }
        }
    }

    /** Adds the offer's validity (all day, from its start or today to its end) to the device calendar. */
    fun addToCalendar() {
        val offer = offer ?: return
        val details = offerDetails.value
        val zone = ZoneId.systemDefault()
        // No end date: nothing is added, matching the disabled button.
        val end = (coupon?.validEndDate ?: offer.validEndDate) ?: return
        val start = coupon?.validStartDate ?: offer.validStartDate
        viewModelScope.launch {
            // The calendar insert runs on the IO dispatcher; the result is posted back on the main
            // thread.
            calendarEvent.value = withContext(Dispatchers.IO) {
                try {
                    // Without a start date the event begins and ends at the end date; a null event
                    // id becomes an error result.
                    CalendarEventInserter.insertEvent(
                        getApplication<Application>().contentResolver, details?.title ?: offer.title,
                        (start ?: end).atZone(zone).toInstant().toEpochMilli(), end.atZone(zone).toInstant().toEpochMilli(),
                        details?.description, zone, true, 0, details?.propertyName
                    )?.let { EventResult.Success(it) } ?: EventResult.Error(IllegalStateException("No event added"))
                } catch (e: Exception) {
                    // Any exception from the insert becomes an error result, so the screen always
                    // gets an answer.
                    EventResult.Error(e)
                }
            }
        }
    }

    /** Books the offer (or one incentive of it) at [propCode]: the offers service's redemption page. */
    fun redeemOffer(propCode: String, offerId: String?, sfIncentivesRedemptionId: String?) {
        // The redemption page comes from the service's copy, so it is null until showOffer has
        // fetched it.
        val page = remoteOffer?.redeemUrl
        // No page or no offer id: the help screen opens instead.
        if (page.isNullOrBlank() || offerId == null) {
            openHelp.value = true
            return
        }
        // A page that already has a query gets &propcode=, one without gets ?propcode=; the
        // redemption id is appended only when given.
        val separator = if (page.contains('?')) '&' else '?'
        openUrl.value = "$page${separator}propcode=$propCode" +
            (sfIncentivesRedemptionId?.let { "&redemptionId=$it" } ?: "")
    }

    /** The offer's one property: its booking page. */
    fun showPropertyDetails(context: Context) {
        // Only an offer with exactly one property redeems here, with the offer id held from
        // loadOffer.
        offer?.propertyList?.singleOrNull()?.let { redeemOffer(it, offerId, null) }
    }

    /** An incentive's own button: choose where to redeem it. */
    fun getIncentiveCta(context: Context, incentive: SFIncentiveEntity): View.OnClickListener? =
        if (incentive.numberOfRedemptionsUsed < incentive.numberOfMaxRedemptions) {
            // Example: 1 used of 2 gives a button; 2 of 2 gives null, so the incentive has no
            // action.
            View.OnClickListener { incentivePropertySelection.value = incentive }
        } else {
            null
        }

    private companion object {
        const val TAG = "OfferViewModel"
        /**
         * The values offer.source is compared with.
         */
        const val SF = "sf"
        const val PDB = "pdb"
        /**
         * The config key of the offers service url.
         */
        const val OFFERS_URL = "offersUrl"
    }
}
