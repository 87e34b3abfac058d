/*
 * Hosts the Mapbox map for one venue and turns shared view-model state into map changes. Public
 * methods such as showVenue, showPOI, showDirections and showMarker dispatch LLAction values to
 * the activity-scoped LLViewModel. initUIObservers watches boolean "in progress" LiveData flags;
 * when one turns true, the matching block renders sources, layers, markers, highlights or camera
 * moves and usually dispatches the paired Finish action. Camera moves are not applied at once:
 * they are queued in cameraChangesBuffer and drained by a Timer one change per animation period,
 * and the map's camera-idle listener dispatches their Finish actions. showVenue must come first:
 * it resets state, builds a fresh MapView and registers the observers, and every wrapped public
 * call throws until state reports initialization complete.
 */
package com.dorvomex.sdk.llpublic

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.dorvomex.sdk.R
import com.dorvomex.sdk.llprivate.*
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.camera.CameraUpdate
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.MapStrictMode
import com.mapbox.mapboxsdk.module.http.HttpRequestUtil
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.location.LocationComponentActivationOptions
import com.mapbox.mapboxsdk.location.LocationComponentOptions
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.Style
import com.mapbox.mapboxsdk.style.layers.Layer
import com.mapbox.mapboxsdk.style.expressions.Expression
import com.mapbox.android.gestures.MoveGestureDetector
import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource
import java.util.ArrayDeque
import java.util.Timer
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Implements LLUIObserver itself so it can put itself first in llUIObservers and get its
 * initUIObservers called alongside the child fragments'.
 */
class LLLocusMapsFragment: Fragment(), LLUIObserver {

    // Model / ViewModel
    internal val llViewModel: LLViewModel by activityViewModels()

    /**
     * Parent view into which initMapView puts a new MapView each time showVenue runs, after
     * removing any earlier one.
     */
    private lateinit var llMapViewContainer: ViewGroup
    /**
     * Stays null until showVenue; the lifecycle overrides forward to it with ?. so they do nothing
     * before a venue is shown.
     */
    var mapView: MapView? = null

    /**
     * Assigned only when doShowAboutOnShake is set; onDestroyView reads it only when
     * shakeSensorListener is non-null, which is set in the same branch.
     */
    private lateinit var sensorManager: SensorManager
    /**
     * Smoothed running change in acceleration magnitude; only this value is compared with the
     * shake threshold.
     */
    private var sensorAcceleration: Float = 0f
    /**
     * Magnitude of the newest accelerometer reading.
     */
    private var sensorAccelerationCurrent: Float = 0f
    /**
     * Magnitude of the reading before the newest one; the difference of the two feeds
     * sensorAcceleration.
     */
    private var sensorAccelerationLast: Float = 0f
    /**
     * Kept so onDestroyView can unregister exactly the listener that was registered; stays null
     * when shake detection is off.
     */
    private var shakeSensorListener: SensorEventListener? = null

    // Layout
    private lateinit var llLevelStatus: View
    /**
     * Label inside llLevelStatus that updateLevelStatusMaybe and the theme code write to.
     */
    private lateinit var llLevelStatusTextView: TextView

    /**
     * Set only inside the style-loaded callback; code that reaches it before the style has loaded
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var structureLabelsSource: GeoJsonSource
    /**
     * Replaced in full by changeMapboxSourceForOrdinal whenever a new ordinal is rendered.
     */
    private lateinit var levelSource: GeoJsonSource
    /**
     * Holds navigation line features; an empty collection clears every line.
     */
    private lateinit var navigationSource: GeoJsonSource

    /**
     * Filled by initViewIDs and walked by initAllUIObservers; a showVenue before onViewCreated
     * would find it uninitialized.
     */
    private lateinit var llUIObservers: List<LLUIObserver>

    /**
     * FIFO queue written by the pan, zoom and fit observers on the UI thread and read by the Timer
     * thread; every access is wrapped in synchronized on the deque itself.
     */
    private val cameraChangesBuffer = ArrayDeque<CameraChanges>()
    /**
     * Created in initCameraPositionBuffer and cancelled and nulled in onDestroyView.
     */
    private var cameraTimer: Timer? = null

    /**
     * Built in onViewCreated; invoked only when analytics debouncing is not turned off in config.
     */
    private lateinit var debounceReportMapImpressionAnalyticsEventFunction: (LLAction.LogMapImpressionAnalyticsEvent, CoroutineScope) -> Unit

    private val myLocationButtonViewController = MyLocationButtonViewController(this)

    /**
     * Throws NullPointerException when the LiveData has no value yet, so callers must run only
     * after the view model state exists.
     */
    fun llState(): LLState {
        return llViewModel.llState.value!!
    }

    /**
     * Destination comes first and origin second; entries that are null or not a POI are dropped,
     * so a path from a plain location to a POI highlights one polygon.
     */
    private fun actionForHighlightingNavigationPOIPolygons(origin: LLLocation?, destination: LLLocation?): LLAction {
        return LLAction.HighlightPOIPolygonsStart(listOf(destination, origin).mapNotNull { it as? POI })
    }

    /**
     * Built once from the state when the style loads; nothing here updates it later.
     */
    private fun addMapboxSourceForBackground() {
        val geoJSONFeatureCollection = createFeatureCollectionForBackground(llState())
        val backgroundSource = GeoJsonSource("llBackgroundSource", geoJSONFeatureCollection)
        llViewModel.mapboxMap.style!!.addSource(backgroundSource)
    }

    /**
     * The source holds no data until the first RenderCurrentOrdinal pass calls
     * changeMapboxSourceForOrdinal.
     */
    private fun addMapboxSourceForLevels() {
        // Start initially with an empty feature collection
        levelSource = GeoJsonSource("llOrdinalSource")
        // The !! assumes the style has already loaded; this is only called from the style-loaded
        // callback.
        val style = llViewModel.mapboxMap.style!!
        style.addSource(levelSource)
    }

    /**
     * Filled later by renderNavigationLinesForFeatures.
     */
    private fun addMapboxSourceForNavigation() {
        // Start initially with an empty feature collection
        navigationSource = GeoJsonSource("llNavSource")
        val style = llViewModel.mapboxMap.style!!
        style.addSource(navigationSource)
    }

    /**
     * The source is added to the style empty and only then given its data.
     */
    private fun addMapboxSourceForStructureLabels() {
        val geoJSONFeatureCollection = createFeatureCollectionForStructureLabels(llState())
        structureLabelsSource = GeoJsonSource("llBuildingLabelsSource")
        llViewModel.mapboxMap.style!!.addSource(structureLabelsSource)
        structureLabelsSource.setGeoJson(geoJSONFeatureCollection)
    }

    /**
     * Requires llUITheme to be set in the state; the !! throws otherwise.
     */
    private fun applyLLUITheme() {
        val llState = llViewModel.llState.value!!
        val llUITheme = llState.llUITheme!!
        applyLLUIThemeToLevelStatus(llUITheme, llLevelStatus, llLevelStatusTextView)
        myLocationButtonViewController.applyLLUITheme(llUITheme)
    }

    /**
     * Merges the venue's features for the ordinal, drops section features, and replaces everything
     * in levelSource, so no feature from an earlier ordinal remains.
     */
    private fun changeMapboxSourceForOrdinal(ordinal: Int) {
        val geoJSONFeatureCollectionForIndoors = mergeFeatureCollectionsForOrdinal(llState(), ordinal)
        val mergedFilteredGeoJSONFeatureCollectionForIndoors = filterOutSectionFeatures(geoJSONFeatureCollectionForIndoors)
        levelSource.setGeoJson(mergedFilteredGeoJSONFeatureCollectionForIndoors)
    }

    /**
     * Matches by prefix, so it removes the fixed IDs used by showMarkersOnMap and any ID that
     * extends them. Layers go before sources, so no layer still points at a source when that
     * source is removed.
     */
    private fun clearMarkersFromMap() {
        // remove all markers layers
        llViewModel.mapboxMap.style!!.layers.forEach { layer ->
            val layerId = layer.id
            if(layerId.startsWith("llCustomMarkersLayer")) {
                llViewModel.mapboxMap.style!!.removeLayer(layer)
            }
        }

        // remove all markers sources
        llViewModel.mapboxMap.style!!.sources.forEach { source ->
            val sourceId = source.id
            if(sourceId.startsWith("llCustomMarkersSource")) {
                llViewModel.mapboxMap.style!!.removeSource(source)
            }
        }
    }

    /**
     * Returns the smallest top edge among the visible bottom sheets and the map's own bottom, in
     * the map's parent coordinates. A hidden container counts as +infinity so it never wins:
     * search top 1400, levels hidden, POI sheet top 1100, map bottom 1800 gives 1100. The !!
     * lookups throw if any of the three child fragments is absent.
     */
    private fun computeEffectiveBottomOfMap(): Float {
        val llSearchFragmentContainer = childFragmentManager.findFragmentById(R.id.llSearchFragmentContainer)!!
        val llSearchFragmentContainerViewGroup: ViewGroup = llSearchFragmentContainer.view as ViewGroup
        val llLevelsSelectorFragmentContainer = childFragmentManager.findFragmentById(R.id.llLevelsSelectorFragmentContainer)!!
        val llLevelsFragmentContainerViewGroup: ViewGroup = llLevelsSelectorFragmentContainer.view as ViewGroup
        val llPOIFragmentContainer = childFragmentManager.findFragmentById(R.id.llPOIFragmentContainer)!!
        val llPOIFragmentContainerViewGroup: ViewGroup = llPOIFragmentContainer.view as ViewGroup

        val searchHandleViewGroup = llSearchFragmentContainerViewGroup.findViewById<View>(R.id.llSearchBottomSheetLayout)
        val levelSelectorViewGroup = llLevelsFragmentContainerViewGroup.findViewById<View>(R.id.llLevelSheetLayout)
        val searchPOIVgViewGroup = llPOIFragmentContainerViewGroup.findViewById<View>(R.id.llPOIViewBottomSheetLayout)

        // Visibility is read from the fragment's root view, but the top edge comes from the
        // bottom-sheet layout inside it.
        val searchHandleTop = if(llSearchFragmentContainerViewGroup.visibility == View.VISIBLE) searchHandleViewGroup.top.toFloat() else Float.POSITIVE_INFINITY
        val levelSelectorTop = if(llLevelsFragmentContainerViewGroup.visibility == View.VISIBLE) levelSelectorViewGroup.top.toFloat() else Float.POSITIVE_INFINITY
        val poiBottomSheetTop = if(llPOIFragmentContainerViewGroup.visibility == View.VISIBLE) searchPOIVgViewGroup.top.toFloat() else Float.POSITIVE_INFINITY
        val effectiveBottomOfMap = minOf(
            searchHandleTop,
            levelSelectorTop,
            poiBottomSheetTop,
            mapView!!.bottom.toFloat()
        )
        return effectiveBottomOfMap
    }

    /**
     * Needs zoomRadius in the state (the !! throws otherwise) and uses the venue's default
     * latitude together with the map's current pixel size.
     */
    private fun convertRadiusToZoomBasedOnState(): Double {
        return convertRadiusToZoom(
            requireContext(),
            llState().zoomRadius!!,
            llViewModel.mapboxMap.width.toDouble(),
            llViewModel.mapboxMap.height.toDouble(),
            getDefaultLatLng(llState()).latitude
        )
    }

    /**
     * Starts from the camera position at the moment of the call and overrides only non-null
     * fields, so a zoom-only change keeps the current centre and a pan-only change keeps the
     * current zoom.
     */
    private fun createCameraPositionUpdate(cameraPositionChanges: CameraChanges.CameraPositionChanges): CameraUpdate {
        val cameraPositionBuilder = CameraPosition.Builder(llViewModel.mapboxMap.cameraPosition)
        if (cameraPositionChanges.target != null) {
            cameraPositionBuilder.target(cameraPositionChanges.target)
        }
        if (cameraPositionChanges.zoom != null) {
            cameraPositionBuilder.zoom(cameraPositionChanges.zoom)
        }
        return CameraUpdateFactory.newCameraPosition(cameraPositionBuilder.build())
    }

    /**
     * Exhaustive over the sealed CameraChanges, so a new subclass will not compile until it is
     * handled here.
     */
    private fun createCameraUpdate(cameraChanges: CameraChanges): CameraUpdate {
        return when (cameraChanges) {
            is CameraChanges.CameraPositionChanges -> createCameraPositionUpdate(cameraChanges)
            is CameraChanges.CameraBoundsChanges -> createCameraBoundsUpdate(cameraChanges)
        }
    }

    /**
     * The default location engine is turned off; the puck moves only through the
     * forceLocationUpdate call in the set-current-location observer.
     */
    private fun enableLocationComponent(style: Style) {
        val locationPlugin = LocationComponentOptions
            .builder(llConfig().requireApplicationContext())
            .build()

        val locationComponentActivationOptions = LocationComponentActivationOptions
            .builder(llConfig().requireApplicationContext(), style)
            .useDefaultLocationEngine(false)
            .locationComponentOptions(locationPlugin)
            .build()

        // Get an instance of the component
        val locationComponent = llViewModel.mapboxMap.locationComponent

        // Activate with a built LocationComponentActivationOptions object
        locationComponent.activateLocationComponent(locationComponentActivationOptions)

        // Enable to make component visible
        setMapboxLocationComponentIsLocationComponentEnabled(true)

        // Set the component's camera mode
        locationComponent.setCameraMode(8)

        // Set the component's render mode
        locationComponent.setRenderMode(4)
    }

    /**
     * Runs when the MapView finishes rendering. The initial pan and zoom is skipped if config
     * forbids it. The base-map, current-location and current-ordinal actions are dispatched next.
     * The coroutine dispatches InitializeFinish and then polls every 50 ms until isInitialized
     * turns true before it reports progress 1.0. Because the loop suspends,
     * PrepareInBackgroundStart does not wait for initialization to finish.
     */
    private fun finishInitialization() {
        if(!llConfig().preventInitialPanAndZoom) {
            llViewModel.dispatchMultipleActions(actionsForPanAndZoomToDefault(llState(), false))
        }
        llViewModel.dispatchAction(LLAction.RenderBaseMapFinish)
        // Starts with no known location, which the set-current-location observer turns into a
        // disabled puck and a hidden follow-me button.
        llViewModel.dispatchMultipleActions(actionsForSettingCurrentLocation(null, "Unknown"))
        llViewModel.dispatchAction(LLAction.RenderCurrentOrdinalStart)
        viewLifecycleOwner.lifecycleScope.launch(llFaultTolerantCoroutineExceptionHandler) {
            llViewModel.dispatchAction(LLAction.InitializeFinish)
            while (!llState().isInitialized) {
                delay(50)
            }
            val msgForProgress = "Map rendered"
            val fractionCompleteForProgress = 1.0
            llViewModel.dispatchAction(LLAction.UpdateInitializationProgress(fractionCompleteForProgress, msgForProgress))
        }
        llViewModel.dispatchAction(LLAction.PrepareInBackgroundStart)
    }

    /**
     * Finds the level matching the rendered ordinal, or the building's default level; the !!
     * throws if the building yields neither.
     */
    private fun handleBuildingTap(building: Building) {
        //// case where a building feature is tapped
        // figure out what level we're on
        val level: Level = lookupLevelInBuildingForOrdinalOrBuildingDefault(building, llViewModel.renderedOrdinal)!!
        // The camera target and the full camera position are passed separately so the actions can
        // compute a move relative to where the map is now.
        llViewModel.dispatchMultipleActions(
            actionsForTappingBuildingLabel(
                llState(),
                level,
                llViewModel.mapboxMap.cameraPosition.target,
                llViewModel.mapboxMap.cameraPosition
            )
        )
    }

    /**
     * Taps on POIs are ignored while the directions summary is shown, so tapping the map cannot
     * replace the route screen.
     */
    private fun handlePOITap(poi: POI) {
        // case where a POI feature is tapped
        val llState = llViewModel.llState.value!!
        if (!llState.isDirectionsSummaryDisplayed) {
            val actionsForPOITapped = ArrayList<LLAction>()
            val cameraPosition = llViewModel.mapboxMap.cameraPosition
            actionsForPOITapped.addAll(actionsForPOITapped(poi, cameraPosition))
            llViewModel.dispatchMultipleActions(actionsForPOITapped)
        }
    }

    /**
     * Each observer registers its own LiveData observers; this one is first in the list.
     */
    private fun initAllUIObservers() {
        // Init all UI Observers
        for(llUIObserver in llUIObservers) {
            llUIObserver.initUIObservers()
        }
    }

    /**
     * Every timer tick takes at most one queued change, so changes play one per
     * cameraAnimationDurationMilliseconds. With a 500 ms period, three quick pans start about 0,
     * 500 and 1000 ms apart. The CameraUpdate is built on the timer thread, and the camera is
     * applied on the UI thread.
     */
    private fun initCameraPositionBuffer() {
        val cameraTimerTask = LLFaultTolerantTimerTask {
            val cameraChanges = synchronized(cameraChangesBuffer) { cameraChangesBuffer.poll() }
            if(cameraChanges != null) {
                val cameraUpdate = createCameraUpdate(cameraChanges)
                activity?.runOnUiThread {
                    // If the update would leave the camera where it already is, Mapbox sees no
                    // movement and sends no idle event, so idle handling is called here directly;
                    // otherwise the Pan/Zoom Finish actions would stay pending.
                    if(llViewModel.mapboxMap.cameraPosition != cameraUpdate.getCameraPosition(llViewModel.mapboxMap)){
                        setCameraPosition(cameraUpdate, cameraChanges.doAnimate)
                    } else {
                        maybeDispatchActionsForCameraIdle()
                    }
                } ?: run {
                    Log.d("dorvomex", "Skipped setting map camera position because activity null")
                    // Still report the camera as idle so pending camera actions get finished
                    maybeDispatchActionsForCameraIdle()
                }
            }
        }
        // Starts at once and repeats at the animation duration; java.util.Timer rejects a period
        // that is not positive, so the config value must be greater than zero.
        cameraTimer = Timer().also { it.schedule(cameraTimerTask, 0L, llConfig().cameraAnimationDurationMilliseconds) }
    }

    /**
     * Stops and destroys the MapView from an earlier showVenue before replacing it, so showVenue
     * can run more than once without leaking map instances.
     */
    private fun initMapView() {
        mapView?.let { previousMapView ->
            previousMapView.onStop()
            previousMapView.onDestroy()
        }
        llMapViewContainer.removeAllViews()

        mapView = MapView(requireContext())

        mapView!!.setContentDescription("llMapView")

        llMapViewContainer.addView(mapView)
        // Passing null means no saved map state is restored into the new view.
        mapView!!.onCreate(null)
        // Started by hand because the fragment may already be past onStart, and its own onStart
        // would then never reach this new view.
        mapView!!.onStart()
        initMapViewListeners()
    }

    private fun initMapViewListeners() {
        initMapViewOnDidFailLoadingMapListener()
        initMapViewOnDidFinishLoadingMapListener()
    }

    /**
     * Each completed render of this MapView calls finishInitialization.
     */
    private fun initMapViewOnDidFinishLoadingMapListener() {
        mapView!!.addOnDidFinishRenderingMapListener(LLFaultTolerantOnDidFinishRenderingMapListener { finishInitialization() })
    }

    /**
     * The map is stored in the view model first, because the style, listener and compass code
     * below all read it from there.
     */
    private fun initMapboxMap(mapboxMap: MapboxMap) {
        llViewModel.mapboxMap = mapboxMap
        initMapboxMapStyle()
        initMapboxMapListeners()
        // Moves the compass to the start edge, vertically centred.
        llViewModel.mapboxMap.uiSettings.setCompassGravity(Gravity.START or Gravity.CENTER_VERTICAL)
    }

    private fun initMapboxMapListeners() {
        initMapboxOnMapClickListener()
        initMapboxOnCameraIdleListener()
        initMapboxOnMoveListener()
    }

    /**
     * Runs inside the style-loaded callback; the four sources exist only after this, and the
     * lateinit source fields are assigned here.
     */
    private fun initMapboxMapSources() {
        addMapboxSourceForBackground()
        addMapboxSourceForLevels()
        addMapboxSourceForStructureLabels()
        addMapboxSourceForNavigation()
    }

    /**
     * The raw style JSON is rewritten with account, venue, asset version, dark mode and theme
     * rules before loading. The location component and sources are added only after the style
     * reports loaded.
     */
    private fun initMapboxMapStyle() {
        val style = transformMapboxStyle(
            llState().mapboxStyleJSON!!,
            llConfig().darkMode,
            llState().mapBoxThemeRules!!
        )
        llViewModel.mapboxMap.setStyle(Style.Builder().fromJson(style), LLFaultTolerantOnStyleLoaded { style: Style ->
            // Map is set up and the style has loaded. Now you can add data or make other map adjustments
            enableLocationComponent(style)
            initMapboxMapSources()
            // The callback passed to LLFaultTolerantOnStyleLoaded returns Unit, so the block ends
            // with it explicitly.
            Unit
        })
    }

    /**
     * Repeated map-impression events within 2000 ms collapse into one dispatched action.
     */
    private fun initReportMapImpressionDebounceFunction() {
        debounceReportMapImpressionAnalyticsEventFunction = debounceFunctionFactory(2000L, DispatchActionFunction(llViewModel))
    }

    /**
     * Only registers a listener when the About-on-shake option is set; otherwise sensorManager
     * stays unassigned.
     */
    private fun initSensorManager() {
        // Monitor shake events when configured to show About dialog on shake
        if(llConfig().doShowAboutOnShake) {
            sensorManager = llConfig().requireApplicationContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
            // Computes the magnitude of the three axes and feeds the change into a decaying sum
            // (old times 0.9 plus the new delta). If the previous magnitude is 9.8, the new one is
            // 22 and the sum was 0, then delta is 12.2 and the sum is 12.2, which is above 12, so
            // ShowAboutDialogStart is dispatched. A phone lying still gives deltas near 0 and the
            // sum decays toward 0.
            val gListener = LLFaultTolerantSensorEventListener(SensorAccuracyListener) { event ->
                val eventValues = event!!.values
                val x = eventValues[0]
                val y = eventValues[1]
                val z = eventValues[2]
                // The old current value must move to last before the new reading overwrites
                // current, or delta would always be zero.
                sensorAccelerationLast = sensorAccelerationCurrent
                sensorAccelerationCurrent = sqrt((x * x + y * y + z * z).toDouble()).toFloat()
                val delta = sensorAccelerationCurrent - sensorAccelerationLast
                sensorAcceleration = sensorAcceleration * 0.9f + delta
                if (sensorAcceleration > 12) {
                    llViewModel.dispatchAction(LLAction.ShowAboutDialogStart)
                }
            }
            shakeSensorListener = gListener
            // Normal sensor delay; the listener stays registered until onDestroyView.
            sensorManager.registerListener(gListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    /**
     * Views are looked up first because the location button controller and the observer list
     * depend on them. Each child container must hold a fragment that implements LLUIObserver; an
     * empty container or another fragment type makes the cast throw.
     */
    private fun initViewIDs() {
        llMapViewContainer = requireView().findViewById(R.id.llMapViewContainer)
        llLevelStatus = requireView().findViewById(R.id.llLevelStatus)
        llLevelStatusTextView = requireView().findViewById(R.id.llLevelStatusTextView)

        myLocationButtonViewController.initViewIDs()

        // childFragmentManager throws if the fragment is not attached, so detachment is checked
        // first and reported with a clearer message.
        if(isAdded) {
            llUIObservers = listOf(
                this,
                childFragmentManager.findFragmentById(R.id.llSearchFragmentContainer) as LLUIObserver,
                childFragmentManager.findFragmentById(R.id.llNavigationInputFragmentContainer) as LLUIObserver,
                childFragmentManager.findFragmentById(R.id.llNavigationSecurityLaneSelectionFragmentContainer) as LLUIObserver,
                childFragmentManager.findFragmentById(R.id.llNavigationNoRouteFoundDialogFragmentContainer) as LLUIObserver,
                childFragmentManager.findFragmentById(R.id.llNavigationDirectionsSummaryFragmentContainer) as LLUIObserver,
                childFragmentManager.findFragmentById(R.id.llNavigationRouteGuidanceFragmentContainer) as LLUIObserver,
                childFragmentManager.findFragmentById(R.id.llLevelsSelectorFragmentContainer) as LLUIObserver,
                childFragmentManager.findFragmentById(R.id.llPOIFragmentContainer) as LLUIObserver,
                childFragmentManager.findFragmentById(R.id.llAboutDialogFragmentContainer) as LLUIObserver,
            )
        } else {
            throw IllegalStateException("LLLocusMapsFragment must be attached to a FragmentManager")
        }
    }

    /**
     * The buttons exist only in layouts that include them, so each is null-checked. A click hides
     * the result switch, runs the validator, then shows the switch checked with the result; when
     * no validator is registered the result counts as true.
     */
    private fun initVisibleForTestingWidgets() {
        val validateLLState = requireView().findViewById<Button>(R.id.llVisibleForTestingValidateLLState)
        if(validateLLState != null) {
            validateLLState.setOnClickListener(LLFaultTolerantClickListener{ view: View ->
                requireView().findViewById<Switch>(R.id.llVisibleForTestingLLStateValidated)?.apply {
                    visibility=View.GONE
                }
                val llStateValidated = llPrivateDI().llStateValidator?.validateLLState(llState()) ?: true
                requireView().findViewById<Switch>(R.id.llVisibleForTestingLLStateValidated)?.apply{
                    visibility=View.VISIBLE
                    isChecked = llStateValidated
                }
            })
        }

        val validateMapboxState = requireView().findViewById<Button>(R.id.llVisibleForTestingValidateMapboxState)
        if(validateMapboxState != null) {
            validateMapboxState.setOnClickListener(LLFaultTolerantClickListener{ view: View ->
                requireView().findViewById<Switch>(R.id.llVisibleForTestingMapboxStateValidated)?.apply {
                    visibility=View.GONE
                }
                val mapboxStateValidated = llPrivateDI().mapboxStateValidator?.validateMapboxState(llViewModel.mapboxMap, mapView, llState(), llViewModel) ?: true
                requireView().findViewById<Switch>(R.id.llVisibleForTestingMapboxStateValidated)?.apply{
                    visibility=View.VISIBLE
                    isChecked = mapboxStateValidated
                }
            })
        }
    }

    /**
     * A queued camera request: either a centre and/or zoom, or a set of points to fit. Each also
     * says whether to animate.
     */
    sealed class CameraChanges {
        abstract val doAnimate: Boolean

        /**
         * A null target or zoom means keep the camera's current value for that field.
         */
        data class CameraPositionChanges(val target: LatLng?, val zoom: Double?, override val doAnimate: Boolean) : CameraChanges()
        data class CameraBoundsChanges(val latLngs: List<LatLng>, override val doAnimate: Boolean) : CameraChanges()
    }

    /**
     * One switch turns Mapbox strict mode, HTTP logging and failed-URL printing on or off
     * together.
     */
    private fun mapboxLogging(turnOn: Boolean) {
        MapStrictMode.setStrictModeEnabled(turnOn)
        HttpRequestUtil.setLogEnabled(turnOn)
        HttpRequestUtil.setPrintRequestUrlOnFailure(turnOn)
    }

    /**
     * Always asks for the map-impression check, then adds one Finish per recorded in-progress
     * operation of each kind. With pansInProgress 2 and zoomsInProgress 1 it dispatches
     * MaybeLogMapImpressionAnalyticsEventStart, PanFinish, PanFinish, ZoomFinish in one batch.
     */
    private fun maybeDispatchActionsForCameraIdle() {
        val llAction = ArrayList<LLAction>(listOf(LLAction.MaybeLogMapImpressionAnalyticsEventStart))
        if(llState().isPanInProgress.value == true) {
            repeat(llState().pansInProgress) {
                llAction.add(LLAction.PanFinish)
            }
        }
        if(llState().isZoomInProgress.value == true) {
            repeat(llState().zoomsInProgress) {
                llAction.add(LLAction.ZoomFinish)
            }
        }
        if(llState().isPanAndZoomInProgress.value == true) {
            repeat(llState().panAndZoomsInProgress) {
                llAction.add(LLAction.PanAndZoomFinish)
            }
        }
        if(llState().isFitPOIBoundsInProgress.value == true) {
            repeat(llState().fitPOIBoundsInProgress) {
                llAction.add(LLAction.FitPOIBoundsFinish)
            }
        }
        llViewModel.dispatchMultipleActions(llAction)
    }

    /**
     * Uses the first rendered feature carrying buildingIdToShow. Returns null when there is none,
     * when the value is missing, or when lookupBuildingById finds no match; the venue must be
     * loaded (!!).
     */
    private fun maybeGetTappedBuilding(renderedFeatures: List<Feature>): Building? {
        val mapFeature = renderedFeatures.firstOrNull { feature ->
            feature.hasProperty("buildingIdToShow")
        }
        if(mapFeature != null) {
            val buildingId = mapFeature.getProperty("buildingIdToShow")?.asString
            if(buildingId != null) {
                val buildIngIds = llState().venue!!.buildings
                return lookupBuildingById(buildIngIds, buildingId)
            }
        }
        return null
    }

    /**
     * Matches the first rendered feature with a custom-marker-id against the state's markers by
     * ID; null if no feature or no marker matches.
     */
    private fun maybeGetTappedMarker(renderedFeatures: List<Feature>): Marker? {
        val markerFeature = renderedFeatures.firstOrNull { feature ->
            feature.hasProperty("custom-marker-id")
        }
        if(markerFeature != null) {
            val markerId = markerFeature.getProperty("custom-marker-id")?.asString
            if(markerId != null) {
                return llState().markers.firstOrNull { marker ->
                    markerId == marker.id
                }
            }
        }
        return null
    }

    /**
     * Only features whose aiLayer is exactly "poi" count; the id property is then looked up in
     * poisByID, which must be loaded (!!).
     */
    private fun maybeGetTappedPOI(renderedFeatures: List<Feature>): POI? {
        val mapFeature = renderedFeatures.firstOrNull { feature ->
            feature.hasProperty("aiLayer") && "poi" == feature.getStringProperty("aiLayer")
        }
        if (mapFeature != null) {
            val poiId = mapFeature.getProperty("id")?.asString
            if(poiId != null) {
                return lookupPOIById(llState().poisByID!!, poiId)
            }
        }
        return null
    }

    /**
     * A selected POI is reported alone; otherwise the IDs come from entities rendered inside the
     * map rectangle, cut at computeEffectiveBottomOfMap so that anything under an open bottom
     * sheet is left out.
     */
    private fun maybeLogAnalyticsMapImpressionEvent() {
        // Use the selected POI if any, otherwise the entities visible on the map
        val poiIDs: List<String> = llState().selectedPOI
            ?.let { listOf(it.id) }
            ?: let {
                getVisibleEntityIDs(
                    llViewModel.mapboxMap,
                    RectF(mapView!!.left.toFloat(), mapView!!.top.toFloat(), mapView!!.right.toFloat(), computeEffectiveBottomOfMap())
                )
            }
        val actionLogMapImpressionAnalyticsEvent = LLAction.LogMapImpressionAnalyticsEvent(poiIDs)
        // By default the event goes through the debounce function in a lifecycle coroutine, which
        // ends when the view is destroyed; config can send it at once instead.
        if(!llConfig().doPreventDebouncingAnalyticsEvents) {
            viewLifecycleOwner.lifecycleScope.launch(llFaultTolerantCoroutineExceptionHandler) {
                debounceReportMapImpressionAnalyticsEventFunction.invoke(actionLogMapImpressionAnalyticsEvent, this)
            }
        } else {
            llViewModel.dispatchAction(actionLogMapImpressionAnalyticsEvent)
        }
    }

    /**
     * Compares the current zoom with the zoom of the default radius, Z. Below 0.95·Z the map zooms
     * back to the default. Above Z it picks the building nearest the centre. Between the two it
     * clears the selected level. With Z = 17: zoom 15 zooms in (15 < 16.15), zoom 18 checks
     * buildings, and zoom 16.5 clears the level.
     */
    private fun maybeZoomInToDefaultOrChangeLevel() {
        // Figure out, where the map actually is
        val defaultZoomRadius = getDefaultZoomRadius(llState())
        val zoomWhenAtDefaultZoom = convertRadiusToZoom(
            requireContext(),
            defaultZoomRadius,
            llViewModel.mapboxMap.width.toDouble(),
            llViewModel.mapboxMap.height.toDouble(),
            getDefaultLatLng(llState()).latitude
        )
        val zoomWhenAtDefaultZoomSlightlyLessThan = .95 * zoomWhenAtDefaultZoom
        if(zoomWhenAtDefaultZoomSlightlyLessThan > llViewModel.mapboxMap.cameraPosition.zoom) {
            // iff map's is currently zoomed in less than default zoom, zoom in to default
            llViewModel.dispatchAction(LLAction.ZoomStart(defaultZoomRadius, true))
        } else {
            if(zoomWhenAtDefaultZoom < llViewModel.mapboxMap.cameraPosition.zoom) {
                val selectedLevel = llState().selectedLevel
                val currentLevelsBuilding = selectedLevel?.building
                val buildings = llState().venue!!.buildings
                // findClosestBuilding may return null when no building qualifies, which clears the
                // level instead of choosing one.
                val closestBuilding = findClosestBuilding(buildings, llViewModel.mapboxMap.cameraPosition.target)
                if(closestBuilding == null) {
                    // No building nearby, clear the selected level
                    llViewModel.dispatchAction(LLAction.ChangeLevelStart(null))
                } else if(currentLevelsBuilding != closestBuilding) {
                    // Uses the level at the rendered ordinal in the new building, or that
                    // building's default; the !! throws if neither exists.
                    val level: Level = lookupLevelInBuildingForOrdinalOrBuildingDefault(closestBuilding, llState().renderedOrdinal)!!
                    llViewModel.dispatchMultipleActions(
                        actionsForChangingLevelAndZoomingToSearchResultsOrBuildingCenter(
                            llState(),
                            level,
                            llViewModel.mapboxMap.cameraPosition.target,
                            llViewModel.mapboxMap.cameraPosition,
                            false,
                            true
                        )
                    )
                }
            } else {
                // Near the default zoom: clear the selected level
                if(llState().selectedLevel != null) {
                    llViewModel.dispatchAction(LLAction.ChangeLevelStart(null))
                }
            }
        }
    }

    /**
     * Reports the current position (null if unknown) and the selected level, converted to public
     * types, to the optional listener.
     */
    private fun notifyPositionChanged() {
        llPublicDI().onPositionChangedListener?.onPositionChanged(
            llState().currentLocation?.latLng?.let {
                LLLatLng(it)
            },
            levelToLLLevel(llState().selectedLevel)
        )
    }

    /**
     * Each popBackStack call removes one layer of UI state; the loop repeats until
     * hasBackStackItems reports nothing left.
     */
    private fun popBackStackBackToMainScreen() {
        while(hasBackStackItems()) {
            popBackStack()
        }
    }

    /**
     * Gate for public API calls: throws IllegalStateException before initialization finishes. When
     * asked, it first returns to the main screen and hides the keyboard, so the call starts from a
     * clean UI.
     */
    private fun publicAPIWrapper(doPopBackStack: Boolean, publicAPIFunction: () -> Unit) {
        if(!llState().isInitialized) {
            throw IllegalStateException("LLLocusMapsFragment should not be called until LLDependencyInjector.onInitializationProgressListener receives fractionComplete equal to PROGRESS_BAR_FRACTION_FINISH")
        }
        if(doPopBackStack) {
            popBackStackBackToMainScreen()
            hideKeyboard(requireView())
        }
        publicAPIFunction.invoke()
    }

    /**
     * Draws one line per accessibility type, with the state's selected type drawn as highlighted
     * and the others plain. The origin node is always taken from the Direct path, and getValue
     * throws if that path is absent.
     */
    private fun renderNavLinesForDirectionsSummary() {
        val originNavNode = getOriginNavNodeForNavPathOrIfNoneDefaultToOrigin(
            llState(),
            llState().navPathsByNavAccessibilityType!!.getValue(NavAccessibilityType.Direct)
        )
        val features = ArrayList<Feature>()
        for((navAccessibilityType, navPath) in llState().navPathsByNavAccessibilityType!!) {
            if(llState().navAccessibilityType == navAccessibilityType) {
                features.addAll(convertEdgesToFeatureCollection(originNavNode, navPath, true))
            } else {
                features.addAll(convertEdgesToFeatureCollection(originNavNode, navPath, false))
            }
        }
        renderNavigationLinesForFeatures(features)
    }

    /**
     * Route guidance draws only the current nav path, always highlighted.
     */
    private fun renderNavLinesForRouteGuidance() {
        val navPath = llState().currentNavPath
        val originNavNode = getOriginNavNodeForNavPathOrIfNoneDefaultToOrigin(llState(), navPath)
        // Show new NavPath
        val features = convertEdgesToFeatureCollection(originNavNode, navPath, true)
        renderNavigationLinesForFeatures(features)
    }

    /**
     * Keeps only the line features on the rendered ordinal and applies the map theme before
     * replacing the source; an empty list removes all lines.
     */
    private fun renderNavigationLinesForFeatures(features: List<Feature>) {
        val featureCollection = FeatureCollection.fromFeatures(features)

        // Setting the source data
        val navigationFeatures = navigationFeaturesForOrdinal(featureCollection, llViewModel.renderedOrdinal)
        val navigationFeaturesWithMapTheme = applyMapTheme(llState(), navigationFeatures)
        navigationSource.setGeoJson(navigationFeaturesWithMapTheme)
    }

    /**
     * The animation lasts exactly one timer period, so the next queued change starts about when
     * this one ends. Without animation the position is applied directly, and a null result from
     * getCameraPosition leaves the camera unchanged.
     */
    private fun setCameraPosition(cameraUpdate: CameraUpdate, doAnimate: Boolean) {
        if (doAnimate) {
            llViewModel.mapboxMap.animateCamera(cameraUpdate, llConfig().cameraAnimationDurationMilliseconds.toInt())
        } else {
            val cameraPosition = cameraUpdate.getCameraPosition(llViewModel.mapboxMap)
            if(cameraPosition != null) {
                llViewModel.mapboxMap.cameraPosition = cameraPosition
            }
        }
    }

    /**
     * Registers one image per marker on the rendered ordinal (ID built from the marker ID), then
     * adds one source and one symbol layer with fixed IDs. The layer takes each feature's
     * custom-marker-image property as its icon name. Overlap and placement are ignored so markers
     * always draw. The show-markers observer clears the previous source and layer first, because
     * these IDs are reused; with no markers nothing is added.
     */
    private fun showMarkersOnMap() {
        if(llState().markers.isNotEmpty()) {
            val filteredMarkers = llState().markers.filter { marker ->
                llState().renderedOrdinal == marker.ordinal
            }
            val markerFeatures = filteredMarkers.map { marker ->
                val customMarkerImageID = "llMapboxCustomMarkersImageID-${marker.id}"

                // Marker images are added before the source and layer that use them
                llViewModel.mapboxMap.style!!.addImage(customMarkerImageID, marker.bitmap)

                createFeatureForCustomMarker(marker, customMarkerImageID)
            }

            // Markers
            val style = llViewModel.mapboxMap.style!!
            style.addSource(
                GeoJsonSource("llCustomMarkersSource",
                    FeatureCollection.fromFeatures(markerFeatures)
                )
            )
            llViewModel.mapboxMap.style!!.addLayer(
                SymbolLayer("llCustomMarkersLayer",
                    /* sourceId= */"llCustomMarkersSource")
                    .withProperties(
                        PropertyFactory.iconImage(
                            Expression.get(
                                Expression.literal("custom-marker-image")
                            )
                        ),
                        PropertyFactory.iconAllowOverlap(true),
                        PropertyFactory.iconIgnorePlacement(true)
                    )
            )
        }
    }

    /**
     * Account ID, venue ID and asset version come from config and state; the venue must be loaded
     * (!!).
     */
    private fun transformMapboxStyle(
        rawStyleJSON: String,
        darkMode: Boolean,
        mapBoxThemeRules: Map<Boolean, Map<String, Map<String, Any>>>
    ): String {
        val partnerAccountID = llConfig().requireAccountID()
        val venueID = llState().venue!!.id
        val assetVersion = llState().venue!!.assetVersion
        return transformStyleJSON(partnerAccountID, venueID, assetVersion, rawStyleJSON, darkMode, mapBoxThemeRules)
    }

    /**
     * For each style layer that has selection rules under its ID, every valid rule builds an
     * expression, passes it through the blank-literal workaround and sets it on the rule's
     * property. getValue throws if a rule names a property with no factory.
     */
    private fun updateLayersSelectionFilter(prepareSelectionExpression: (layer: Layer, rule: MapboxLayerPropertySelectionRule) -> Expression) {
        llViewModel.mapboxMap.style!!.layers.forEach { layer ->
            llState().mapBoxLayerPropertySelectionRules?.get(layer.id)?.run {
                filter {
                    rule -> rule.isValid(true)
                }.forEach { rule ->
                    val propertyValueFactory = propertyNamesToPropertyValues.getValue(rule.property)
                    layer.setProperties(
                        propertyValueFactory(
                            workAroundMapboxErrorForBlankLiteralExpressions(
                                prepareSelectionExpression(layer, rule)
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns false while state is uninitialized, so it can run before a venue loads. Otherwise
     * true when any secondary screen is open or the search field holds text; these are the same
     * conditions popBackStack undoes.
     */
    fun hasBackStackItems(): Boolean {
        // Make sure initialized before reading LLState
        return !llViewModel.llStateIsNotInitialized() && (
            llState().isMaximizedSearchScreenDisplayed ||
                llState().isLevelsSelectorDisplayed ||
                llState().isPOIViewDisplayed ||
                llState().isNavigationInputDisplayed ||
                llState().isSecurityLaneSelectionDisplayed ||
                llState().isDirectionsSummaryDisplayed ||
                llState().isRouteGuidanceDisplayed ||
                isSearchFieldPopulated(llState())
            )
    }

    /**
     * Each "in progress" flag is observed for the view's lifetime. False is ignored; true runs the
     * map work and usually dispatches the paired Finish. The pan, zoom, pan-and-zoom and
     * fit-bounds blocks only queue a camera change; their Finish actions come later from
     * maybeDispatchActionsForCameraIdle.
     */
    override fun initUIObservers() {
        // Observers for LLState
        llViewModel.llState.value!!.isApplyLLUIThemeToLLLocusMapsFragmentInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isApplyLLUIThemeToLLLocusMapsFragmentInProgress: Boolean ->
                if (!isApplyLLUIThemeToLLLocusMapsFragmentInProgress) return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                applyLLUITheme()
                llViewModel.dispatchAction(LLAction.ApplyLLUIThemeToLLLocusMapsFragmentFinish)
            })

        // Rendering the base map attaches to the map asynchronously; no Finish is sent here,
        // because finishInitialization dispatches RenderBaseMapFinish after the first render.
        llViewModel.llState.value!!.isRenderBaseMapInProgress
            .observe(viewLifecycleOwner, LLFaultTolerantObserver { isRenderBaseMapInProgress: Boolean ->
                if (!isRenderBaseMapInProgress) return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                renderBaseMap()
            })

        llViewModel.llState.value!!.isMaybeLogMapImpressionAnalyticsEventInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isMaybeLogMapImpressionAnalyticsEventInProgress: Boolean ->
                if (!isMaybeLogMapImpressionAnalyticsEventInProgress) {
                    return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                }
                maybeLogAnalyticsMapImpressionEvent()
                llViewModel.dispatchAction(LLAction.MaybeLogMapImpressionAnalyticsEventFinish)
            })

        llViewModel.llState.value!!.isRemoveNavigationLinesInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isRemoveNavigationLinesInProgress: Boolean ->

                if (!isRemoveNavigationLinesInProgress
                ) {
                    return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                }
                removeNavLinesForMainScreen()
                llViewModel.dispatchAction(LLAction.RemoveNavigationLinesFinish)
            })

        llViewModel.llState.value!!.isUpdateMainLevelStatusInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isUpdateMainLevelStatusInProgress: Boolean ->

                if (!isUpdateMainLevelStatusInProgress
                ) {
                    return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                }
                updateLevelStatusMaybe(llViewModel, llLevelStatus, llLevelStatusTextView)
                llViewModel.dispatchAction(LLAction.UpdateMainLevelStatusFinish)

            })

        llViewModel.llState.value!!.isRenderCurrentOrdinalInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isRenderCurrentOrdinalInProgress: Boolean ->

                if (!isRenderCurrentOrdinalInProgress
                ) {
                    return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                }
                // Reads the ordinal from the view model rather than from LLState.
                changeMapboxSourceForOrdinal(llViewModel.renderedOrdinal)
                llViewModel.dispatchAction(LLAction.RenderCurrentOrdinalFinish)

            })

        llViewModel.llState.value!!.isHighlightPOIsStart.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isHighlightPOIsStart: Boolean ->
                if (!isHighlightPOIsStart) return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                // Needs highlightedPOIs in the state; the !! throws if it is null.
                desaturateMapAndHighlightPOIs(llState().highlightedPOIs!!)
                llViewModel.dispatchAction(LLAction.HighlightPOIsFinish)
            })

        llViewModel.llState.value!!.isDehighlightPOIsStart.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isDehighlightPOIsStart: Boolean ->
                if (!isDehighlightPOIsStart) return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                // Both dehighlight paths apply the same de-desaturate rule to every layer.
                dedesaturateMapAndDehighlightPOIs()
                llViewModel.dispatchAction(LLAction.DehighlightPOIsFinish)
            })

        llViewModel.llState.value!!.isHighlightPOIPolygonsInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isHighlightPOIPolygonsInProgress: Boolean ->
                if (!isHighlightPOIPolygonsInProgress) return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                highlightPOIPolygons(llViewModel.llState.value!!.highlightedPOIPolygons)
                llViewModel.dispatchAction(LLAction.HighlightPOIPolygonsFinish)
            })

        llViewModel.llState.value!!.isDehighlightPOIPolygonsInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isDehighlightPOIPolygonsInProgress: Boolean ->
                if (!isDehighlightPOIPolygonsInProgress) return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                dedesaturateMapAndDehighlightPOIs()
                llViewModel.dispatchAction(LLAction.DehighlightPOIPolygonsFinish)
            })

        llViewModel.llState.value!!.isShowMarkersInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isShowMarkersInProgress: Boolean ->
                if (!isShowMarkersInProgress) return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                // The old markers are removed before new ones are added, because showMarkersOnMap
                // reuses fixed source and layer IDs.
                clearMarkersFromMap()
                showMarkersOnMap()
                llViewModel.dispatchAction(LLAction.ShowMarkersFinish)
            })

        llViewModel.llState.value!!.isHideMarkerInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isHideMarkerInProgress: Boolean ->
                if (!isHideMarkerInProgress) return@LLFaultTolerantObserver
                // clear markers from map
                clearMarkersFromMap()
                llViewModel.dispatchAction(LLAction.HideMarkersFinish)
            }
        )

        // Draws the route lines, highlights the origin and destination POI polygons, then
        // finishes.
        llViewModel.llState.value!!.isRenderNavigationDirectionsSummaryMapInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isRenderNavigationDirectionsSummaryMapInProgress: Boolean ->

                if (!isRenderNavigationDirectionsSummaryMapInProgress) {
                    return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                }
                // [Change map] Renders map for navigation directions summary
                renderNavLinesForDirectionsSummary()
                // Passes destination then origin, matching the parameter order of
                // actionForHighlightingNavigationPOIPolygons.
                llViewModel.dispatchAction(
                    actionForHighlightingNavigationPOIPolygons(
                        llState().destination,
                        llState().origin
                    )
                )
                llViewModel.dispatchAction(LLAction.RenderNavigationDirectionsSummaryMapFinish)
            })

        llViewModel.llState.value!!.isRenderNavigationRouteGuidanceMapInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isRenderNavigationRouteGuidanceMapInProgress: Boolean ->

                if (!isRenderNavigationRouteGuidanceMapInProgress) {
                    return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                }
                // [Change map] Render map for route guidance
                renderNavLinesForRouteGuidance()
                llViewModel.dispatchAction(
                    actionForHighlightingNavigationPOIPolygons(
                        llState().destination,
                        llState().origin
                    )
                )
                llViewModel.dispatchAction(LLAction.RenderNavigationRouteGuidanceMapFinish)
            })

        // panLatLng must be set when this flag rises; the change only enters the camera queue.
        llViewModel.llState.value!!.isPanInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isPanInProgress: Boolean ->

                if (!isPanInProgress) {
                    return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                }
                val panLatLng = llState().panLatLng!!
                setMapboxCenter(panLatLng, llState().doAnimateCamera) /* Fire and forget */
            })

        llViewModel.llState.value!!.isZoomInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isZoomInProgress: Boolean ->

                if (!isZoomInProgress
                ) {
                    return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                }
                // The radius in state becomes a zoom level from the map's current size and the
                // default latitude.
                val zoom: Double = convertRadiusToZoomBasedOnState()
                setMapboxZoom(zoom, llState().doAnimateCamera) /* Fire and forget */
            })

        llViewModel.llState.value!!.isPanAndZoomInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isPanAndZoomInProgress: Boolean ->

                if (!isPanAndZoomInProgress) {
                    return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                }
                val panLatLng = llState().panLatLng!!
                val zoom: Double = convertRadiusToZoomBasedOnState()
                setMapboxCenterAndZoom(panLatLng, zoom, llState().doAnimateCamera)
            })

        llViewModel.llState.value!!.isFitPOIBoundsInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isFitPOIBoundsInProgress: Boolean ->

                if (!isFitPOIBoundsInProgress) {
                    return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                }
                val zoomBoundsLatLngs = llState().zoomBoundsLatLngs!!
                setMapboxFitBounds(zoomBoundsLatLngs, llState().doAnimateCamera)
            })

        // Works only when the location component is active. With no location it hides the puck and
        // the follow-me button. Otherwise it shows the puck, pushes the position into it and may
        // show the button, except while the directions summary is up. The listener is notified and
        // SetCurrentLocationFinish is sent either way.
        llViewModel.llState.value!!.isSetCurrentLocationInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isSetCurrentLocationInProgress: Boolean ->

                if (!isSetCurrentLocationInProgress
                ) {
                    return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                }

                val llActions = ArrayList<LLAction>()

                if (llViewModel.mapboxMap.locationComponent.isLocationComponentActivated) {
                    if (llState().currentLocation == null) {
                        setMapboxLocationComponentIsLocationComponentEnabled(false)
                        llActions.add(LLAction.HideFollowMeModeButtonStart)
                    } else {
                        setMapboxLocationComponentIsLocationComponentEnabled(true)
                        // Because the default location engine is off, this is how the puck
                        // receives a position.
                        llViewModel.mapboxMap.locationComponent.forceLocationUpdate(makeLocationFromLatLng(llState().currentLocation!!.latLng))
                        if (!llState().isDirectionsSummaryDisplayed) {
                            val isFollowMeModeButton = actionsForMaybeShowFollowMeModeButton(llState())
                            llActions.addAll(isFollowMeModeButton)
                        }
                    }
                }
                notifyPositionChanged()
                llActions.add(LLAction.SetCurrentLocationFinish)
                llViewModel.dispatchMultipleActions(llActions)
            })

        llViewModel.llState.value!!.isShowFollowMeModeButtonInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isShowFollowMeModeButtonInProgress: Boolean ->
                if (!isShowFollowMeModeButtonInProgress
                ) {
                    return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                }
                // The button's look follows the state's follow-me mode as soon as it appears.
                myLocationButtonViewController.showMyLocationButton()
                myLocationButtonViewController.setMyLocationStateBasedOnFollowMeMode(llState().followMeMode)
                llViewModel.dispatchAction(LLAction.ShowFollowMeModeButtonFinish)
            })

        llViewModel.llState.value!!.isHideFollowMeModeButtonInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isHideFollowMeModeButtonInProgress: Boolean ->
                if (!isHideFollowMeModeButtonInProgress) {
                    return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                }
                myLocationButtonViewController.hideMyLocationButton()
                llViewModel.dispatchAction(LLAction.HideFollowMeModeButtonFinish)
            })

        llViewModel.llState.value!!.isSetFollowMeModeInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isSetFollowMeModeInProgress: Boolean ->
                if (!isSetFollowMeModeInProgress) {
                    return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                }
                myLocationButtonViewController.setMyLocationStateBasedOnFollowMeMode(llState().followMeMode)
                llViewModel.dispatchAction(LLAction.SetFollowMeModeFinish)
            })

        llViewModel.llState.value!!.isTapExternalActionWebSiteInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isTapExternalActionWebSiteInProgress: Boolean ->
                if (!isTapExternalActionWebSiteInProgress) {
                    return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                }
                // The URL goes to the app's optional listener; nothing is opened here if no
                // listener is set.
                val url = llViewModel.llState.value!!.externalActionWebSiteURL!! // !! must be set before calling this!

                llPublicDI().onPOIURLClickedListener?.onPOIURLClicked(url)

                llViewModel.dispatchAction(LLAction.TapExternalActionWebSiteFinish)
            })

        llViewModel.llState.value!!.isTapExternalActionPhoneInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isTapExternalActionPhoneInProgress: Boolean ->
                if (!isTapExternalActionPhoneInProgress
                ) {
                    return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                }
                // The number goes to the app's optional listener; nothing is dialled here.
                val phone = llViewModel.llState.value!!.externalActionPhoneNumber!! // !! must be set before calling this!

                llPublicDI().onPOIPhoneClickedListener?.onPOIPhoneClicked(phone)

                llViewModel.dispatchAction(LLAction.TapExternalActionPhoneFinish)
            }
        )

        llViewModel.llState.value!!.isTapExternalActionMenuInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isTapExternalActionMenuInProgress: Boolean ->
                if (!isTapExternalActionMenuInProgress
                ) {
                    return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                }
                // Menu links go to the same URL listener as website links.
                val menuUrl = llViewModel.llState.value!!.externalActionMenuURL!! // !! must be set before calling this!

                llPublicDI().onPOIURLClickedListener?.onPOIURLClicked(menuUrl)

                llViewModel.dispatchAction(LLAction.TapExternalActionMenuFinish)
            }
        )

        llViewModel.llState.value!!.isTapExternalActionShopInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isTapExternalActionShopInProgress: Boolean ->
                if (!isTapExternalActionShopInProgress
                ) {
                    return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                }
                // Shop links also go to the same URL listener.
                val shopUrl = llViewModel.llState.value!!.externalActionShopURL!! // !! must be set before calling this!

                llPublicDI().onPOIURLClickedListener?.onPOIURLClicked(shopUrl)

                llViewModel.dispatchAction(LLAction.TapExternalActionShopFinish)
            }
        )

        llViewModel.llState.value!!.isTapExternalActionExtraButtonInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isTapExternalActionExtraButtonInProgress: Boolean ->
                if (!isTapExternalActionExtraButtonInProgress) {
                    return@LLFaultTolerantObserver /*Do Nothing. Not In Progress Yet*/
                }
                // Needs both a selected POI and a loaded venue; each is wrapped in its public type
                // before being passed to the optional handler.
                val poi = llViewModel.llState.value!!.selectedPOI!!
                val llPOI = LLPOI(poi)
                val venue = llViewModel.llState.value!!.venue!!
                val llVenue = LLVenue(venue)
                llPublicDI().poiExtraButtonHandler?.onExtraButtonClickedListener(llVenue, llPOI)
                llViewModel.dispatchAction(LLAction.TapExternalActionExtraButtonFinish)
            }
        )

        // Only disabling is handled here: when positioning is off the puck is hidden, and enabling
        // leaves the puck as it is.
        llViewModel.llState.value!!.isChangePositioningEnabledInProgress.observe(
            viewLifecycleOwner,
            LLFaultTolerantObserver { isChangePositioningEnabledInProgress: Boolean ->
                if (!isChangePositioningEnabledInProgress) {
                    return@LLFaultTolerantObserver
                }

                if (!llViewModel.llState.value!!.isPositioningEnabled) {
                    setMapboxLocationComponentIsLocationComponentEnabled(false)
                }

                llViewModel.dispatchAction(LLAction.ChangePositioningEnabledFinish)
            })
    } // initUIObservers

    /**
     * Delegates unchanged to showVenue.
     */
    @Deprecated(message = "use LLLocusMapsFragment.showVenue instead (as of v3.0.10)", replaceWith = ReplaceWith("showVenue(venueIDToLoad, assetVersionToDownload, venueFilesToDownload)"))
    fun loadVenue(venueIDToLoad: String, assetVersionToDownload: String, venueFilesToDownload: LLVenueFiles) {
        showVenue(venueIDToLoad, assetVersionToDownload, venueFilesToDownload)
    }

    /**
     * Mapbox is given the access token here, before initMapView ever constructs a MapView. The
     * layout is inflated outside the wrapper.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        LLFaultTolerantLambda {
            // After you set the token, initialize your Mapbox object
            Mapbox.getInstance(requireContext(), llConfig().mapBoxAccessToken)

            mapboxLogging(llConfig().doLogMapbox)
        }
        return inflater.inflate(R.layout.ll_main_fragment, container, false)
    }

    /**
     * The MapView is destroyed with the fragment, not with its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
    }

    /**
     * Cancelling the timer stops queued camera changes from reaching a view that no longer exists,
     * and the accelerometer listener is released; both fields are nulled.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        cameraTimer?.cancel()
        cameraTimer = null
        shakeSensorListener?.let { sensorManager.unregisterListener(it) }
        shakeSensorListener = null
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    /**
     * The view model's visibility flag follows the fragment's pause and resume.
     */
    override fun onPause() {
        super.onPause()
        llViewModel.activityIsVisible = false
        mapView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        llViewModel.activityIsVisible = true
        mapView?.onResume()
    }

    /**
     * Forwarded so the MapView can add its own state, though initMapView always calls onCreate
     * with null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView?.onStop()
    }

    /**
     * The camera timer starts here, before any map exists; ticks do nothing while the queue is
     * empty. View IDs are resolved first because the later setup steps use those views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        LLFaultTolerantLambda {
            super.onViewCreated(view, savedInstanceState)

            initViewIDs()
            initCameraPositionBuffer()
            initVisibleForTestingWidgets()
            initSensorManager()
            initMyLocationButton()
            initReportMapImpressionDebounceFunction()
        }
    }

    /**
     * Override the badge shown for the specified poi.
     */
    fun overrideMapBadge(poiID: String, bitmap: Bitmap) {
        // OverrideMapBadgeAction receives this fragment so it can act on it.
        publicAPIWrapper(false, OverrideMapBadgeAction(poiID, this, bitmap))
    }

    /**
     * Undoes one layer per call, in this order: maximized search, level selector, POI view,
     * security lane selection, navigation input, directions or guidance, then a filled search
     * field. Nothing happens when none applies.
     */
    fun popBackStack() {
        if(llState().isMaximizedSearchScreenDisplayed) {
            llViewModel.dispatchAction(
                LLAction.MinimizeSearchViewStart
            )
        } else if (llState().isLevelsSelectorDisplayed) {
            closeLevelsSelector()
        } else if (llState().isPOIViewDisplayed) {
            closePOIFragment()
        } else if (llState().isSecurityLaneSelectionDisplayed) {
            llViewModel.dispatchAction(LLAction.HideNavigationSecurityLaneSelectionStart)
        } else if (llState().isNavigationInputDisplayed) {
            // Close navigation input, go back to main screen
            llViewModel.dispatchMultipleActions(actionsForHidingNavigationInputToReturnToMainScreen(llState(), llViewModel.mapboxMap.cameraPosition))
        } else if (llState().isDirectionsSummaryDisplayed || llState().isRouteGuidanceDisplayed) {
            // Go back to navigation input screen from directions
            val llActions = mutableListOf<LLActionStart>(
                LLAction.HideNavigationDirectionsSummaryStart,
                LLAction.ShowNavigationInputFromBackTapStart
            )
            if(llState().isRouteGuidanceDisplayed) {
                llActions.add(LLAction.HideNavigationRouteGuidanceStart)
            }
            llViewModel.dispatchMultipleActions(
                llActions
            )
        } else if(isSearchFieldPopulated(llState())) {
            // Clear the search, but only if a search value is populated
            llViewModel.dispatchMultipleActions(actionsForClearingSearchInputField())
        }
    }

    @Deprecated(message = "use LLLocusMapsFragment.showDirections with signature LLNavigationPoint for origin an destination")
    fun showDirections(originPOIID: String, destinationPOIID: String, accessibilityType: LLNavAccessibilityType, selectedQueueSubtypes: Map<String, List<String>>) {
        // Both points are given as POI IDs and passed to the newer overload, which runs the same
        // wrapper again.
        publicAPIWrapper(true) {
            showDirections(LLNavigationPointForPOI(originPOIID), LLNavigationPointForPOI(destinationPOIID), accessibilityType, selectedQueueSubtypes)
        }
    }

    @Deprecated(message = "use LLLocusMapsFragment.showMarker with signature (markerID: String, ordinal: Int, position: LLLatLng, bitmap: Bitmap)", replaceWith = ReplaceWith("showMarker(markerID, ordinal, position, bitmap)"))
    fun showMarker(
        markerID: String,
        levelID: String,
        topLeft: LLLatLng,
        topRight: LLLatLng, // no longer use
        bottomRight: LLLatLng,
        bottomLeft: LLLatLng, // no longer use
        bitmap: Bitmap
    ) {
        // The topRight and bottomLeft arguments are not passed on.
        publicAPIWrapper(
            false,
            showMarkerAction(
                topLeft,
                bottomRight,
                this,
                levelID,
                markerID,
                bitmap
            )
        )
    }

    /**
     * findPOIByPOIID runs against the loaded POI list; the !! needs pois to be set.
     */
    fun showPOI(poiID: String) {
        publicAPIWrapper(true) {
            val poi = findPOIByPOIID(llState().pois!!, poiID)
            val listOfLLActions = actionsForPOISelected(
                poi,
                llViewModel,
                llViewModel.mapboxMap.cameraPosition
            )
            llViewModel.dispatchMultipleActions(listOfLLActions)
        }
    }

    fun showSearchResults(query: String) {
        publicAPIWrapper(true) {
            val llState = llViewModel.llState.value!!
            // The raw query is used both as the search text and as the only autocompletion, with
            // the device locale.
            val llActions = searchForPOIsMatchingAutocompletionsAndReturnActionsForSearchSuggestionSelected(
                llViewModel,
                llState,
                query,
                listOf(query),
                llViewModel.mapboxMap.cameraPosition,
                locale(requireContext())
            )
            llViewModel.dispatchMultipleActions(llActions)
        }
    }

    /**
     * Not wrapped, because it is the call that starts initialization. Order: reset state, begin
     * dynamic-POI polling, build a fresh MapView, register observers, then dispatch
     * InitializeStart. Observers must be in place before InitializeStart, or flags raised during
     * initialization would go unhandled.
     */
    fun showVenue(venueID: String, assetVersionToDownload: String, venueFilesToDownload: LLVenueFiles) {
        // The venue ID is lowercased before use.
        val lowercaseVenueID = venueIDToLowerCase(venueID)
        llViewModel.initLLViewModelState()

        llViewModel.maybeBeginPollingForDynamicPOIs()

        initMapView()
        initAllUIObservers()

        llViewModel.dispatchAction(
            LLAction.InitializeStart(
                lowercaseVenueID,
                assetVersionToDownload,
                venueFilesToDownload
            )
        )
    }

    /**
     * Show directions between two specified points.
     */
    fun showDirections(originNavigationPoint: LLNavigationPoint, destinationNavigationPoint: LLNavigationPoint, accessibilityType: LLNavAccessibilityType, selectedQueueSubtypes: Map<String, List<String>>) {
        publicAPIWrapper(
            true,
            showDirectionsAction(
                originNavigationPoint,
                this,
                destinationNavigationPoint,
                accessibilityType,
                selectedQueueSubtypes
            )
        )
    }

    @Deprecated(message = "use LLLocusMapsFragment.showMarker with signature (markerID: String, ordinal: Int, position: LLLatLng, bitmap: Bitmap, onMarkerClickCallback: LLOnMarkerClickListener?)", replaceWith = ReplaceWith("showMarker(markerID, ordinal, position, bitmap, onMarkerClickCallback)"))
    fun showMarker(
        markerID: String,
        levelID: String,
        position: LLLatLng,
        bitmap: Bitmap
    ) {
        // Converts the level ID to its ordinal and calls the ordinal overload, which goes through
        // the wrapper again; findLevelById must find the level.
        publicAPIWrapper(false) {
            val level: Level = findLevelById(llState().venue!!.buildings, levelID)
            showMarker(markerID, level.ordinal, position, bitmap)
        }
    }

    /**
     * The click callback is optional and defaults to null; markers are kept and drawn per ordinal.
     */
    fun showMarker(
        markerID: String,
        ordinal: Int,
        position: LLLatLng,
        bitmap: Bitmap,
        onMarkerClickCallback: LLOnMarkerClickListener? = null
    ) {
        publicAPIWrapper(
            false,
            showMarkerAction(
                markerID,
                position,
                ordinal,
                bitmap,
                onMarkerClickCallback,
                this
            )
        )
    }

    /**
     * Closes the level selector through the action list, not by touching views.
     */
    private fun closeLevelsSelector() {
        llViewModel.dispatchMultipleActions(actionsForHideLevelSelector())
    }

    /**
     * Closes the POI view with an empty list as the second argument.
     */
    private fun closePOIFragment() {
        llViewModel.dispatchMultipleActions(actionsForPOIViewFragmentClose(llState(), listOf()))
    }

    /**
     * The bounds update is built from the listed points when the timer applies it, not when it is
     * queued.
     */
    private fun createCameraBoundsUpdate(cameraChanges: CameraChanges.CameraBoundsChanges): CameraUpdate {
        return createCameraUpdateFromLatLngs(cameraChanges.latLngs)
    }

    private fun dedesaturateMapAndDehighlightPOIs() {
        updateLayersSelectionFilter(DedesaturateMapAndDehighlightPOIsRule)
    }

    private fun desaturateMapAndHighlightPOIs(highlightedPOIs: List<POI>) {
        updateLayersSelectionFilter(DesaturateMapAndHighlightPOIsRule(highlightedPOIs))
    }

    /**
     * The marker's own tap handling runs inside LLFaultTolerantLambda.
     */
    private fun handleMarkerTap(marker: Marker) {
        // Trigger user callback if configured
        LLFaultTolerantLambda(handleMarkerTapAction(marker))
    }

    /**
     * Null is passed through to the rule unchanged.
     */
    private fun highlightPOIPolygons(pois: List<POI>?) {
        updateLayersSelectionFilter(HighlightPOIPolygonsRule(pois))
    }

    /**
     * Load failures are only logged, wrapped as IllegalStateException; initialization is not
     * rolled back here.
     */
    private fun initMapViewOnDidFailLoadingMapListener() {
        mapView!!.addOnDidFailLoadingMapListener { errorMessage: String ->
            llLogFailure(IllegalStateException(errorMessage))
        }
    }

    /**
     * The zoom and level check runs only when no queued camera changes remain, so pauses between
     * queued moves do not trigger it. Idle actions are dispatched on every idle event.
     */
    private fun initMapboxOnCameraIdleListener() {
        llViewModel.mapboxMap.addOnCameraIdleListener(LLFaultTolerantOnCameraIdleListener {
            if(synchronized(cameraChangesBuffer) { cameraChangesBuffer.isEmpty() }) {
                maybeZoomInToDefaultOrChangeLevel()
            }
            maybeDispatchActionsForCameraIdle()
        })
    }

    /**
     * Looks up rendered features at the tapped pixel and handles one case, in priority: close an
     * open level selector, then a marker, a POI, closing an open POI view, a building. The app's
     * click listener is called in every case and the click is consumed.
     */
    private fun initMapboxOnMapClickListener() {
        llViewModel.mapboxMap.addOnMapClickListener(LLFaultTolerantOnMapClickListener { latLng: LatLng ->
            val px = llViewModel.mapboxMap.projection.toScreenLocation(latLng)
            val features = llViewModel.mapboxMap.queryRenderedFeatures(px)

            val marker = maybeGetTappedMarker(features)
            val poi = maybeGetTappedPOI(features)
            val building = maybeGetTappedBuilding(features)

            if(llState().isLevelsSelectorDisplayed) {
                closeLevelsSelector()
            } else if (marker != null) {
                //// case where a custom marker feature is tapped
                // close the POI view if marker tapped while POI view open
                if (llState().isPOIViewDisplayed) {
                    closePOIFragment()
                }
                handleMarkerTap(marker)
            } else if (poi != null) {
                handlePOITap(poi)
            } else if (llState().isPOIViewDisplayed) {
                // case where tap anywhere else (not on POI or building) while POI shown
                closePOIFragment()
            } else if (building != null) {
                handleBuildingTap(building)
            }

            // Trigger user callback if configured
            llPublicDI().onClickAtLatLngListener?.onClickAtLatLng(LLLatLng(latLng))

            // Consume the click
            true
        })
    }

    /**
     * Only the end of a drag matters; it may turn off follow-me mode, since the user has moved the
     * map away.
     */
    private fun initMapboxOnMoveListener() {
        llViewModel.mapboxMap.addOnMoveListener(object : MapboxMap.OnMoveListener {
            override fun onMoveBegin(detector: MoveGestureDetector) {}
            override fun onMove(detector: MoveGestureDetector) {}
            override fun onMoveEnd(detector: MoveGestureDetector) {
                Log.d("dorvomex", "MapboxOnMoveListener onMoveEnd detected, will call actionsForMaybeTurningOffFollowMeMode")

                // Dragging the map may turn off follow me mode
                llViewModel.dispatchMultipleActions(actionsForMaybeTurningOffFollowMeMode(llViewModel))
            }
        })
    }

    /**
     * Asks for follow-me mode on, followed by the actions to move to the current location, in one
     * batch.
     */
    private fun initMyLocationButton() {
        myLocationButtonViewController.setMyLocationClickListener(LLFaultTolerantClickListener{
            Log.d("dorvomex", "Will dispatch SetFollowMeModeStart(true) from setMyLocationClickListener")
            val attemptToSetFollowMeEnabledToTrue = LLAction.SetFollowMeModeStart(true)
            val actions = ArrayList<LLAction>()
            actions.add(attemptToSetFollowMeEnabledToTrue)
            actions.addAll(actionsForMaybeFollowMeMode(llState(), true, llState().currentLocation, llViewModel.mapboxMap.cameraPosition, true))
            llViewModel.dispatchMultipleActions(actions)
        })
    }

    /**
     * Clears the lines by rendering an empty feature list.
     */
    private fun removeNavLinesForMainScreen() {
        renderNavigationLinesForFeatures(listOf<Feature>())
    }

    /**
     * initMapboxMap runs once the MapView hands over its MapboxMap.
     */
    private fun renderBaseMap() {
        // Wait for map base/background to render
        mapView!!.getMapAsync(LLFaultTolerantOnMapReadyCallback{ mapboxMap: MapboxMap ->
            initMapboxMap(mapboxMap)
        })
    }

    /**
     * Only queues the change; initCameraPositionBuffer's timer applies it later.
     */
    private fun setCameraPositionWithBuffering(cameraChanges: CameraChanges) {
        synchronized(cameraChangesBuffer) { cameraChangesBuffer.add(cameraChanges) }
    }

    /**
     * Centre-only change; zoom stays as it is when applied.
     */
    private fun setMapboxCenter(target: LatLng, doAnimate: Boolean) {
        setCameraPositionWithBuffering(CameraChanges.CameraPositionChanges(target, null, doAnimate))
        // Let MapboxOnCameraIdleListener handle dispatching of action
    }

    private fun setMapboxCenterAndZoom(target: LatLng, zoom: Double, doAnimate: Boolean) {
        setCameraPositionWithBuffering(CameraChanges.CameraPositionChanges(target, zoom, doAnimate))
        // Let MapboxOnCameraIdleListener handle dispatching of action
    }

    /**
     * Fits the camera to the points when the timer applies it.
     */
    private fun setMapboxFitBounds(latLngs: List<LatLng>, doAnimate: Boolean) {
        setCameraPositionWithBuffering(CameraChanges.CameraBoundsChanges(latLngs, doAnimate))
        // Let MapboxOnCameraIdleListener handle dispatching action
    }

    /**
     * The lint permission check is suppressed; the caller is expected to hold location permission.
     */
    @SuppressLint("MissingPermission")
    private fun setMapboxLocationComponentIsLocationComponentEnabled(isEnabled: Boolean) {
        llViewModel.mapboxMap.locationComponent.setLocationComponentEnabled(isEnabled)
    }

    /**
     * Zoom-only change; the centre stays as it is when applied.
     */
    private fun setMapboxZoom(zoom: Double, doAnimate: Boolean) {
        setCameraPositionWithBuffering(CameraChanges.CameraPositionChanges(null, zoom, doAnimate))
        // Let MapboxOnCameraIdleListener handle dispatching of action
    }

    /**
     * Location, level and radius may each be null; ChangeMapParamsAction receives them along with
     * this fragment.
     */
    fun changeMapParams(latLng: LLLatLng?, levelID: String?, zoomRadius: Int?) {
        publicAPIWrapper(false, ChangeMapParamsAction(latLng, zoomRadius, levelID, this))
    }

    /**
     * Each call cancels the previous pending job and launches a new one in the view's lifecycle
     * scope, so only the latest request runs to completion.
     */
    fun setCurrentLocation(latLng: LLLatLng?, levelID: String?) {
        publicAPIWrapper(false) {
            // Check if there is an incomplete setCurrentLocationWhenIdle job
            setCurrentLocationWhenIdle?.takeIf { setCurrentLocationWhenIdle ->
                    setCurrentLocationWhenIdle.isActive || !setCurrentLocationWhenIdle.isCancelled || !setCurrentLocationWhenIdle.isCompleted
            }?.let { setCurrentLocationWhenIdle ->
                // ... and if so, cancel it
                Log.d("dorvomex", "setCurrentLocation setCurrentLocationAfterDoneCalculatingNavPath cancelling intermediate request")
                setCurrentLocationWhenIdle.cancel()
            }

            setCurrentLocationWhenIdle = viewLifecycleOwner.lifecycleScope.launch(llFaultTolerantCoroutineExceptionHandler) {
                setCurrentLocationAndFollow(latLng, levelID)
            }
        }
    }

    /**
     * The job from the last setCurrentLocation call, kept so the next call can cancel it.
     */
    private var setCurrentLocationWhenIdle: Job? = null

    /**
     * Goes through the wrapper without popping the back stack; the action receives this fragment.
     */
    fun setPositioningEnabled(isEnabled: Boolean) {
        publicAPIWrapper(false, setPositioningEnabledAction(isEnabled, this))
    }
}
