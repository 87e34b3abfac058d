/*
 * Drives find my room from the config held in the session store. The config's property codes,
 * narrowed to those the map settings enable, decide dorvoMexEnabled and which loaded properties
 * become availableHotels. loadHotelMappings then fetches the rooms-to-elevator mapping on the IO
 * dispatcher and pairs it with the hotels it is passed. selectHotel and updateRoomNumber feed
 * buttonVisibility, findHotel and findPropertyMapping look up a code in a loaded HotelMappingInfo,
 * and the track methods send analytics events.
 */
package viewmodels

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flags.SessionStore
import app.push.PushTagManager
import app.rewards2.PropertyFetcher
import com.velverel.playbytr.attractions.model.RoomsToElevatorProperty
import com.velverel.playbytr.dataobjects.PBTRAtriusMapSettings
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.instantapp.findmyroom.model.FindMyRoomErrorReason
import com.velverel.playbytr.instantapp.findmyroom.model.FindMyRoomLaunchSource
import com.velverel.playbytr.instantapp.findmyroom.model.HotelMappingInfo
import com.velverel.playbytr.responses.ConfigResponse
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.retrofitnetwork.errorhandling.VelverelError
import com.velverel.playbytr.retrofitnetwork.serviceapis.DynamicServiceApi
import com.velverel.playbytr.urbanairship.EventProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Find my room: the hotels the config names for it (those with an enabled map), the chosen hotel and
 * room number, and the hotels' rooms-to-elevator mapping from the address the config gives.
 */
class FindMyRoomViewModel(
    private val context: Context,
    private val sessionStore: SessionStore,
    private val propertyFetcher: PropertyFetcher,
    private val dynamicServiceApi: DynamicServiceApi,
) : ViewModel() {
    val dorvoMexEnabled = MutableLiveData<Boolean>()
    val availableHotels = MutableLiveData<List<PropertyUiModel>>()
    val roomsToElevatorLiveData = MutableLiveData<OpResult<HotelMappingInfo>>()
    val selectedHotel = MutableLiveData<PropertyUiModel?>()
    val roomNumber = MutableLiveData<String?>()

    /** The find button shows once a hotel is chosen and a room number typed. */
    val buttonVisibility = MediatorLiveData(false).apply {
        // Recomputed whenever either source changes, reading both current values; a room number of
        // only spaces keeps the button hidden.
        val update = { value = selectedHotel.value != null && !roomNumber.value.isNullOrBlank() }
        addSource(selectedHotel) { update() }
        addSource(roomNumber) { update() }
    }

    /**
     * Reads the config's find-my-room codes and the map settings afresh on each call, keeping a
     * code only where the settings enable it and find it valid.
     */
    private fun mappedPropertyCodes(context: Context): List<String> {
        val settings = PBTRAtriusMapSettings.getAtriusMapSettings(context)
        return ConfigResponse.getFindMyRoomAvailableProperties(sessionStore).filter { settings.propertyCodeIsEnabledAndIsValid(it) }
    }

    /** The map is on when a find-my-room hotel of the config has an enabled map. */
    fun onCriticalApiCallsLoaded() {
        dorvoMexEnabled.value = mappedPropertyCodes(context).isNotEmpty()
    }

    fun loadMapData(context: Context) {
        // The codes are read before the coroutine starts; each loaded property is kept if its
        // propCode equals any code ignoring case, e.g. code "abc" keeps a property "ABC".
        val codes = mappedPropertyCodes(context)
        viewModelScope.launch {
            availableHotels.value = propertyFetcher.loadAllProperties().filter { hotel -> codes.any { it.equals(hotel.propCode, true) } }
        }
    }

    fun loadHotelMappings(hotels: List<PropertyUiModel>) {
        viewModelScope.launch {
            // The blocking execute() runs on the IO dispatcher, and the result is set back on the
            // main thread once withContext returns.
            roomsToElevatorLiveData.value = withContext(Dispatchers.IO) {
                // A missing URL throws into the catch below, so it, a failed or empty response and
                // any thrown exception all end as OpResult.Failure.
                try {
                    val url = ConfigResponse.getFindMyRoomRoomsToElevatorMappingUrl(sessionStore)
                        ?: throw IllegalStateException("The config gives no rooms-to-elevator mapping")
                    val response = dynamicServiceApi.getRoomsToElevatorMapping(url).execute()
                    val mapping = response.body()
                    if (response.isSuccessful && mapping != null) {
                        OpResult.Successful(HotelMappingInfo(hotels, mapping))
                    } else {
                        OpResult.Failure(VelverelError("Rooms-to-elevator mapping: HTTP ${response.code()}"))
                    }
                } catch (e: Exception) {
                    OpResult.Failure(VelverelError("Rooms-to-elevator mapping: $e"))
                }
            }
        }
    }

    /**
     * Matches ignoring case and skips any entry of availableHotels that is not a PropertyUiModel;
     * null when none matches.
     */
    fun findHotel(propCode: String, data: HotelMappingInfo): PropertyUiModel? =
        data.availableHotels.filterIsInstance<PropertyUiModel>().firstOrNull { it.propCode.equals(propCode, true) }

    fun findPropertyMapping(propCode: String?, data: HotelMappingInfo): RoomsToElevatorProperty? =
        data.roomToElevatorMapping.properties.firstOrNull { it.property.equals(propCode, true) }

    fun selectHotel(hotel: PropertyUiModel) {
        selectedHotel.value = hotel
    }

    fun updateRoomNumber(room: String) {
        roomNumber.value = room
    }

    /**
     * Reads the selected hotel at call time, so the event carries a null propertyCode when no
     * hotel is chosen.
     */
    fun trackError(reason: FindMyRoomErrorReason) {
        PushTagManager.trackEvent(
            "findMyRoomError",
            EventProperty("errorReason", reason.analyticString),
            EventProperty("propertyCode", selectedHotel.value?.propCode),
        )
    }

    fun trackLaunch(source: FindMyRoomLaunchSource, property: String) {
        PushTagManager.trackEvent("findMyRoomLaunch", EventProperty("source", source.value), EventProperty("propertyCode", property))
    }
}
