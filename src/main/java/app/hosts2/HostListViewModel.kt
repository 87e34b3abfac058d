/*
 * Loads hosts from the repository off the main thread and hands them, reordered, to observers
 * through a new LiveData for each request. The order depends on whether a device location and a
 * current market are both known. If either is missing, the hosts are sorted by three keys.
 * Otherwise "allproperies" hosts lead, and the rest are ranked by the distance from the device to
 * their property, which is looked up through the property fetcher.
 */
package app.hosts2

import app.base.BaseViewModel2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.hosts.HostsRepository
import app.common.AppUtils
import app.rewards2.PropertyFetcher
import app.location.CurrentMarketManager
import app.location.LocationController
import com.velverel.playbytr.dataobjects.Host
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlinx.coroutines.Dispatchers

class HostListViewModel : BaseViewModel2(), KoinComponent {
  private val hostsRepository: Lazy<HostsRepository> = inject()
  private val propertyFetcher: Lazy<PropertyFetcher> = inject()

  private fun getPropertyFetcher(): PropertyFetcher {
    return propertyFetcher.value
  }

  private fun getHostsRepository(): HostsRepository {
    return hostsRepository.value
  }


  /**
   * This only empties the repository and posts nothing, so a caller that wants fresh data must
   * call loadHosts again afterwards.
   */
  fun refresh() {
    viewModelScope.launch(Dispatchers.IO) {
      getHostsRepository().clear()
    }
  }

  /**
   * The returned LiveData holds no value until the coroutine posts one. A Failure is passed on as
   * it came; a success is passed on with its list reordered by sortHosts.
   */
  fun loadHosts(): LiveData<OpResult<List<Host>>> {
    val hostsLiveData = MutableLiveData<OpResult<List<Host>>>()

    viewModelScope.launch(Dispatchers.IO) {
      val result = getHostsRepository().getHosts()

      when (result) {
        is OpResult.Successful -> {
          val sortedHosts = sortHosts(result.data)
          hostsLiveData.postValue(OpResult.Successful(sortedHosts))
        }

        is OpResult.Failure -> {
          hostsLiveData.postValue(result)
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
    val currentMarket = CurrentMarketManager.currentMarket

    // compareBy applies the keys in turn, and Boolean keys order false before true. So hosts whose
    // propCode is not "allproperies" come first, then non-dominant hosts before dominant ones,
    // then hosts ordered by first name.
    if (location == null || currentMarket == null) {
      return hosts.sortedWith(compareBy(::allPropertiesKey, ::dominantKey, ::firstNameKey))
    }

    val allProperties = mutableListOf<Host>()
    val dominantPropertyHost = mutableListOf<Pair<Host, PropertyUiModel?>>()

    val properties = getPropertyFetcher().loadAllProperties()
    hosts.forEach { host ->
      if (host.propCode == "allproperies") {
        allProperties.add(host)
      } else {
        // A host whose propCode matches no loaded property is paired with null.
        dominantPropertyHost.add(Pair(host, properties.firstOrNull { it.propCode == host.propCode }))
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
