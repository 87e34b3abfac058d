package app.hosts2

import U7.BaseViewModel2
import androidx.lifecycle.M_2
import androidx.lifecycle.S_2
import androidx.lifecycle.viewModelScope
import app.auth.cache.UserRepository
import app.common.AppUtils
import app.empire.loaders.AttractionRepository
import app.location.CurrentMarketManager
import app.location.LocationController
import com.velverel.playbytr.dataobjects.Host
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import wi.Y_2

class HostListViewModel : BaseViewModel2(), KoinComponent {
  /**
   * Both repositories are resolved through Koin on first use, not at construction.
   */
  private val propertyRepo: Lazy<UserRepository> = inject()
  private val availabilityService: Lazy<AttractionRepository> = inject()

  private fun getAvailabilityService(): AttractionRepository {
    return availabilityService.value
  }

  private fun getPropertyRepo(): UserRepository {
    return propertyRepo.value
  }


  fun refresh() {
    viewModelScope.launch(Y_2.b()) {
      getPropertyRepo().sendLaunchEvent()
    }
  }

  fun loadHosts(): M_2<OpResult<List<Host>>> {
    // A new holder per call; every call starts its own load and sort.
    val hostsLiveData = S_2<OpResult<List<Host>>>()

    viewModelScope.launch(Y_2.b()) {
      val result = getPropertyRepo().cachedServiceData()

      when (result) {
        is OpResult.Successful -> {
          val sortedHosts = sortHosts(result.data)
          hostsLiveData.n(OpResult.Successful(sortedHosts))
        }

        is OpResult.Failure -> {
          // Failures are passed on unchanged and unsorted.
          hostsLiveData.n(result)
        }
      }
    }
    return hostsLiveData
  }

  private fun allPropertiesKey(host: Host): Comparable<*> {
    return host.propCode == "allproperies"
  }

  private fun dominantKey(host: Host): Comparable<*> {
    return host.isAtDominantProperty
  }

  private fun firstNameKey(host: Host): Comparable<*> {
    return host.firstName
  }

  // "All properties" hosts come first, the others follow ordered by distance of their property.
  private suspend fun sortHosts(hosts: List<Host>): List<Host> {
    val location = LocationController.getLatLng()
    val currentMarket = CurrentMarketManager.getCurrentMarket()

    // Without a location or market no distance can be measured, so ordering falls back to the
    // three keys.
    if (location == null || currentMarket == null) {
      // Booleans order false before true, so "allproperies" hosts and dominant-property hosts sort
      // after the rest; first name breaks ties.
      return hosts.sortedWith(compareBy(::allPropertiesKey, ::dominantKey, ::firstNameKey))
    }

    val allProperties = mutableListOf<Host>()
    val dominantPropertyHost = mutableListOf<Pair<Host, PropertyUiModel?>>()

    hosts.forEach { host ->
      if (host.propCode == "allproperies") {
        allProperties.add(host)
      } else {
        dominantPropertyHost.add(Pair(host,getAvailabilityService().property(host.propCode)))
      }
    }

    val sortedProperties = mutableListOf<Host>()
    sortedProperties.addAll(allProperties)

    sortedProperties.addAll(
      dominantPropertyHost.sortedWith(Comparator { o1, o2 ->

        compareValues(AppUtils.distanceBetween(location, o1.second?.latLng), AppUtils.distanceBetween(location, o2.second?.latLng))

      }).map { it.first }.toMutableList()
    )

    return sortedProperties
  }


}
