/*
 * Loads featured restaurants, events and activities through three fetchers and passes the results
 * to publishing helpers along with the single featuredList LiveData. Each load method launches a
 * coroutine in viewModelScope, which is cancelled when the ViewModel is cleared. Each load also
 * takes the mutex for its own category, so two loads of one kind run one after another while loads
 * of different kinds may overlap. A Success value is cast to a card list, filtered with
 * filterValidCards and published. An empty filtered list or a Failure is published as null
 * instead, and a null type or filter makes the load do nothing.
 */
package app.targets.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel2
import app.livedata.liveDataOf
import app.prirezo.ui.ITargetCard
import app.prirezo.ui.filterValidCards
import app.util3.Logger
import com.velverel.playbytr.prirezo.repo.TargetRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import prirezo.featured.FeaturedActivitiesFetcher
import prirezo.featured.FeaturedEventsFetcher
import prirezo.featured.FeaturedRestaurantsFetcher

class TargetViewModel(
    private val getTargetRestaurantsUseCase: FeaturedRestaurantsFetcher,
    private val getTargetEventsUseCase: FeaturedEventsFetcher,
    private val getTargetActivitiesUseCase: FeaturedActivitiesFetcher
) : BaseViewModel2() {
    /**
     * The setter is private so only this class can replace the reference, and its initial value is
     * built from an empty card list.
     */
    var featuredList: LiveData<ArrayList<ITargetCard?>> = liveDataOf(ArrayList<ITargetCard?>())
        private set
    private val mediator = MutableLiveData<ArrayList<ITargetCard?>>()
    /**
     * There is one mutex per category: withLock suspends a second call of the same load until the
     * first finishes, so results within one category are published in call order.
     */
    private val restaurantsMutex = Mutex()
    private val eventsMutex = Mutex()
    private val activitiesMutex = Mutex()

    fun loadActivities(activityType: String?) {
        viewModelScope.launch {
            activitiesMutex.withLock {

                // When activityType is null the fetch is skipped, nothing is published, and the
                // lock is released as the block ends.
                activityType?.let {
                    when (val result = getTargetActivitiesUseCase.fetchFeaturedActivities(it)) {
                        is TargetRepository.TargetResult.Success<*> -> {
                            // The Success value is untyped, so it is cast to a card list and
                            // copied into a new ArrayList; a value that is not a List throws
                            // ClassCastException here.
                            val actList = ArrayList<ITargetCard?>(result.value as List<ITargetCard?>)
                            val filteredActList = filterValidCards(actList)

                            // For example, if five cards are fetched and filterValidCards keeps
                            // none, the empty result is published as null, exactly as a failure
                            // would be.
                            if (filteredActList.isNotEmpty())
                                publishActivities(featuredList, filteredActList)
                            else publishActivities(featuredList, null)

                            // Logs the size of featuredList's current value, not the size of the
                            // filtered list.
                            Logger.logDebug(
                                "targets",
                                "Fetched Activities array size: ${featuredList.value?.size}"
                            )
                        }

                        is TargetRepository.TargetResult.Failure -> {
                            // A Failure is handled like an empty result: null is published and the
                            // message is only logged, not rethrown.
                            publishActivities(featuredList, null)
                            Logger.logDebug(
                                "targets",
                                "Failed to fetch featured activities. Exception: ${result.message}"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Follows the same flow as loadActivities but publishes through publishEventsOrRestaurants and
     * locks eventsMutex, so it never waits on an activities load.
     */
    fun loadEvents(eventType: String?) {
        viewModelScope.launch {
            eventsMutex.withLock {
                eventType?.let {
                    when (val result = getTargetEventsUseCase.fetchFeaturedEvents(it)) {
                        is TargetRepository.TargetResult.Success<*> -> {
                            val eventsList = ArrayList<ITargetCard?>(result.value as List<ITargetCard?>)
                            val filteredEventsList = filterValidCards(eventsList)

                            if (filteredEventsList.isNotEmpty())
                                publishEventsOrRestaurants(featuredList, filteredEventsList)
                            else publishEventsOrRestaurants(featuredList, null)

                            Logger.logDebug(
                                "targets",
                                "Fetched Events array size: ${featuredList.value?.size}"
                            )
                        }

                        is TargetRepository.TargetResult.Failure -> {
                            publishEventsOrRestaurants(featuredList, null)
                            Logger.logDebug(
                                "targets",
                                "Failed to fetch featured events. Exception: ${result.message}"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Shares publishEventsOrRestaurants with loadEvents but holds its own mutex, so a restaurant
     * load and an event load can publish in either order.
     */
    fun loadRestaurants(filter: String?) {
        viewModelScope.launch {
            restaurantsMutex.withLock {

                filter?.let {
                    when (val result = getTargetRestaurantsUseCase.fetchFeaturedRestaurants(it)) {
                        is TargetRepository.TargetResult.Success<*> -> {
                            val restaurantList = ArrayList<ITargetCard?>(result.value as List<ITargetCard?>)
                            val filteredRestaurantList = filterValidCards(restaurantList)

                            if (filteredRestaurantList.isNotEmpty()) publishEventsOrRestaurants(
                                featuredList, filteredRestaurantList
                            )
                            else publishEventsOrRestaurants(featuredList, null)

                            Logger.logDebug(
                                "targets",
                                "Fetched Restaurant array size: ${featuredList.value?.size}"
                            )
                        }

                        is TargetRepository.TargetResult.Failure -> {
                            publishEventsOrRestaurants(featuredList, null)
                            Logger.logDebug(
                                "targets",
                                "Failed to fetch featured restaurants. Exception: ${result.message}"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Publishes null directly on the caller's thread, outside any coroutine or mutex, so a load
     * that is still running may publish after it.
     */
    fun clearFeatured() {
        publishEventsOrRestaurants(
            featuredList, null
        )
    }

}
