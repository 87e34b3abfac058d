package offers.sync

import androidx.lifecycle.LiveData
import app.flags.SessionStore
import app.offers.dao.CouponDao
import app.offers.dao.OcrmRewardsDao
import app.offers.dao.OfferDao
import app.offers.dao.SfIncentivesDao
import app.offers.service.SyncCoordinator
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.offers.db.entity.CouponEntity
import com.velverel.playbytr.offers.db.entity.OfferEntity
import java.time.LocalDateTime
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
    private val mutex = Mutex()

    fun clearOffers() {
        // Runs on appScope, so this returns before the refresh finishes.
        appScope.launch(ioDispatcher) {
            offersDao.refresh()
        }
    }

    suspend fun getSuccessfulCoupon(offerId: String): CouponEntity? =
        withContext(ioDispatcher) {
            // Null when the DAO returns null or when no coupon has status "SUCCESS"; the first
            // match wins.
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
            // Holding the mutex makes these reads wait for one another.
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
            val offer = getOfferById(offerId) ?: return@withContext
            // An offer with an empty id is skipped.
            if (offer.offerId.isEmpty()) return@withContext
            val coupon = if (couponId != null) {
                getCouponById(couponId)
            } else {
                getCouponsByOfferId(offerId)?.firstOrNull()
            }
            // Property and end date fall back to the offer independently, so the two values may
            // come from different sources.
            val promoCode = coupon?.propertyList?.firstOrNull() ?: offer.propertyList.firstOrNull()
            val endDate: LocalDateTime? = coupon?.validEndDate ?: offer.validEndDate
            // If either value is missing, nothing is synced.
            if (promoCode != null && endDate != null) {
                saveWithDate(promoCode, endDate)
            }
        }

    /** Sets the saved state of an offer; an unsaved offer has its coupons removed and is synced. */
    suspend fun updateOfferSavedState(offer: OfferEntity, saved: Boolean, couponId: String?) {
        withContext(ioDispatcher) {
            offersDao.setOfferFlag(offer.offerId, saved)
            // Re-read after setting the flag so the check and the sync use the stored state; if
            // the offer is not found, nothing is deleted or synced.
            val updated = getOfferById(offer.offerId)
            if (updated != null && !updated.isSaved) {
                couponDao.deleteCouponsByOfferId(offer.offerId)
                // Coupons for this offer were deleted just above, so with a null couponId the
                // fallback lookup in processOffer should find none of them, and the offer's own
                // property list and end date are used.
                processOffer(offer.offerId, couponId) { promoCode, endDate ->
                    offersService.syncOfferState(updated, promoCode, endDate)
                }
            }
        }
    }

    companion object {
        private val CACHE_TTL_MILLIS = TimeUnit.MINUTES.toMillis(5)
    }
}
