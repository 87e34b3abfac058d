/*
 * Keeps state for an offers screen on top of BaseViewModel. It starts a background load of all
 * properties as soon as it is built, and holds a US-style date formatter, a default call-to-action
 * value and a set of S_2 fields for offers, errors, loading, login, coupons and offer details. The
 * property load runs in viewModelScope, so it is cancelled when the view model is cleared. Most
 * fields start with no value, while the login, online and signed-in ones get starting values at
 * construction.
 */
package app.offers.viewmodel

import android.app.Application
import androidx.lifecycle.M_2
import androidx.lifecycle.S_2
import androidx.lifecycle.viewModelScope
import app.auth.cache.UserRepository
import app.common.AppUtils
import app.rewards2.PropertyCityAndMarket
import app.rewards2.PropertyFetcher
import base.BaseViewModel
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.network.environment.Environment
import com.velverel.playbytr.offers.models.Coupons
import com.velverel.playbytr.offers.models.Offer
import com.velverel.playbytr.offers.models.OfferDetailsMainCTA
import kotlinx.coroutines.launch
import links.LinksDao
import offers.sync.OfferRepository
import java.time.format.DateTimeFormatter

class OffersMainViewModel(
    private val app: Application,
    private val offersRepo: OfferRepository,
    private val linksDao: LinksDao,
    private val getAllPropertyUiModelsUseCase: PropertyFetcher,
    private val userRepo: UserRepository,
    private val authRepo: AuthRepository,
    private val environment: Environment,

    ) : BaseViewModel(app) {

    /**
     * The load is launched inside apply while the object is being constructed, so it starts before
     * any caller reads this field. The loaded list is passed to n from inside the coroutine.
     */
    private val propertyUiModels: M_2<List<PropertyCityAndMarket>> = S_2<List<PropertyCityAndMarket>>().apply {
        viewModelScope.launch {
            val import = getAllPropertyUiModelsUseCase.loadAllProperties();
            n(import)
        }
    }

    companion object {
        const val GRID_SPAN = 8
    }

    /**
     * The pattern MM/dd/yyyy with the US locale gives a two-digit month and day and a four-digit
     * year, whatever the device locale is.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("MM/dd/yyyy", AppUtils.usLocale)

    /**
     * The default call-to-action starts with a null first argument and both flags set to false.
     */
    private val ctaDetails = OfferDetailsMainCTA(null, false, false)
    private val offersLiveData = S_2<List<Offer>>()
    private val errorLiveData = S_2<Int>()
    private val detailsLiveData = S_2<Offer>()
    private val loadingLiveData = S_2<Boolean?>()
    private val refreshLiveData = S_2<Boolean?>()
    private val ctaLiveData = S_2<OfferDetailsMainCTA>()
    /**
     * Login, online and signed-in start as false, true and false before any data arrives.
     */
    private val loggedInLiveData = S_2<Boolean>().apply { n(false) }
    private val onlineLiveData = S_2<Boolean?>().apply { n(true) }
    private val selectedOfferLiveData = S_2<Offer?>()
    private val signedInLiveData = S_2<Boolean?>().apply { n(false) }
    private val promoLiveData = S_2<String>()
    private val bannerLiveData = S_2<String?>()
    private val couponLiveData = S_2<Coupons?>()
    private val reservationLiveData: M_2<String?> = S_2<String?>()
    private val statusLiveData = S_2<String?>()
    private val priceLiveData: M_2<String?> = S_2<String?>()
    private val dateLiveData = S_2<String?>()
    private val locationLiveData: M_2<String?> = S_2<String?>()
    private val detailLiveData: M_2<String?> = S_2<String?>()

}
