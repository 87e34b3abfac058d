/*
 * Loads every property from PropertyFetcher once, when the view model is created, and keeps the
 * result behind a read-only LiveData. The load runs in viewModelScope and stores its result with
 * postValue, which may be called from any thread.
 */
package app.offers.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import app.rewards2.PropertyFetcher
import kotlinx.coroutines.launch
import offers.sync.OfferRepository

class OffersViewModel2(
    app: Application,
    private val offersRepository: OfferRepository,
    private val getAllPropertyUiModelsUseCase: PropertyFetcher,
) : AndroidViewModel(app) {

   private val propertyUiModels: LiveData<List<PropertyUiModel>> = MutableLiveData<List<PropertyUiModel>>().apply {
        viewModelScope.launch {
            postValue(getAllPropertyUiModelsUseCase.loadAllProperties())
        }
    }
}
