/*
 * Keeps a local store of offers and coupons in step with a remote offers service, and runs its
 * reads and writes on the IO dispatcher. refreshOffers fetches the guest's offers, maps each one
 * into offer, coupon and incentive entities, then wipes and reinserts the stored rows while
 * holding a mutex. getAllOffers takes the same mutex, so it never reads a half-replaced table. A
 * shared loading flag is raised for the length of a refresh. Accept and trash call the service
 * first and change local rows only on success, while a saved-state change writes locally first and
 * then syncs an unsaved offer to the service.
 */
package offers.sync

import androidx.lifecycle.LiveData
import app.flags.SessionStore
import app.offers.dao.CouponDao
import app.offers.dao.OcrmRewardsDao
import app.offers.dao.OfferDao
import app.offers.dao.SfIncentivesDao
import app.offers.service.SyncCoordinator
import com.velverel.playbytr.auth.repo.AuthRepository
import app.util3.Logger
import com.velverel.playbytr.network.IntegratedOffer
import com.velverel.playbytr.offers.db.entity.AllIntegratedOffersEntities
import com.velverel.playbytr.offers.db.entity.CouponEntity
import com.velverel.playbytr.offers.db.entity.OfferEntity
import com.velverel.playbytr.offers.db.entity.SFIncentiveEntity
import com.velverel.playbytr.offers.db.entity.getSummaryString
import com.velverel.playbytr.offers.viewmodels.offerdetails.AcceptDialogInfo
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * appScope is used only by clearOffers, for work that must outlive the caller; ioDispatcher
 * defaults to Dispatchers.IO and can be replaced, for example with a test dispatcher.
 */
class OfferRepository constructor(
    private val offersService: SyncCoordinator,
    private val offersDao: OfferDao,
    private val couponDao: CouponDao,
    private val sfIncentivesDao: SfIncentivesDao,
    private val ocrmRewardsDao: OcrmRewardsDao,
    private val authRepo: AuthRepository,
    private val velverelSharedPreferences: SessionStore,
    private val appScope: CoroutineScope,
    private val ioDispatcher: CoroutineContext = Dispatchers.IO,
) {
    private val loadingState = MutableStateFlow(false)
    /**
     * Only getAllOffers and the store step of refreshOffers take this lock; the other reads go to
     * the DAOs without it.
     */
    private val mutex = Mutex()

    fun clearOffers() {
        // Returns at once and callers cannot wait for it; it makes the same DAO call that
        // refreshOffers makes before reinserting.
        appScope.launch(ioDispatcher) {
            offersDao.refresh()
        }
    }

    suspend fun getSuccessfulCoupon(offerId: String): CouponEntity? =
        withContext(ioDispatcher) {
            // The match is case-sensitive and on the exact text; the result is null when the DAO
            // gives null or no coupon matches.
            couponDao.getCouponsByOfferId(offerId)?.firstOrNull { it.status == "SUCCESS" }
        }

    suspend fun getCouponById(couponId: String): CouponEntity? =
        withContext(ioDispatcher) { couponDao.getCouponById(couponId) }

    /** Exposes the loading state as a read-only StateFlow. */
    fun getLoadingState(): StateFlow<Boolean> = loadingState
    suspend fun getOfferById(offerId: String): OfferEntity? =
        withContext(ioDispatcher) { offersDao.getOfferById(offerId) }

    suspend fun getCouponsByOfferId(offerId: String): List<CouponEntity>? =
        withContext(ioDispatcher) { couponDao.getCouponsByOfferId(offerId) }

    suspend fun getAllOffers(): List<OfferEntity> =
        withContext(ioDispatcher) {
            mutex.withLock {
                offersDao.getOffers()
            }
        }

    fun getOffersLiveData(): LiveData<List<OfferEntity>> = offersDao.getOffersLiveData()

    fun isLoading(): Boolean = loadingState.value

    /**
     * Resolves the property and end date of an offer (preferring its coupon's values)
     * and passes them to [saveWithDate] when both are present.
     */
    private suspend fun processOffer(
        offerId: String,
        couponId: String?,
        saveWithDate: suspend (String, LocalDateTime) -> Unit
    ) =
        withContext(ioDispatcher) {
            // A missing offer, or one with an empty id, ends the call without invoking
            // saveWithDate.
            val offer = getOfferById(offerId) ?: return@withContext
            if (offer.offerId.isEmpty()) return@withContext
            // A given couponId selects that coupon; otherwise the first coupon is taken in the
            // order the DAO returns them.
            val coupon = if (couponId != null) {
                getCouponById(couponId)
            } else {
                getCouponsByOfferId(offerId)?.firstOrNull()
            }
            // Each value falls back on its own: a coupon with properties ["A"] but no end date
            // yields "A" with the offer's end date.
            val promoCode = coupon?.propertyList?.firstOrNull() ?: offer.propertyList.firstOrNull()
            val endDate: LocalDateTime? = coupon?.validEndDate ?: offer.validEndDate
            // If either value is still null, the callback is skipped silently.
            if (promoCode != null && endDate != null) {
                saveWithDate(promoCode, endDate)
            }
        }

    /** Sets the saved state of an offer; an unsaved offer has its coupons removed and is synced. */
    suspend fun updateOfferSavedState(offer: OfferEntity, saved: Boolean, couponId: String?) {
        withContext(ioDispatcher) {
            offersDao.setOfferFlag(offer.offerId, saved)
            // The offer is read back so the check uses the stored flag rather than the saved
            // argument.
            val updated = getOfferById(offer.offerId)
            if (updated != null && !updated.isSaved) {
                couponDao.deleteCouponsByOfferId(offer.offerId)
                processOffer(offer.offerId, couponId) { promoCode, endDate ->
                    offersService.syncOfferState(updated, promoCode, endDate)
                }
            }
        }
    }

    /**
     * Replaces the stored offers and their coupons with the guest's offers from [offersUrl]; an offer
     * saved here keeps its saved flag (the service hears
     * only of an unsaved one). A failed call leaves the stored offers as they were.
     */
    suspend fun refreshOffers(offersUrl: String): OpResult<List<OfferEntity>> = withContext(ioDispatcher) {
        // Raised before the network call so observers see loading while the fetch runs; the
        // finally block lowers it even on failure, cancellation or a date parse error.
        loadingState.value = true
        try {
            when (val result = offersService.fetchOffers(offersUrl)) {
                is OpResult.Failure -> result
                is OpResult.Successful -> mutex.withLock {
                    // Saved ids are taken inside the lock and before the wipe, which would
                    // otherwise drop them. A stored saved offer X comes back saved whatever its
                    // pref, and a new offer Y with pref "T" also starts saved.
                    val saved = offersDao.getOffers().filter { it.isSaved }.map { it.offerId }.toSet()
                    val all = AllIntegratedOffersEntities(
                        result.data.map { it.toEntity(it.offerId in saved || it.pref == "T") },
                        result.data.flatMap { it.couponEntities() },
                        result.data.flatMap { it.incentiveEntities() },
                        emptyList()
                    )
                    // The order is wipe, then offers, then coupons.
                    offersDao.refresh()
                    offersDao.insertOffers(all.allOffers)
                    couponDao.insertCoupons(all.coupons)
                    Logger.logDebug("Offers", "Stored ${all.getSummaryString()}")
                    // Returns the freshly mapped entities, not rows read back from the DAO.
                    OpResult.Successful(all.allOffers)
                }
            }
        } finally {
            loadingState.value = false
        }
    }

    /** The offer as the service has it now, with its terms and incentives. */
    suspend fun fetchOffer(offersUrl: String, offerId: String): OpResult<IntegratedOffer> =
        offersService.fetchOffer(offersUrl, offerId)

    /** Accepts the offer at the service, then marks it (and the chosen coupon) accepted here. */
    suspend fun acceptOffer(offersUrl: String, offer: OfferEntity, couponId: String?): OpResult<AcceptDialogInfo> =
        withContext(ioDispatcher) {
            // The service result is returned unchanged; a Failure leaves local rows untouched.
            offersService.acceptOffer(offersUrl, offer.offerId, couponId).also {
                if (it is OpResult.Successful) {
                    offersDao.setOfferAccepted(offer.offerId, true)
                    // A coupon is touched only when the caller chose one.
                    couponId?.let { id -> couponDao.setCouponSuccess(id) }
                }
            }
        }

    /** Trashes the offer at the service, then removes it (and its coupons) here. */
    suspend fun trashOffer(offersUrl: String, offer: OfferEntity): OpResult<Unit> = withContext(ioDispatcher) {
        offersService.trashOffer(offersUrl, offer.offerId).also {
            // Only a Successful result deletes the local offer.
            if (it is OpResult.Successful) offersDao.deleteOffer(offer.offerId)
        }
    }

    /**
     * Parses ISO dates such as "yyyy-MM-dd"; null passes through, and malformed text throws
     * DateTimeParseException out of the mapping.
     */
    private fun String?.startOfDay(): LocalDateTime? = this?.let { LocalDate.parse(it).atStartOfDay() }

    /**
     * Ending at 23:59:59 keeps the offer valid through its whole last day.
     */
    private fun String?.endOfDay(): LocalDateTime? = this?.let { LocalDate.parse(it).atTime(23, 59, 59) }

    /**
     * A null pref or ruleId becomes an empty string and a null property set becomes empty; every
     * entity starts unread and untrashed. hasMultipleCoupons is false for null, zero or one coupon
     * and true for two or more.
     */
    private fun IntegratedOffer.toEntity(isSaved: Boolean) = OfferEntity(
        offerId, displayId, title, description, startDate.startOfDay(), endDate.endOfDay(), source, pref ?: "",
        ruleId ?: "", propertyList ?: emptySet(), status, null, isSaved = isSaved, isRead = false, isTrashed = false,
        isAccepted = accepted, hasMultipleCoupons = (coupons?.size ?: 0) > 1, imageUrl = imageUrl, offerPriority = priority
    )

    /**
     * A coupon with no properties of its own takes the offer's; the offer's start and end dates
     * fill both of the coupon's date pairs.
     */
    private fun IntegratedOffer.couponEntities() = coupons.orEmpty().map {
        CouponEntity(
            it.couponId, offerId, it.title, it.extendedTitle, null, pref, it.description, it.propertyList ?: propertyList,
            null, startDate.startOfDay(), endDate.endOfDay(), startDate.startOfDay(), endDate.endOfDay(), it.status, source
        )
    }

    /** The Salesforce offer's incentives, one group under the offer's group title. */
    fun IntegratedOffer.incentiveEntities(): List<SFIncentiveEntity> {
        // An offer without sfInfo yields no incentives.
        val info = sfInfo ?: return emptyList()
        // Dates are converted in the device's default time zone, so the same instant can map to
        // different local times on different devices.
        fun java.util.Date?.local() = this?.let { LocalDateTime.ofInstant(it.toInstant(), ZoneId.systemDefault()) }
        // Each incentive's list position is stored as its index, and the group title falls back to
        // the offer's title.
        return info.incentives.orEmpty().mapIndexed { index, it ->
            SFIncentiveEntity(
                it.id, index, it.startTime.local(), it.endTime.local(), it.redemptionId, it.propertyList, it.status,
                it.type, it.description, it.validDateMsg, it.bookingStartTime.local(), it.bookingEndTime.local(), it.title,
                it.numberOfMaxRedemptions, it.numberOfRedemptionsUsed, it.hotelTemplateID, it.bookingPhone,
                it.termsAndConditions, offerId, 0, info.numberOfMaxOfferRedemptions, info.numberOfOfferRedemptionsUsed,
                info.numberOfMaxOfferRedemptions, info.numberOfOfferRedemptionsUsed, info.groupTitle ?: title
            )
        }
    }

    companion object {
        /**
         * Five minutes, that is 300,000 milliseconds.
         */
        private val CACHE_TTL_MILLIS = TimeUnit.MINUTES.toMillis(5)
    }
}
