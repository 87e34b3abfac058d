/*
 * Loads one restaurant by ID through the use case and exposes the outcome as read-only LiveData.
 * startFetchRestaurant launches the load on the IO dispatcher, while fetchRestaurant can be
 * awaited from another coroutine.
 */
package app.reservation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.empire.loaders.GetSingleRestaurantByIdUseCase
import kotlinx.coroutines.launch
import app.base.BaseViewModel2
import kotlinx.coroutines.Dispatchers

class RestaurantLookupViewModel(
    private val getSingleRestaurantByIdUseCase: GetSingleRestaurantByIdUseCase
) : BaseViewModel2() {

    /**
     * This is declared as LiveData but built as MutableLiveData; results reach it only through
     * postResult.
     */
    private val restaurantLiveData: LiveData<Any?> = MutableLiveData<Any?>()

    fun getRestaurantLiveData(): LiveData<Any?> = restaurantLiveData

    suspend fun fetchRestaurant(restaurantId: String, updateFromNetwork: Boolean) {
        restaurantLiveData.postResult(
            getSingleRestaurantByIdUseCase.execute(restaurantId, updateFromNetwork)
        )
    }


    /**
     * Takes 'restaurantId' to fetch the details
     */
    fun startFetchRestaurant(restaurantId: String?, updateFromNetwork: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null ID still launches the coroutine, but the coroutine does nothing and the
            // LiveData keeps its last value.
            restaurantId?.let {
                fetchRestaurant(it, updateFromNetwork)
            }
        }
    }

}
