package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velverel.playbytr.offers.db.entity.CouponEntity
import kotlinx.coroutines.launch
import offers.sync.OfferRepository

/** The coupons (choices) of one multi-coupon offer, from the stored offers. */
class CouponListViewModel(private val offersRepository: OfferRepository) : ViewModel() {
    private val coupons = MutableLiveData<List<CouponEntity>?>()

    /** The coupons loaded last, null before any. */
    fun couponList(): LiveData<List<CouponEntity>?> = coupons

    fun couponsForOffer(offerId: String): LiveData<List<CouponEntity>?> {
        viewModelScope.launch { coupons.value = offersRepository.getCouponsByOfferId(offerId) }
        return coupons
    }
}
