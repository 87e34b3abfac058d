package g5

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.rewards3.RewardsRepository
import app.uimapper.RestaurantMapper
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import kotlinx.coroutines.Dispatchers

/** One restaurant by its id, from the rewards experiences API, as the booking screens show it. */
class RestaurantRepository(private val rewardsRepository: RewardsRepository) {
    /** The restaurant's UI model (null when the answer holds none), or the request's failure. */
    fun getRestaurant(restaurantId: String, destinationId: String, isFromEmpire: Boolean): LiveData<OpResult<*>> =
        liveData(Dispatchers.IO) {
            emit(
                when (val result = rewardsRepository.fetchRestaurant(restaurantId)) {
                    is OpResult.Successful -> OpResult.Successful(result.data?.mRestaurants?.firstOrNull()?.let { RestaurantMapper.toUiModel(it) })
                    is OpResult.Failure -> result
                },
            )
        }
}
