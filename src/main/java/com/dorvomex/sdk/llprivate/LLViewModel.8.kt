package com.dorvomex.sdk.llprivate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvomex.sdk.llpublic.LLVenueFiles
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class LLViewModel(
    // Dispatches several actions at once
    val dispatchMultipleActions: (List<LLAction>) -> Unit
) : ViewModel() {

    internal val searchController = SearchController(this)

    var activityIsVisible: Boolean = false

    // ---------------------------------------------------------------------------------------------
    // MapboxLLMapView state
    // ---------------------------------------------------------------------------------------------

    lateinit var mapboxMap: MapboxMap

    // ---------------------------------------------------------------------------------------------
    // LLState management
    // ---------------------------------------------------------------------------------------------
    lateinit var llState: MutableLiveData<LLState>

    fun initLLViewModelState() {
        // This replaces the LiveData object itself, so anything observing the previous instance
        // stops getting updates.
        llState = MutableLiveData(llPrivateDI().initialLLStateCreator.createInitialState())
    }

    fun llStateIsNotInitialized(): Boolean {
        return !this::llState.isInitialized
    }

    // ---------------------------------------------------------------------------------------------
    // Getters
    // ---------------------------------------------------------------------------------------------
    fun getRenderedOrdinal(): Int {
        // Requires initLLViewModelState to have run and a non-null state value, otherwise this
        // throws.
        return llState.value!!.renderedOrdinal
    }

    @Suppress("RedundantNullableReturnType")
    fun getMapboxCenter(): LatLng {
        // Returns a copy of the current camera target
        val cameraPosition = mapboxMap.getCameraPosition()
        val latLng = cameraPosition.target
        var mapboxCenter = LatLng(latLng.latitude , latLng.longitude)
        return mapboxCenter
    }

    fun dispatchActionInitGrabFoodOrderingFinish() {
        dispatchAction(LLAction.InitGrabFoodOrderingFinish)
    }

    private var isPollingForDynamicPOIsInProgress = false
    fun maybeBeginPollingForDynamicPOIs() {
        // Only one polling loop may run per view model. The flag is never cleared, so later calls
        // do nothing and the loop runs until viewModelScope is cancelled.
        if (isPollingForDynamicPOIsInProgress) {
            return
        } else {
            isPollingForDynamicPOIsInProgress = true
            viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {
                while (true) {
                    // While llState is unset or the activity is hidden, the poll is skipped but
                    // the loop keeps waiting and retrying.
                    if (!llStateIsNotInitialized() && activityIsVisible) { // in other words if llState is initialized
                        llState.value?.let { state ->
                            state.venue?.let { venue ->
                                state.poisByID?.let { poisByID ->
                                    if (venue.hasDynamicPOIs && venue.hasDynamicSecurityWaitTimePOIs) {
                                        updateDynamicPOIs(
                                            llConfig().requireAccountID(),
                                            venue.id,
                                            poisByID,
                                            llState.value!!.pois!!,
                                            { updatedPOIs ->
                                                dispatchAction(LLAction.UpdateDynamicPOIs(updatedPOIs))
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // Polls every 15 seconds, counted from the end of each pass, including skipped
                    // ones.
                    delay(15000)
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Asset loading wrappers
    // ---------------------------------------------------------------------------------------------
    private suspend fun loadMapboxBackgroundAndMaybeCacheToDisk(venueID: String, assetVersion: String, venueFiles: LLVenueFiles): String {
        // The background asset is keyed by the venue ID itself, where levels use their level ID.
        return loadJSONAssetKeyAndMaybeCacheToDisk(venueID, assetVersion,venueID, venueFiles)
    }
    suspend fun loadLevelFeatureCollectionAndMaybeCacheToDisk(venueID: String, assetVersion: String, levelID: String, venueFiles: LLVenueFiles): String {
        return loadJSONAssetKeyAndMaybeCacheToDisk(venueID, assetVersion, levelID, venueFiles)
    }

    // ---------------------------------------------------------------------------
    // Side effects
    // ---------------------------------------------------------------------------
    private suspend fun proximitySearchSideEffect() {
        // Requires a non-null state with proximitySearchQuery set, otherwise this throws.
        llState.value!!.apply {
            searchController.proximitySearch(
                proximitySearchQuery!!
            )
        }
    }
}
