/*
 * Lets a user pick a hotel and enter a room number, then opens indoor directions from a start
 * point of interest to the elevator serving that room. Intent extras seed a property code, room
 * number and start point. When a code or room is given, auto-populate mode drives a chain of
 * observers: DorvoMex enablement loads map data, the hotel list loads room-to-elevator mappings,
 * the mappings select the matching hotel, the hotel fills the room field, and the echoed room
 * number launches the map. Inside an app clip the route opens as a web map URL; in the full app it
 * starts DorvoMexMapActivity. reset() hides the progress bar and, by default, ends auto-populate,
 * so errors and finished launches stop the chain.
 */
package com.velverel.playbytr.instantapp.findmyroom.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.velverel.playbytr.R
import com.velverel.playbytr.attractions.model.RoomsToElevatorProperty
import com.velverel.playbytr.dataobjects.PBTRAtriusMapSettings
import com.velverel.playbytr.empire.model.uimodel.PropertyUiModel
import com.velverel.playbytr.instantapp.findmyroom.model.FindMyRoomErrorReason
import com.velverel.playbytr.instantapp.findmyroom.model.FindMyRoomLaunchSource
import com.velverel.playbytr.dorvomex.DorvoMexMapActivity
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.urbanairship.EventProperty
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import databinding.ActivityFindMyRoomBinding

import appclip.AppClipDetector

import app.push.PushTagManager as EventTracker

import app.util3.Logger as AppLogger
import utils.MapUrlBuilder
import utils.ReservationViewStateBuilder

import com.velverel.playbytr.rewardscard.LaunchMode as MapLaunchMode
import com.velverel.playbytr.rewardscard.RewardsBarcodeHelper as Navigator

import androidx.activity.enableEdgeToEdge as applyEdgeToEdge
import app.ui.applyWindowInsetPadding

import web.LinkHandler as UrlLauncher

import dialogs.AlertDialogHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.Locale

import adapters.StringPickerAdapter
import com.velverel.playbytr.auth.repo.AuthRepository
import destinations.DestinationsViewModel
import screens.ScreenName
import tracking.AnalyticsTracker
import viewmodels.FindMyRoomViewModel

/**
 * propCode, roomNumber and start begin as intent extras. onFindRoomClicked overwrites the first
 * two from the view model, and getDirectionPoiPair, getMapOnlineUrl and the settings lookups read
 * these fields rather than their own parameters.
 */
class FindMyRoomActivity : AppCompatActivity() {
    private val authRepository: AuthRepository by inject()
    private val destinationsViewModel: DestinationsViewModel by viewModel()
    private val viewModel: FindMyRoomViewModel by viewModel()
    private val navigator: Navigator by inject()
    private val userRepository: com.velverel.playbytr.auth.repo.UserRepository by inject()
    private val analyticsTracker by inject<AnalyticsTracker>()
    private lateinit var binding: ActivityFindMyRoomBinding
    private var propCode: String? = null
    private var roomNumber: String? = null
    private var start: String? = null
    /**
     * Only decides whether the availableHotels observer sends the invocation analytics event.
     */
    private var fromInstantAppLink: Boolean = false
    /**
     * Holds the placeholder prompt until a hotel is chosen. showHotelPicker treats the prompt or
     * null as "nothing chosen yet".
     */
    private var selectedHotelName: String? = null
    /**
     * True while the screen is still following the extras toward an automatic map launch. Any
     * reset() with the default argument turns it off for good.
     */
    private var autoPopulate: Boolean = false

    /**
     * setupObservers runs before parseIntentExtras. LiveData observers only receive values once
     * the activity is started, and the destinations flow is collected only while resumed, so the
     * extras are already parsed when any callback runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debug("LoyaltyApp", "FindMyRoomActivity: onCreate")
        binding = ActivityFindMyRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupObservers()
        parseIntentExtras()
        setupToolbar()
        setupViews()
        // The screen name carries the raw property code. With no extra it reads like
        // "FINDMYROOMAPPCLIP/null", because a Kotlin template prints null literally.
        getAnalyticsTracker().trackScreen("${ScreenName.FINDMYROOMAPPCLIP.name}/$propCode")
        applyEdgeToEdge()
    }

    override fun onResume() {
        super.onResume()
        // Hides the progress bar on every resume but keeps autoPopulate, so a pending auto-launch
        // can still finish.
        reset(false)
    }

    private fun parseIntentExtras() {
        propCode = intent.getStringExtra(EXTRA_PROPERTY_CODE)
        roomNumber = intent.getStringExtra(EXTRA_ROOM_NUMBER)
        start = intent.getStringExtra(EXTRA_START)
        fromInstantAppLink = intent.getBooleanExtra(EXTRA_FROM_INSTANT_APP_LINK, false)
        AppLogger.logInfo("Attractions", "parseIntentExtras: input values: [$propCode, $roomNumber, $start]")
        // Either a property code or a room number is enough to enter auto-populate mode.
        autoPopulate = hasAutoPopulateInputs()
    }

    /**
     * Central stop point for loading. It hides the spinner and, unless told otherwise, leaves
     * auto-populate mode, so later hotel or room changes are treated as manual input.
     */
    private fun reset(changeAutoPopulate: Boolean = true) {
        AppLogger.debug("Attractions", "reset($changeAutoPopulate)")
        binding.progressBar.visibility = View.GONE
        if (changeAutoPopulate) {
            autoPopulate = false
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun setupObservers() {
        // collectLatest drops work on an older emission when a new one arrives. flowWithLifecycle
        // pauses collection whenever the activity falls below RESUMED.
        lifecycleScope.launch {
            getDestinationsViewModel().criticalApiCallsStarterLiveEvent.asFlow()
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collectLatest { serviceResponse ->
                    AppLogger.debug("Attractions", "criticalApiCallsStarterLiveEvent asFlow Returned $serviceResponse")
                    // getContentIfNotHandled hands out each event once. Later collections of the
                    // same event see null and fall into the empty branch.
                    serviceResponse.getContentIfNotHandled().let { state ->
                        when (state) {
                            is OpResult.Successful -> {
                                getFindMyRoomViewModel().onCriticalApiCallsLoaded()
                            }
                            is OpResult.Failure -> {
                                reset()
                                AlertDialogHelper.showAlert(
                                    this@FindMyRoomActivity,
                                    getString(R.string.ia_error_title),
                                    getString(R.string.ia_find_my_room_locus_labs_disabled_error_primary),
                                    getString(R.string.ia_find_my_room_locus_labs_disabled_error_secondary),
                                    getString(R.string.ok)
                                )
                                getFindMyRoomViewModel().trackError(FindMyRoomErrorReason.DestinationsFetchFailed)
                            }
                            null -> {}
                        }
                    }
                }
        }

        getFindMyRoomViewModel().dorvoMexEnabled.observe(this) { enabled ->
            AppLogger.debug("Attractions", "DorvoMex is enabled=$enabled.")
            // Map data is loaded only when DorvoMex is enabled. Otherwise an error dialog appears
            // and auto-populate ends.
            if (enabled) {
                getFindMyRoomViewModel().loadMapData(this)
            } else {
                reset()
                AlertDialogHelper.showAlert(
                    this@FindMyRoomActivity,
                    getString(R.string.ia_error_title),
                    getString(R.string.ia_find_my_room_locus_labs_disabled_error_primary),
                    getString(R.string.ia_find_my_room_locus_labs_disabled_error_secondary),
                    getString(R.string.ok)
                )
                getFindMyRoomViewModel().trackError(FindMyRoomErrorReason.DorvoMexDisabled)
            }
        }

        getFindMyRoomViewModel().availableHotels.observe(this) { hotels ->
            if (fromInstantAppLink) {
                // Codes are compared case-insensitively with a fixed US locale, so "abc" in the
                // link matches a hotel coded "ABC". Hotels with a null code never match.
                val defaultProp = hotels.firstOrNull {
                    it.propCode != null && it.propCode?.lowercase(Locale.US) == propCode?.lowercase(Locale.US)
                }
                defaultProp?.let {
                    EventTracker.trackEvent(
                        "findMyRoomInvocation",
                        EventProperty("isAppClip", AppClipDetector.isAppClip(this).toString()),
                        EventProperty("propertyCode", propCode),
                        EventProperty("propertyName", it.name)
                    )
                }
                AppLogger.debug("INSTANT", "Available Hotels: $hotels")
            }
            // Mappings load for every hotel list, whether or not the screen came from an
            // instant-app link.
            getFindMyRoomViewModel().loadHotelMappings(hotels)
        }

        getFindMyRoomViewModel().roomsToElevatorLiveData.observe(this) { result ->
            when (result) {
                is OpResult.Successful -> {
                    val data = result.data
                    AppLogger.debug(
                        "Attractions", "roomsToElevatorLiveData: ${data.roomToElevatorMapping.properties.size} property mappings " +
                                "loaded for ${data.availableHotels} available hotels."
                    )
                    // With a property code, the matching hotel is selected, which triggers the
                    // selectedHotel observer. If findHotel finds no match, nothing is selected and
                    // auto-populate stays on.
                    val code = propCode
                    if (code != null) {
                        getFindMyRoomViewModel().findHotel(code, data)?.let { defaultHotel ->
                            getFindMyRoomViewModel().selectHotel(defaultHotel)
                        }
                    } else {
                        reset()
                    }
                }
                is OpResult.Failure -> {
                    reset()
                    AlertDialogHelper.showAlert(
                        this@FindMyRoomActivity,
                        getString(R.string.ia_error_title),
                        getString(R.string.ia_find_my_room_hotel_info_error_primary),
                        getString(R.string.check_back_later_message),
                        getString(R.string.ok)
                    )
                    getFindMyRoomViewModel().trackError(FindMyRoomErrorReason.MapFileFetchFailed)
                }
            }
        }

        // A null selection ends loading. A real one updates the selector and, during
        // auto-populate, continues toward filling the room.
        getFindMyRoomViewModel().selectedHotel.observe(this) { selectedHotel ->
            AppLogger.debug("Attractions", "selected hotel change: $selectedHotel, auto populate? $autoPopulate")
            if (selectedHotel == null) {
                reset()
            } else {
                updateSelectedHotelView(selectedHotel)
                if (autoPopulate) {
                    roomNumber?.let {
                        // setText fires the TextWatcher, whose updateRoomNumber call feeds the
                        // roomNumber observer below, where the auto-launch happens.
                        binding.roomNumberInput.setText(it)
                    } ?: run {
                        reset()
                    }
                } else {
                    reset()
                }
            }
        }

        getFindMyRoomViewModel().roomNumber.observe(this) { room ->
            AppLogger.debug("Attractions", "room number change: $room, auto populate? $autoPopulate")
            // Outside auto-populate, a value that already matches the input field is skipped. The
            // auto-populated room, echoed back through updateRoomNumber, reaches the auto-launch below.
            if (!autoPopulate && room == binding.roomNumberInput.text.toString()) {
                return@observe
            }
            if (autoPopulate && !room.isNullOrEmpty()) {
                AppLogger.debug("Attractions", "all inputs provided, so launching map automatically.")
                (getFindMyRoomViewModel().roomsToElevatorLiveData.value)?.let { hotelMappingInfo ->
                    if (hotelMappingInfo is OpResult.Successful) {
                        // The mapping is looked up by the propCode field, and the launch uses the
                        // roomNumber extra rather than the observed value. reset runs right after
                        // dispatch, so a later room echo cannot launch a second time.
                        getFindMyRoomViewModel().findPropertyMapping(propCode, hotelMappingInfo.data)?.let { defaultProperty ->
                            launchWayfinding(this, defaultProperty, roomNumber)
                        }
                        reset()
                    } else {
                        reset()
                    }
                } ?: run {
                    reset()
                }
            }
        }

        // The same LiveData has two observers: this one only logs, and the next one shows or hides
        // the button group.
        getFindMyRoomViewModel().buttonVisibility.observe(this) { buttonVisibility ->
            AppLogger.debug("Attractions", "button visibility: $buttonVisibility")
        }

        getFindMyRoomViewModel().buttonVisibility.observe(this) {
            binding.findMyRoomButtonGroup.visibility = if (it) View.VISIBLE else View.GONE
        }

        // Outside an app clip, signed-in users get sensor-driven rotation, which lets
        // onConfigurationChanged react to landscape. Signed-out users are held at the no-sensor
        // orientation.
        if (!AppClipDetector.isAppClip(this)) {
            getAuthRepository().getIsAuthenticatedStateFlow().asLiveData()
                .observe(this) { authenticated ->
                    requestedOrientation =
                        if (authenticated) ActivityInfo.SCREEN_ORIENTATION_SENSOR
                        else ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
                }
        }
    }

    private fun setupToolbar() {
        binding.toolbarLayout.let { toolbar ->
            toolbar.title.text = getString(R.string.ia_home_find_my_room)
            // Routed through onBackPressed, so the toolbar back button also finishes and removes
            // the task.
            toolbar.backButton.setOnClickListener { onBackPressed() }
            toolbar.toolbar.applyWindowInsetPadding(top = true)
        }
    }

    private fun setupViews() {
        // The placeholder doubles as the "no hotel chosen" marker that showHotelPicker checks.
        selectedHotelName = getString(R.string.ia_find_my_room_select_hotel)
        binding.hotelSelector.text = selectedHotelName
        // The spinner starts visible only when extras request auto-populate.
        binding.progressBar.visibility = if (autoPopulate) View.VISIBLE else View.GONE
        binding.hotelSelector.setOnClickListener {
            showHotelPicker()
        }

        binding.roomNumberInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit, typed or set by the selectedHotel observer, is pushed to the view
                // model. A null Editable is sent as an empty string.
                getFindMyRoomViewModel().updateRoomNumber(s?.toString() ?: "")
            }

        })

        binding.findMyRoomButton.setOnClickListener {
            onFindRoomClicked()
        }
    }

    private fun showHotelPicker() {
        // The picker lists only hotels already published by the view model. An empty or absent
        // list makes the dialog impossible to show.
        val items = (getFindMyRoomViewModel().availableHotels.value ?: emptyList())
        // Before any choice, the first hotel is passed as the current selection. If there is no
        // hotel, or its name is null, the method returns without a dialog.
        val currentSelection = when (selectedHotelName) {
            null, getString(R.string.ia_find_my_room_select_hotel) -> items.firstOrNull()?.name
            else -> selectedHotelName
        } ?: return
        showListDialog(
            items.mapNotNull { it.name },
            currentSelection
        ) { index ->
            if (index in items.indices) {
                getFindMyRoomViewModel().selectHotel(items[index])
            }
        }
    }

    private fun onFindRoomClicked() {
        (getFindMyRoomViewModel().roomsToElevatorLiveData.value)?.let { result ->
            when (result) {
                is OpResult.Successful -> {
                    // Before launching, the fields are replaced with the current selection and
                    // input, so the later POI and URL helpers use what the user chose. Nothing
                    // happens until the mapping result has arrived.
                    propCode =
                        (getFindMyRoomViewModel().selectedHotel.value)?.propCode
                    roomNumber =
                        getFindMyRoomViewModel().roomNumber.value
                    getFindMyRoomViewModel().findPropertyMapping(propCode, result.data)?.let { defaultProperty ->
                        launchWayfinding(this, defaultProperty, roomNumber)
                    }
                }
                is OpResult.Failure -> AppLogger.debug("MAP_DEBUG", "result Failure $result")
            }
        }
    }

    private fun showListDialog(options: List<String>, currentSelection: String, onClick: (Int) -> Unit) {
        // Cancelable, so tapping outside closes the list without calling onClick.
        val dialog = MaterialAlertDialogBuilder(this, R.style.CustomAlertListDialogStyle)
            .setCancelable(true).create()
        val layout = layoutInflater.inflate(R.layout.generic_list, null, false)
        val listView = layout.findViewById<View>(R.id.generic_item_list) as ListView
        // The callback runs before dismissal, so selection side effects start while the dialog is
        // still closing.
        listView.setOnItemClickListener { _, _, position, _ ->
            onClick(position)
            dialog.dismiss()
        }
        listView.adapter = StringPickerAdapter(
            this,
            R.layout.generic_string_picker_dialog_list_item,
            options,
            currentSelection
        )
        dialog.setView(layout)
        dialog.show()
    }

    /**
     * Flattens all wings' room ranges and returns the elevator POI of the first range that holds
     * the room, with both bounds inclusive. With ranges 100–199 → A and 200–299 → B, room 215
     * gives B. When no range matches, the result is null. Any exception thrown during the scan
     * also yields null instead of propagating.
     */
    private fun getElevatorPoi(
        selectedProperty: RoomsToElevatorProperty,
        requestedRoomNumber: Int
    ): String? {
        return try {
            selectedProperty.wings.flatMap { it.rooms }.firstOrNull { room ->
                requestedRoomNumber >= room.minRoom.toInt() && requestedRoomNumber <= room.maxRoom.toInt()
            }?.elevatorPOI
        } catch (t: Exception) {
            null
        }
    }

    private fun getJustTheMapIntent(
        context: Context,
        selectedProperty: RoomsToElevatorProperty,
        venueID: String
    ): Intent {
        AppLogger.debug(
            "Attractions",
            "getJustTheMapWayFindingIntent: propCode: ${selectedProperty.property}, room number: ${roomNumber}"
        )
        // A map centred on the front desk with no source POI: the fallback when no route can be
        // built.
        return DorvoMexMapActivity.buildIntent(
            context = context,
            venueId = venueID,
            poiId = selectedProperty.frontDeskPOI,
            fromDeepLink = true
        )
    }

    private fun launchWayfinding(
        context: Context,
        selectedProperty: RoomsToElevatorProperty,
        requestedRoomNumber: String?
    ) {
        binding.progressBar.visibility = View.VISIBLE
        // The coroutine starts on IO but switches to Main at once, so the whole launch runs on the
        // main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                if (AppClipDetector.isAppClip(context)) {
                    // Without a start extra, routes begin at the property's front desk.
                    val actualStart = start ?: selectedProperty.frontDeskPOI
                    getDirectionPoiPair(selectedProperty)?.let { (srcPoi, destPoi) ->
                        val url = getMapOnlineUrl(srcPoi, destPoi)
                        UrlLauncher.openUrl(context, url)
                    } ?: run {
                        // If no elevator route is found, an app clip still opens the web map with
                        // only a start point, provided that start passes
                        // ReservationViewStateBuilder.isValid. Otherwise the directions error
                        // dialog appears.
                        if (ReservationViewStateBuilder.isValid(actualStart)) {
                            val mapOnline = getMapOnlineUrl(actualStart)
                            UrlLauncher.openUrl(context, mapOnline)
                        } else {
                            showDirectionsError(selectedProperty)
                        }
                    }
                } else {
                    // The venue comes from the Atrius settings for the propCode field. A missing
                    // entry passes an empty venue id.
                    val settings = PBTRAtriusMapSettings.getAtriusMapSettings(context)
                        .getAtriusMapSettingsFromPropertyCode(propCode)
                    getWayFindingIntent(
                        context = context,
                        selectedProperty = selectedProperty,
                        requestedRoomNumber = requestedRoomNumber,
                        venueID = settings?.mapIdentifier ?: ""
                    )?.let { startActivity(it) }
                        ?: run { showDirectionsError(selectedProperty) }
                }
                // A launch is tracked on every path, including ones that ended in the error
                // dialog.
                getFindMyRoomViewModel().trackLaunch(FindMyRoomLaunchSource.FindMyRoomScreen, selectedProperty.property)
            }
        }
    }

    /**
     * Builds a (start, elevator) POI pair from the roomNumber field. A room with non-digit
     * characters, such as "12A", resets and yields null. A null room, or one too large for Int
     * such as "99999999999", becomes 0 and is still looked up. No elevator match also yields null.
     */
    private fun getDirectionPoiPair(selectedProperty: RoomsToElevatorProperty): Pair<String?, String?>? {
        roomNumber?.let {
            if (!TextUtils.isDigitsOnly(it)) {
                reset()
                return null
            }
        }
        val actualStart = start ?: selectedProperty.frontDeskPOI
        val requestedRoomNumberInt = roomNumber?.toIntOrNull() ?: 0
        val srcPoi = actualStart
        val destPoi = getElevatorPoi(selectedProperty, requestedRoomNumberInt) ?: return null
        return Pair(srcPoi, destPoi)
    }

    private fun getWayFindingIntent(
        context: Context,
        selectedProperty: RoomsToElevatorProperty,
        requestedRoomNumber: String?,
        venueID: String
    ): Intent? {
        AppLogger.debug(
            "Attractions",
            "getWayFindingIntent: propCode: ${selectedProperty.property}, room number: $requestedRoomNumber"
        )
        // Null whenever no POI pair exists, which makes launchWayfinding show the directions
        // error.
        return getDirectionPoiPair(selectedProperty)?.let { srcPoi ->
            val destPoi = srcPoi.second
            val fullAppSourcePoi = srcPoi.first
            AppLogger.debug(
                "Attractions",
                "getWayFindingIntent: full app: show directions (srcPoi: $fullAppSourcePoi -> destPoi: $destPoi)"
            )
            DorvoMexMapActivity.buildIntent(
                context = context,
                venueId = venueID,
                poiId = destPoi,
                sourcePoiId = fullAppSourcePoi,
                fromDeepLink = true
            )
        }
    }

    private fun showDirectionsError(selectedProperty: RoomsToElevatorProperty) {
        // The positive "edit room" button has no action beyond closing. The neutral "just the map"
        // button shows the spinner again and opens the front-desk-only map, through a URL in an
        // app clip or DorvoMexMapActivity in the full app.
        AlertDialogHelper.showDialog(
            ctx = this@FindMyRoomActivity, title = "", msg = getString(R.string.ia_find_my_room_hotel_directions_error_primary),
            submsg = getString(R.string.ia_find_my_room_hotel_directions_error_secondary),
            positiveButtonText = getString(R.string.ia_find_my_room_edit_room),
            neutralButtonText = getString(R.string.ia_find_my_room_just_the_map),
            neutralButtonClicked = {
                binding.progressBar.visibility = View.VISIBLE
                if (AppClipDetector.isAppClip(this))
                    UrlLauncher.openUrl(
                        this,
                        getMapOnlineUrl(selectedProperty.frontDeskPOI)
                    )
                else {
                    val settings = PBTRAtriusMapSettings.getAtriusMapSettings(this)
                        .getAtriusMapSettingsFromPropertyCode(propCode)
                    getJustTheMapIntent(
                        context = this,
                        selectedProperty = selectedProperty,
                        venueID = settings?.mapIdentifier ?: ""
                    )?.let { startActivity(it) }
                }
            },
            dialogTitle = getString(R.string.ia_error_title)
        )
        getFindMyRoomViewModel().trackError(FindMyRoomErrorReason.RoomNotFound)
        // Runs as soon as the dialog is shown, hiding the spinner and ending auto-populate before
        // the user answers.
        reset()
    }

    private fun getMapOnlineUrl(
        sourcePoi: String? = null,
        destPoi: String? = null
    ): String {
        // The base map URL is looked up by the propCode field, and an empty code is used when it
        // is null.
        val settings = PBTRAtriusMapSettings.getAtriusMapSettings(this)
            .getMapOnlineUrlFromPropertyCode(propCode ?: "")

        AppLogger.debug(
            "Attractions", "Fetched url mapOnline String: $settings"
        )

        // Both POIs set poiId to the destination and showNav to the source. A source alone adds
        // showNav, then passes poiId with a null value through setQueryParameters. With neither, a
        // fixed base URL is returned. A null builder result becomes an empty string.
        return when {
            destPoi != null && sourcePoi != null -> {
                val baseUrl = MapUrlBuilder.addQueryParameters(
                    settings,
                    mapOf(
                        "poiId" to destPoi,
                        "showNav" to sourcePoi
                    )
                )
                baseUrl ?: ""
            }
            sourcePoi != null -> {
                val baseUrl = MapUrlBuilder.addQueryParameters(
                    settings,
                    mapOf("showNav" to sourcePoi)
                )
                val finalUrl = MapUrlBuilder.setQueryParameters(
                    baseUrl,
                    mapOf("poiId" to null)
                )
                finalUrl ?: ""
            }
            else -> {
                "https://maps.example/"
            }
        }
    }

    /**
     * Returns authRepository, the injected AuthRepository.
     */
    @JvmName("authRepositoryOf") private fun getAuthRepository() = authRepository

    /**
     * The JvmName annotations give these private accessors their own JVM method names.
     */
    @JvmName("analyticsTrackerOf") private fun getAnalyticsTracker() = analyticsTracker

    private fun getFindMyRoomViewModel(): FindMyRoomViewModel = viewModel

    @JvmName("destinationsViewModelOf") private fun getDestinationsViewModel() = destinationsViewModel

    @JvmName("navigatorOf") private fun getNavigator() = navigator

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onBackPressed() {
        // Ends the activity and removes its task from recents, for both the back button and the
        // home item.
        finishAndRemoveTask()
    }

    private fun updateSelectedHotelView(hotel: PropertyUiModel) {
        AppLogger.debug("Attractions", "updateSelectedHotelView: ${hotel.propertyName}")
        selectedHotelName = hotel.propertyName
        binding.hotelSelector.text = hotel.propertyName
        // The room field becomes editable once a hotel is shown. The stored name makes the picker
        // highlight this hotel next time.
        binding.roomNumberInput.isEnabled = true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotating to landscape opens the launch intent from the injected helper in FromSensor
        // mode, tagged "deviceOrientation".
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            launchMap(MapLaunchMode.FromSensor, "deviceOrientation")
        }
    }

    private fun launchMap(launchMode: MapLaunchMode, source: String) {
        // Only signed-in users outside an app clip are sent away. Otherwise rotation does nothing.
        if (getAuthRepository().isLoggedIn() && !AppClipDetector.isAppClip(this)) {
            startActivity(getNavigator().createLaunchIntent(this, launchMode, source))
        }
    }

    private fun hasAutoPopulateInputs(): Boolean {
        // A room number without a property code still enables auto-populate, though with no code
        // the mapping observer resets it.
        return !propCode.isNullOrEmpty() || !roomNumber.isNullOrEmpty()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var respose = super.onOptionsItemSelected(item)
        when (item.itemId) {
            // The action bar home item behaves like back and marks the event as handled.
            android.R.id.home -> {
                onBackPressed()
                respose = true
            }
        }
        return respose
    }

    companion object IntentFactory {
        private const val EXTRA_PROPERTY_CODE = "extraPropCode"
        private const val EXTRA_ROOM_NUMBER = "extraRoomNumber"
        private const val EXTRA_START = "extraStart"
        private const val EXTRA_FROM_INSTANT_APP_LINK = "extraFromInstantAppLink"
        fun createIntent(
            context: Context,
            propCode: String? = null,
            roomNumber: String? = null,
            start: String? = null,
            fromInstantAppLink: Boolean = false
        ) = Intent(context, FindMyRoomActivity::class.java).apply {
            // Null arguments leave the extra out, so the activity reads them back as null.
            propCode?.let { putExtra(EXTRA_PROPERTY_CODE, it) }
            roomNumber?.let { putExtra(EXTRA_ROOM_NUMBER, it) }
            start?.let { putExtra(EXTRA_START, it) }
            // Always written, so the flag reads false unless a caller passes true.
            putExtra(EXTRA_FROM_INSTANT_APP_LINK, fromInstantAppLink)
        }
    }
}
