package app.offers.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.M_2
import androidx.lifecycle.S_2
import androidx.lifecycle.viewModelScope
import app.rewards2.PropertyCityAndMarket
import app.rewards2.PropertyFetcher
import kotlinx.coroutines.launch
import offers.sync.OfferRepository

class OffersViewModel2(
    app: Application,
    private val offersRepository: OfferRepository,
    private val getAllPropertyUiModelsUseCase: PropertyFetcher,
) : AndroidViewModel(app) {

   /**
    * Loading starts in viewModelScope when the view model is constructed. It is cancelled when the
    * view model is cleared.
    */
   private val propertyUiModels: M_2<List<PropertyCityAndMarket>> = S_2<List<PropertyCityAndMarket>>().apply {
        viewModelScope.launch {
            val import = getAllPropertyUiModelsUseCase.loadAllProperties();
            n(import)
        }
    }
}
