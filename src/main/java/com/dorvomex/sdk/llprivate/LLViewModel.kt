/*
 * Holds the SDK's screen and map state in one LLState inside a MutableLiveData and changes it only
 * through dispatchAction. dispatchAction is a long if-else reducer keyed on the LLAction subtype.
 * A Start action usually writes its inputs and sets an in-progress LiveData flag that observing
 * views react to, and the matching Finish action clears that flag. Some actions also launch
 * suspend side effects in viewModelScope that load venue assets, compute navigation paths, persist
 * preferences or log analytics, and these report back by dispatching further actions. llState and
 * mapboxMap are lateinit, so initLLViewModelState and the map assignment must happen before any
 * dispatch or any side effect that reads the camera.
 */
package com.dorvomex.sdk.llprivate

import android.app.Application
import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvomex.sdk.R
import com.dorvomex.sdk.llprivate.LLAction.HalfExpandSearchViewStart
import com.dorvomex.sdk.llprivate.LLAction.HideAboutDialogStart
import com.dorvomex.sdk.llprivate.LLAction.HideFollowMeModeButtonStart
import com.dorvomex.sdk.llprivate.LLAction.HideLevelsSelectorStart
import com.dorvomex.sdk.llprivate.LLAction.HideMoreResultsIndicatorStart
import com.dorvomex.sdk.llprivate.LLAction.HideMoreResultsTooltipStart
import com.dorvomex.sdk.llprivate.LLAction.HideNavigationDirectionsSummaryStart
import com.dorvomex.sdk.llprivate.LLAction.HideNavigationInputStart
import com.dorvomex.sdk.llprivate.LLAction.HideNavigationNoRouteFoundDialogStart
import com.dorvomex.sdk.llprivate.LLAction.HideNavigationRouteGuidanceStart
import com.dorvomex.sdk.llprivate.LLAction.HideNavigationSecurityLaneSelectionStart
import com.dorvomex.sdk.llprivate.LLAction.HidePOIViewStart
import com.dorvomex.sdk.llprivate.LLAction.HideSearchViewStart
import com.dorvomex.sdk.llprivate.LLAction.PrepareInBackgroundFinish
import com.dorvomex.sdk.llprivate.LLAction.ShowSearchViewStart
import com.dorvomex.sdk.llpublic.LLVenueFiles
import com.google.gson.JsonParser
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LLViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Shared-preferences wrapper reused for the accessibility preference, the saved queue subtype
     * selections and the per-venue recent searches.
     */
    private val llSharedPreferences = LLSharedPreferences()

    /**
     * Gets this view model so the controller can read state and dispatch;
     * proximitySearchSideEffect at the end of the class hands it the stored proximity query.
     */
    val searchController = SearchController(this)

    /**
     * Callback passed to findShortestPathForQueueSubtypesAndAccessibilityType. Edge lists it
     * filters are stored in llState.navEdgesFiltered through SetNavEdgesFiltered, and the next
     * recalculation passes that map back in, so later searches can reuse the earlier filtering.
     */
    val cacheNavEdgesFilteredFunction = { newNavEdgesFiltered: Map<String, List<NavEdge>> ->  dispatchAction(LLAction.SetNavEdgesFiltered(newNavEdgesFiltered)) }


    /**
     * Reduces the actions strictly in list order, each one fully, before the next starts;
     * coroutines launched by an earlier action may still be pending when a later one is reduced.
     * An empty list dispatches nothing.
     */
    val dispatchMultipleActions: (List<LLAction>) -> Unit = { list: List<LLAction> -> for (action in list) dispatchAction(action) }


    /**
     * Guard so maybeBeginPollingForDynamicPOIs starts its loop only once; nothing in this class
     * sets it back to false, so the loop lives as long as viewModelScope.
     */
    private var isPollingForDynamicPOIsInProgress = false

    /**
     * Builds the keyword index and the POI-ID index from the given POIs in one pass of
     * buildIndices and stores both together through a single SetSearchIndices action.
     */
    internal fun buildIndicesAndSaveIntoLLState(pois: List<POI>) {
        val indices = buildIndices(pois)
        dispatchAction(LLAction.SetSearchIndices(indices.keywordIndex, indices.poiIDIndex))
    }


    /**
     * Two-phase navigation calculation. A Start action computes the paths and dispatches a Finish
     * action carrying them; dispatchAction stores those maps through
     * setNavPathAndMaybeToggleNavAccessibilityType before it launches this function again with the
     * Finish action. The Finish branches therefore read paths and segments from llState, not from
     * the action, and rely on that store having happened first. The Populate branches only turn
     * the current state into rendering actions for the current way point.
     */
    private suspend fun calculateNavPathAndNavSegmentsSideEffect(action: LLAction) {
        // A Start action calculates the nav paths and dispatches the matching Finish action.
        // A Finish action then proceeds to the next step if nav segments exist for at least
        // one accessibility type, and shows the NoRouteFound dialog otherwise.
        if (action == LLAction.CalculateNavPathForNavigationSecurityLaneSelectionStart || action == LLAction.CalculateNavPathForDirectionsSummaryStart || action == LLAction.CalculateNavPathForRouteGuidanceForShowDirectionsAPIStart) {
            // Filled per accessibility type; every requested type gets an entry, EMPTY_NAV_PATH
            // when origin or destination is missing.
            val navPathsByNavAccessibilityType = mutableMapOf<NavAccessibilityType, NavPath>()
            // Despite its name it holds the nav segments per accessibility type; the Finish action
            // passes it on and the reducer stores it as navSegmentsByNavAccessibilityType.
            val navPathsFilteredByNavAccessibilityTypeAndNavEdgeIdsByVenueID = mutableMapOf<NavAccessibilityType, List<NavSegment>>()
            // The show directions API only calculates the path for the selected accessibility type
            val navAccessibilityTypes = if (LLAction.CalculateNavPathForRouteGuidanceForShowDirectionsAPIStart == action) {
                // Requires navAccessibilityType to be set already; a null value throws here,
                // inside the launched coroutine.
                arrayOf(llState.value!!.navAccessibilityType!!)
            } else {
                // Every NavAccessibilityType constant, so Direct and Accessible are both computed;
                // the Finish handling can then switch to the other type when only it has a route.
                NavAccessibilityType.values()
            }
            val origin = llState.value!!.origin
            val destination = llState.value!!.destination
            // Without both endpoints no search runs; the segment map stays empty, so the Finish
            // action carries no segments for any type.
            if (origin == null || destination == null) {
                for (navAccessibilityType in navAccessibilityTypes) {
                    navPathsByNavAccessibilityType[navAccessibilityType] = EMPTY_NAV_PATH
                }
            } else {
                // Wall-clock start used only for the duration log line after the calculation.
                val startMilliseconds = System.currentTimeMillis()
                // Both maps start empty and are filled inside this block by
                // calculateNavPathAndNavSegments, so the Finish action below always
                // carries whatever the calculation produced.
                coroutineScope {
                    // Passing this scope lets the helper start child coroutines; coroutineScope
                    // returns only after all of them finish, so the maps are complete and the
                    // logged duration covers every child.
                    calculateNavPathAndNavSegments(action, this@LLViewModel, navAccessibilityTypes, navPathsByNavAccessibilityType, navPathsFilteredByNavAccessibilityTypeAndNavEdgeIdsByVenueID)
                }
                Log.d("dorvomex", "Navigation path calculation: duration |" + (System.currentTimeMillis() - startMilliseconds) + "| milliseconds")
            }
            // Each of the three Start actions maps to its own Finish subtype carrying both maps,
            // so the reducer can clear the matching in-progress flag.
            val dispatchAction = when (action) {
                LLAction.CalculateNavPathForNavigationSecurityLaneSelectionStart -> LLAction.CalculateNavPathForNavigationSecurityLaneSelectionFinish(navPathsByNavAccessibilityType, navPathsFilteredByNavAccessibilityTypeAndNavEdgeIdsByVenueID)
                LLAction.CalculateNavPathForDirectionsSummaryStart -> LLAction.CalculateNavPathForDirectionsSummaryFinish(navPathsByNavAccessibilityType, navPathsFilteredByNavAccessibilityTypeAndNavEdgeIdsByVenueID)
                LLAction.CalculateNavPathForRouteGuidanceForShowDirectionsAPIStart -> LLAction.CalculateNavPathForRouteGuidanceForShowDirectionsAPIFinish(navPathsByNavAccessibilityType, navPathsFilteredByNavAccessibilityTypeAndNavEdgeIdsByVenueID)
                else -> throw IllegalStateException("Wrong action type |$action| for calculateNavPathAndNavSegments")
            }
            dispatchAction(dispatchAction)
        } else if (action is LLAction.CalculateNavPathForNavigationSecurityLaneSelectionFinish) {
            // Decision for the security lane flow, traced: segments exist, the venue has queue
            // types, it is not a show-directions call and a path crosses a checkpoint, so lane
            // selection is shown. Without checkpoints on the path the flow goes straight to the
            // directions summary, and with no segments at all the NoRouteFound dialog is shown.
            val llAction = if (navSegmentsExistForAtLeastOneAccessibilityType(llState.value!!.navSegmentsByNavAccessibilityType))
                // A venue without queue types has no lanes to choose, so the lane selection step
                // is skipped.
                if (llState.value!!.venue!!.queueTypes.isEmpty()) {
                    actionsForProceedingToDirectionsSummary()
                } else {
                    // A show-directions call skips both lane selection and the summary and goes
                    // directly to route guidance.
                    if (llState.value!!.isShowDirectionsAPICall){
                        actionsForProceedingToRouteGuidance(llState.value!!)
                    } else {
                        // navPathsByNavAccessibilityType was stored by the reducer just before
                        // this coroutine was launched, which is why the non-null assertion holds
                        // in this flow.
                        if (aNavPathGoesThroughSecurityCheckpoint(llState.value!!.navPathsByNavAccessibilityType!!)) {
                            listOf(LLAction.ShowNavigationSecurityLaneSelectionStart)
                        } else {
                            actionsForProceedingToDirectionsSummary()
                        }
                    }
                }
            else
                listOf(LLAction.ShowNavigationNoRouteFoundDialogStart)
            dispatchMultipleActions(llAction)
        } else if (action is LLAction.CalculateNavPathForDirectionsSummaryFinish) {
            // The directions summary flow has no lane step: segments lead to the summary, none
            // lead to the NoRouteFound dialog.
            val llAction = if (navSegmentsExistForAtLeastOneAccessibilityType(llState.value!!.navSegmentsByNavAccessibilityType))
                actionsForProceedingToDirectionsSummary()
            else
                listOf(LLAction.ShowNavigationNoRouteFoundDialogStart)
            dispatchMultipleActions(llAction)
        } else if (action is LLAction.CalculateNavPathForRouteGuidanceForShowDirectionsAPIFinish) {
            val llAction = if (navSegmentsExistForAtLeastOneAccessibilityType(llState.value!!.navSegmentsByNavAccessibilityType))
                // The navigation input is hidden first, so its Hide action is reduced before any
                // route guidance action in the same list.
                listOf(LLAction.HideNavigationInputStart) + actionsForProceedingToRouteGuidance(llState.value!!)
            else
                listOf(LLAction.ShowNavigationNoRouteFoundDialogStart)
            dispatchMultipleActions(llAction)
        } else if (action is LLAction.PopulateNavigationDirectionsSummaryStart) {
            // Reads the way point at the moment this runs; the returned actions may also include a
            // level change so the way point's level is shown.
            val llAction = actionsForRenderingNavigationDirectionsSummaryAndMaybeChangingLevelsForWayPoint(llState.value!!, llState.value!!.currentWayPoint)
            dispatchMultipleActions(llAction)
        } else if (action is LLAction.PopulateNavigationRouteGuidanceStart) {
            val llAction = actionsForRenderingNavigationRouteGuidanceAndMaybeChangingLevelsForWayPoint(llState.value!!, llState.value!!.currentWayPoint)
            dispatchMultipleActions(llAction)
        }
    }


























    /**
     * Launched by ChangeLevelStart, whose reducer has already written renderedOrdinal and
     * selectedBuilding; the caller dispatches ChangeLevelFinish only after this returns. Without a
     * selected level nothing is rendered and no status update is dispatched, although
     * ChangeLevelFinish still follows.
     */
    private suspend fun changeLevelsSideEffect() {
        if (llState.value!!.selectedLevel == null) {
            return
        }
        val renderedOrdinal = llState.value!!.renderedOrdinal
        // Loads any missing feature collections for the ordinal and asks for a render before the
        // status actions below are dispatched.
        renderOrdinal(renderedOrdinal)
        val llActions = mutableListOf<LLAction>()
        // Only change follow me state if a change in level is desired
        if (llState.value!!.currentLocation?.let { currentLocation -> currentLocation.level != llState.value!!.selectedLevel } == true) {
            // During route guidance follow-me is left as it is even when the shown level differs
            // from the user's level.
            if (!llState.value!!.isRouteGuidanceDisplayed) {
                Log.d("dorvomex", "changeLevelsSideEffect, will call actionsForMaybeTurningOffFollowMeMode currentLocation.level=|${llState.value!!.currentLocation?.level}| llState.value!!.selectedLevel=|${llState.value!!.selectedLevel}|")
                llActions += actionsForMaybeTurningOffFollowMeMode(this)
            }
        }
        // Exactly one status update is queued, the navigation one during route guidance and the
        // main one otherwise, and it is dispatched after any follow-me actions.
        llActions += if (llState.value!!.isRouteGuidanceDisplayed) LLAction.UpdateNavigationLevelStatusStart else LLAction.UpdateMainLevelStatusStart
        dispatchMultipleActions(llActions)
    }

    /**
     * Downloads only when checkSpriteSheetOnDisk reports the sheet is missing for this venue and
     * asset version; an existing file is kept.
     */
    private suspend fun checkSpriteSheetOnDiskOrCacheToDisk(
        venueID: String,
        assetVersion: String,
        venueFiles: LLVenueFiles
    ) {
        if (!checkSpriteSheetOnDisk(venueID, assetVersion)) {
            downloadSpriteSheetAndCacheToDisk(venueID, assetVersion, venueFiles)
        }
    }

    /**
     * Sets mapboxSpriteSheetIsAvailableOnDisk only after the check or download returns;
     * initializeSideEffect polls that flag before rendering the base map. An exception stops
     * before the flag is set.
     */
    internal suspend fun checkSpriteSheetOnDiskOrCacheToDiskAndDispatchSetMapboxSpriteSheetIsAvailableOnDisk(
        venueID: String,
        assetVersion: String,
        venueFiles: LLVenueFiles
    ) {
        checkSpriteSheetOnDiskOrCacheToDisk(venueID, assetVersion, venueFiles)
        dispatchAction(LLAction.SetMapboxSpriteSheetIsAvailableOnDisk(true))
    }




    /**
     * Launched by InitializeStart, whose reducer has stored venueIDToLoad, assetVersionToDownload
     * and venueFilesToDownload; all three are asserted non-null here. Steps run in order: choose
     * the asset version, load venue data, wait for the style jobs, wait for the sprite sheet,
     * render the base map, then restore preferences. Progress goes to the public listener as
     * rising fractions. InitializeFinish is not dispatched here.
     */
    private suspend fun initializeSideEffect() {

        dispatchAction(
            LLAction.UpdateInitializationProgress(
                0.0,
                "Started initialization")
        )
        //
        // Load assets
        //
        val assetVersion = determineAssetVersionToLoad(llState.value!!.venueIDToLoad!!, llState.value!!.assetVersionToDownload!!)
        val venueFiles: LLVenueFiles
        // Equal when nothing was on disk or the disk holds exactly the network version; then the
        // descriptor from the caller is used, otherwise the descriptor cached for the disk version
        // is loaded.
        if (assetVersion == llState.value!!.assetVersionToDownload!!) {
            venueFiles = llState.value!!.venueFilesToDownload!!
        } else {
            venueFiles = loadCachedLLVenueFiles(llState.value!!.venueIDToLoad!!, assetVersion)
        }
        //
        // Load venue data
        //
        loadVenueDataIntoLLState(llState.value!!.venueIDToLoad!!, assetVersion, venueFiles)
        //
        // Set up background map styling and theming offline if possible and fall back to online as needed
        //
        val styleJobs: MutableList<Job> = mutableListOf()
        // addInitializeSideEffectJobs collects its jobs in styleJobs; coroutineScope already waits
        // for children started on it, and the joinAll after it also covers jobs that are not its
        // children.
        coroutineScope {
            addInitializeSideEffectJobs(styleJobs, this@LLViewModel, assetVersion)
        }
        // Wait for style jobs to finish
        styleJobs.joinAll()
        // Reported only after every style job has finished.
        dispatchAction(
            LLAction.UpdateInitializationProgress(
                0.5798,
                "Loaded map background, styling and theming"
            )
        )
        //
        // Wait for sprite sheet to be available on disk
        //
        while (!llState.value!!.mapboxSpriteSheetIsAvailableOnDisk) {
            // Polls every 50 ms with no timeout, so a one-second wait is twenty checks; it ends
            // only when SetMapboxSpriteSheetIsAvailableOnDisk(true) has been reduced.
            delay(50)
        }
        //
        // Render base map
        //
        dispatchAction(LLAction.RenderBaseMapStart)
        // The levels selector, the empty query and the search view are set up only after the base
        // map render has been requested, so they start against a rendered map.
        dispatchAction(LLAction.LevelsSelectorInitializeStart)
        // An empty query sets the stored query and the in-progress flag like any other query.
        dispatchAction(LLAction.SetQueryStart(""))
        dispatchAction(LLAction.InitSearchViewStart)
        // Runs after the search view init is dispatched and suspends while the config is read on
        // the IO dispatcher.
        loadCustomActions()
        //
        // Restore saved preferences
        //
        val navAccessibilityType = initNavAccessibilityType()
        // Restored before the queue subtypes, so a calculation started afterwards sees the saved
        // accessibility choice.
        dispatchAction(LLAction.SetNavAccessibilityType(navAccessibilityType))
        // Needs the venue stored by loadVenueDataIntoLLState above; only the security lane queue
        // type is considered.
        val selectedQueueSubtypes = initSelectedQueueSubtypes(llState.value!!.venue!!.queueTypes)
        dispatchAction(LLAction.SetSelectedQueueSubtypes(selectedQueueSubtypes))
        // Runs last, so the visible panels are set once all state above has been restored.
        maybeHideMainLayouts()
    }

    /**
     * Saved true gives Accessible; saved false or no saved value gives Direct, so a first run
     * always starts with Direct.
     */
    private fun initNavAccessibilityType(): NavAccessibilityType {
        val keyString = R.string.ll_shared_preferences_key_preferWheelchairAccessibleNavigation
        val navAccessibilityType: NavAccessibilityType
        if (llSharedPreferences.sharedPreferenceForKeyExists(keyString)) {
            navAccessibilityType = if (llSharedPreferences.loadBooleanSharedPreference(keyString)) {
                NavAccessibilityType.Accessible
            } else {
                NavAccessibilityType.Direct
            }
        } else {
            navAccessibilityType = NavAccessibilityType.Direct
        }
        return navAccessibilityType
    }

    /**
     * Returns an empty map when the venue has no security lane queue type; otherwise a one-entry
     * map from that type to the saved selection, or to its default subtype when nothing was saved.
     */
    private fun initSelectedQueueSubtypes(queueTypes: List<QueueType>): Map<QueueType, List<QueueSubtype>> {
        var selectedQueueSubtypes: MutableMap<QueueType, List<QueueSubtype>> = mutableMapOf()
        val securityQueueType = queueTypes.queueTypeTypeSecurityLane()
        if (securityQueueType == null) {
            return selectedQueueSubtypes.toMap()
        }
        // Selections are stored per queue type id, so each security queue type keeps its own saved
        // choice.
        val queueSubtypesSelected_json = llSharedPreferences.loadQueueSubtypesSelected_json(securityQueueType.id)
        // Null, empty and whitespace-only values all count as no saved selection and lead to the
        // default below.
        if (!queueSubtypesSelected_json.isNullOrBlank()) {
            // The JSON is read against this type's subtypes, so the result uses the venue's own
            // subtype objects.
            val queueSubtypeList = queueSubtypesJSONToObj(queueSubtypesSelected_json, securityQueueType.queueSubtypes)
            selectedQueueSubtypes = mutableMapOf(Pair(securityQueueType, queueSubtypeList))
        }
        else {
            // Requires at least one subtype marked default; Kotlin's first throws
            // NoSuchElementException when none matches.
            val defaultSubtype = securityQueueType.queueSubtypes.first { it.default == true }
            selectedQueueSubtypes = mutableMapOf(Pair(securityQueueType, listOf(defaultSubtype)))
        }
        return selectedQueueSubtypes.toMap()
    }

    /**
     * Builds the action type strings for the entity view analytics event: one entry per link whose
     * type is in the map, in link order, then "phone" if a phone number exists. Traced: links
     * MENU, PRIMARY and an unmapped type plus a phone give menu, website, phone. Two links of one
     * type add the string twice.
     */
    private fun collectActionTypes(poi: POI): List<String> {
        val actionTypes: MutableList<String> = mutableListOf<String>()

        val linkTypeToActionMap: Map<LinkType, String> = mapOf(
            LinkType.GRAB to "grab",
            LinkType.PRIMARY to "website",
            LinkType.MENU to "menu",
            LinkType.SHOP to "shop"
        )
        // Null links add nothing; links of a type missing from the map are skipped.
        poi.links?.forEach {link ->
            if (linkTypeToActionMap.containsKey(link.type)) {
                actionTypes.add(linkTypeToActionMap[link.type]!!)
            }
        }
        if (poi.phone != null) {
            actionTypes.add("phone")
        }
        return actionTypes
    }

    /**
     * Rejects a null venue ID or asset version with IllegalArgumentException before touching the
     * disk. The directory path is built from the account, venue and version, and its parent
     * directory is then deleted recursively.
     */
    private fun deleteAssets(venueID: String?, assetVersion: String?) {
        if (venueID == null) {
            throw IllegalArgumentException("Cannot delete assets for null venueID")
        }
        if (assetVersion == null) {
            throw IllegalArgumentException("Cannot delete assets for null assetVersion")
        }
        // The returned path is appended to the cache directory string as is, with no separator
        // added between them.
        val venueDirectoryPath = venueDirectoryPath(llConfig().requireAccountID(), venueID, assetVersion, "v5", File.separatorChar)
        val venueDirectory = File(llCacheDirForDorvoMex().toString() + venueDirectoryPath)
        // deleteRecursively returning false means some files stayed and leads to the exception; a
        // null parent makes the safe call yield null, which is not false, so nothing is deleted
        // and nothing is thrown.
        if (venueDirectory.parentFile?.deleteRecursively() == false) {
            throw IllegalStateException("Could not fully delete assets for |${venueDirectory.parentFile?.parentFile}|")
        }
    }

    /**
     * Order: the venue files descriptor is cached first, then each listed file is downloaded, then
     * the sprite sheet. An exception at any step skips the steps after it.
     */
    private suspend fun downloadAssets(venueID: String, assetVersion: String, keyList: List<String>, venueFiles: LLVenueFiles) {
        Log.d("dorvomex", "Downloading venueID |${venueID}| |${assetVersion}|")
        cacheLLVenueFiles(venueID, assetVersion, venueFiles)
        downloadFilesListedInKeyList(venueID, assetVersion, keyList, venueFiles)
        downloadSpriteSheetAndCacheToDisk(venueID, assetVersion, venueFiles)
    }

    /**
     * Files download one after another, each in its own IO context, never in parallel; an
     * exception aborts the remaining keys.
     */
    private suspend fun downloadFilesListedInKeyList(venueID: String, assetVersion: String, keyList: List<String>, venueFiles: LLVenueFiles) {
        Log.d("dorvomex", "Downloading files listed in keyList |${venueID}|")
        keyList.forEachIndexed { index: Int, it: String ->
            withContext(Dispatchers.IO) {
                downloadFileListedInKeyList(venueID, it, venueFiles, assetVersion)
            }
        }
    }

    private suspend fun downloadSpriteSheetAndCacheToDisk(venueID: String, assetVersion: String, venueFiles: LLVenueFiles) {
        Log.d("dorvomex", "Downloading sprite sheet |${venueID}|")
        // With this as the receiver the call resolves against CoroutineScope rather than this
        // private method; coroutineScope returns only when everything launched inside it has
        // completed.
        coroutineScope {
            this.downloadSpriteSheetAndCacheToDisk(venueID, assetVersion, venueFiles)
        }
    }

    /**
     * The raw list is fetched on the IO dispatcher, then filterKeyListForDesiredKeys keeps the
     * keys this venue needs.
     */
    private suspend fun findKeyList(venueIDToLoad: String, assetVersionToDownload: String): List<String> {
        Log.d("dorvomex", "Downloading keyList |${venueIDToLoad}| |${assetVersionToDownload}|")
        val rawKeyList = withContext(Dispatchers.IO) {
            fetchRawKeyList(venueIDToLoad, assetVersionToDownload)
        }
        val keyList = filterKeyListForDesiredKeys(venueIDToLoad, rawKeyList)
        return keyList
    }

    /**
     * Reports availability to state through SetVenueAvailabilityOnDevice and returns the version
     * to load.
     */
    private fun determineAssetVersionToLoad(venueID: String, assetVersionToDownload: String): String {
        val newestAssetVersionOnDisk: String? = loadNewestAssetVersionOnDisk(llConfig().requireAccountID(), venueID)
        val isVenueAvailableOnDevice: Boolean = newestAssetVersionOnDisk != null
        Log.d("dorvomex", "isVenueAvailableOnDevice |${isVenueAvailableOnDevice}| VenueId |${venueID}| assetVersion |${newestAssetVersionOnDisk}|")
        // Uses lexicographic String comparison: a disk version of "1.3" against a network version
        // of "1.2" counts as available, and "1.2" against "1.3" does not.
        val isVersionOfVenueAvailableOnDevice: Boolean = isVenueAvailableOnDevice && newestAssetVersionOnDisk!! >= assetVersionToDownload
        Log.d("dorvomex", "isVersionOfVenueAvailableOnDevice |${isVersionOfVenueAvailableOnDevice}| VenueId |${venueID}| Version |${newestAssetVersionOnDisk}| vs. network Version |${llState.value!!.assetVersionToDownload}|")
        dispatchAction(LLAction.SetVenueAvailabilityOnDevice(isVenueAvailableOnDevice, isVersionOfVenueAvailableOnDevice))
        // The disk version wins whenever one exists, even if it is older. Traced: disk "1.2" and
        // network "1.3" give false for the version check, yet "1.2" is loaded; with nothing on
        // disk "1.3" is loaded.
        val assetVersionToLoad = newestAssetVersionOnDisk ?: assetVersionToDownload
        return assetVersionToLoad
    }



    /**
     * Reads the theme from the app's assets on the IO dispatcher, converts it into actions and
     * dispatches them in order back on the calling dispatcher.
     */
    suspend fun loadLLUITheme() {
        val llUITheme = withContext(Dispatchers.IO) {
            loadLLUIThemeFromAssets()
        }
        val actions = actionsForSettingLLUITheme(llUITheme)
        dispatchMultipleActions(actions)
    }

    /**
     * Config is read on the IO dispatcher; SetCustomActionsStart stores the actions and raises the
     * in-progress flag, and the matching Finish comes from whoever applies them.
     */
    private suspend fun loadCustomActions() {
        val llCustomActions = withContext(Dispatchers.IO) {
            loadCustomActionsFromConfig()
        }
        dispatchAction(LLAction.SetCustomActionsStart(llCustomActions))
    }

    /**
     * The style is loaded on the IO dispatcher, while the theme load below runs on the caller's
     * dispatcher. Both strings are parsed with Gson, and asJsonObject throws if the top-level JSON
     * is not an object. The raw style string is stored next to the rules derived from it, in a
     * single action.
     */
    suspend fun loadMapBoxStylingAndThemeRules(venueID: String, assetVersion: String, venueFiles: LLVenueFiles) {
        val mapboxStyleJSON = withContext(Dispatchers.IO) {
            loadMapboxStyleAndMaybeCacheToDisk(venueID, assetVersion, venueFiles)
        }
        val rawMapboxStyleJSONObject  = JsonParser.parseString(mapboxStyleJSON).asJsonObject
        val themeJSON = loadMapboxThemeAndMaybeCacheToDisk(venueID, assetVersion, venueFiles)
        val themeJsonObject  = JsonParser.parseString(themeJSON).asJsonObject
        val mapboxLayerPropertySelectionRules = deriveMapBoxLayerPropertySelectionRules(rawMapboxStyleJSONObject)
        val mapboxThemeRules = deriveMapBoxThemeRules(themeJsonObject)
        dispatchAction(LLAction.SetMapboxStylingAndThemeRules(mapboxStyleJSON, mapboxLayerPropertySelectionRules, mapboxThemeRules))
    }



    /**
     * Several levels can share one ordinal, for example floors of different buildings at the same
     * height; each one missing from the cache is loaded, labelled, badged and stored separately,
     * so a failure partway keeps the levels stored before it.
     */
    suspend fun loadAllLevelsForOrdinal(venue: Venue, ordinal: Int, pois: List<POI>, customBadges: List<CustomBadge>) {
        val levelIds = getAllLevelsForOrdinal(llState.value!!, ordinal)
        for (levelId in levelIds) {
            // Only levels without a cached feature collection are loaded
            if (!llState.value!!.mapboxFeatureCollectionForLevel.contains(levelId)) {
                // Keys already cached are skipped, so rendering the same ordinal again does no
                // file work.
                val mapboxFeatureCollection = withContext(Dispatchers.IO) {
                    loadFeatureCollectionForLevel(venue, levelId)
                }

                // POI labels are injected first; custom badges are then added to the labelled
                // collection, so both appear in what is stored.
                val mapboxFeatureCollectionWithPOILabels = injectPOILabels(mapboxFeatureCollection, pois)

                val mapboxFeatureCollectionWithCustomBadges = injectCustomBadges(mapboxFeatureCollectionWithPOILabels, customBadges)

                dispatchAction(LLAction.SetMapboxFeatureCollectionForLevel(levelId, mapboxFeatureCollectionWithCustomBadges))
            }
        }
    }

    /**
     * Reads its three inputs from state inside the try, so missing values are handled like
     * download failures. Any throwable is caught: the partly written asset directory is removed
     * and the error only logged, so the caller always returns normally.
     */
    suspend fun llFaultTolerantDownloadAssetsInBackground() {
        try {
            val venueIDToLoad = llState.value!!.venueIDToLoad!!
            val assetVersionToDownload = llState.value!!.assetVersionToDownload!!
            val venueFilesToDownload = llState.value!!.venueFilesToDownload!!

            val keyList = findKeyList(venueIDToLoad, assetVersionToDownload)
            downloadAssets(venueIDToLoad, assetVersionToDownload, keyList, venueFilesToDownload)
        } catch (t: Throwable) {
            // Remove the partially downloaded assets before reporting the failure
            try {
                // A failure while cleaning up is logged on its own and does not hide the original
                // error, which is logged after it.
                val venueIDToLoad = llState.value!!.venueIDToLoad
                deleteAssets(venueIDToLoad, llState.value!!.assetVersionToDownload)
            } catch (t2: Throwable) {
                llLogWarning(t2)
            }
            llLogWarning(t)
        }
    }

    /**
     * Not suspending, so the PNG and JSON of the sprite sheet are read on the caller's thread;
     * both files come from the venue's own ID and asset version.
     */
    fun loadCategoryToBitmap(venue: Venue) {
        val categoryToBitmap = extractCategoryBitmapsFromSpriteSheet(
            fileForAssetKey(venue.id, venue.assetVersion, spriteSheetFileNameWithoutExtension(), ".png"),
            fileForAssetKey(venue.id, venue.assetVersion, spriteSheetFileNameWithoutExtension(), ".json"),
        )
        dispatchAction(LLAction.SetCategoryToBitmap(categoryToBitmap))
    }


    /**
     * No saved JSON gives an empty list; saved entries are resolved against poisByID while
     * parsing, and the result is stored through RecentSearchesLoaded.
     */
    internal fun loadRecentSearches(venueID: String, poisByID: Map<String, POI>) {
        val recentSearchesJSONOrNull: String? =
            llSharedPreferences.loadSearchResults_RecentSearchResults_Data_json(venueID)
        val recentSearches: List<SearchResult> = recentSearchesJSONOrNull?.let {
            recentSearchesJSONToObj(
                it,
                poisByID
            )
        } ?: listOf()
        dispatchAction(LLAction.RecentSearchesLoaded(recentSearches))
    }

    /**
     * POIs are loaded with the application's locale, stored through SetPOIs, which also rebuilds
     * poisByID, and returned for the next loading step.
     */
    internal suspend fun loadPOIsIntoLLState(
        venueID: String,
        assetVersion: String,
        buildings: List<Building>,
        queueTypes: List<QueueType>,
        venueFiles: LLVenueFiles
    ): List<POI> {
        val locale: Locale = locale(getApplication<Application>())
        val pois: List<POI> = loadPOIs(venueID, assetVersion, buildings, queueTypes, venueFiles, locale)
        dispatchAction(LLAction.SetPOIs(pois))
        return pois
    }

    /**
     * Reads venue, asset version and files from state, so SetVenueData must have been reduced
     * first; both graph lists go into state and are also returned to the caller.
     */
    internal suspend fun loadNavGraphIntoLLState(pois: List<POI>): Pair<List<NavNode>, List<NavEdge>> {
        val venueID: String = llState.value!!.venue!!.id
        val assetVersion: String = llState.value!!.venue!!.assetVersion
        val venueFiles = llState.value!!.venueFiles!!
        val buildings = llState.value!!.venue!!.buildings
        val navGraph = loadNavGraphAndMaybeCacheToDisk(venueID, assetVersion, venueFiles, pois, buildings)
        dispatchAction(LLAction.SetNavGraph(navGraph.first, navGraph.second))
        return navGraph
    }

    /**
     * SetVenueData also resets renderedOrdinal to the venue's default ordinal, so the first render
     * uses that floor.
     */
    private suspend fun loadVenueDataIntoLLState(venueID: String, assetVersion: String, venueFiles: LLVenueFiles) {
        val venue: Venue = loadVenue(venueID, assetVersion, venueFiles)
        dispatchAction(LLAction.UpdateInitializationProgress(0.1912, "Venue components extracted"))
        val venueIDToLoad = llState.value!!.venueIDToLoad!!
        dispatchAction(LLAction.SetVenueData(venueIDToLoad, venueFiles, venue))
    }

    /**
     * The background GeoJSON is read or cached on the IO dispatcher using the venue files already
     * in state.
     */
    internal suspend fun loadMapboxBackground(venueID: String, assetVersion: String) {
        val mapboxGeoJsonForBackground: String = withContext(Dispatchers.IO) {
            loadMapboxBackgroundAndMaybeCacheToDisk(venueID, assetVersion, llState.value!!.venueFiles!!)
        }
        dispatchAction(LLAction.SetMapboxFeatureCollectionForBackground(mapboxGeoJsonForBackground))
    }

    /**
     * Style and theme come from the fixed keys "style" and "theme"; the background uses the venue
     * ID as key and each level its level ID.
     */
    private suspend fun loadMapboxStyleAndMaybeCacheToDisk(
        venueID: String,
        assetVersion: String,
        venueFiles: LLVenueFiles
    ): String {
        return loadJSONAssetKeyAndMaybeCacheToDisk(venueID, assetVersion, "style", venueFiles)
    }

    private suspend fun loadMapboxThemeAndMaybeCacheToDisk(
        venueID: String,
        assetVersion: String,
        venueFiles: LLVenueFiles
    ): String {
        return loadJSONAssetKeyAndMaybeCacheToDisk(venueID, assetVersion, "theme", venueFiles)
    }

    /**
     * Logs nothing unless both endpoints are set and at least one accessibility type has segments.
     * The checkpoint list comes from the path of the selected type, which must exist in the stored
     * map or the non-null assertion throws.
     */
    private suspend fun logAnalyticsDirectionsEventSideEffect() {
        val origin = llState.value!!.origin
        val destination = llState.value!!.destination
        if (origin != null &&
            destination != null
        ) {
            val someNavSegmentsExistForRequestedNavAccessibilityType =
                navSegmentsExistForAtLeastOneAccessibilityType(llState.value!!.navSegmentsByNavAccessibilityType)

            if (someNavSegmentsExistForRequestedNavAccessibilityType) {
                // A non-POI origin or destination gives a null ID rather than a failed cast.
                val originAsPOI = origin as? POI
                val originPOIID1: String? = originAsPOI?.id
                val destinationAsPOI = destination as? POI
                val destinationPOIID1: String? = destinationAsPOI?.id

                // POI IDs of the security checkpoints along the path for the chosen accessibility type
                val securityCheckpointPOIIDs: List<String> =
                    llState.value!!.navPathsByNavAccessibilityType!!.get(llState.value!!.navAccessibilityType!!)!!.navEdges
                        .filter { navEdge ->
                            navEdge.isSecurityCheckpoint && navEdge.poi != null
                        }.map { securityCheckpointNavEdge ->
                            securityCheckpointNavEdge.poi!!.id
                        }

                // Log directions analytics event
                val directionsAnalyticsEventJSONString: String =
                    createAnalyticsEventJSONStringDirections(
                        getInstallID(),
                        llState.value!!.venue!!.id,
                        llState.value!!.currentLocation,
                        origin,
                        destination,
                        llState.value!!.navAccessibilityType!! == NavAccessibilityType.Accessible,
                        securityCheckpointPOIIDs,
                        llState.value!!.referrerDirections,
                        llState.value!!.isShowDirectionsAPICall,
                        originPOIID1,
                        destinationPOIID1
                    )
                logAnalyticsEvent(directionsAnalyticsEventJSONString)
            }
        }
    }

    /**
     * View model that holds the current [LLState] and handles dispatched [LLAction]s
     */

    private suspend fun logAnalyticsEntityViewSideEffect(
        referrer: String?,
        isUserInitiated: Boolean
    ) {
        // skipLoggingEntityView decides from the referrer and the user-initiated flag whether this
        // view is logged at all.
        if (skipLoggingEntityView(referrer, isUserInitiated)) {
            return
        }
        // Requires selectedPOI; PopulatePOIViewStart stores it before launching this coroutine.
        val actionTypes = collectActionTypes(llState.value!!.selectedPOI!!)
        val jsonString = createAnalyticsEventJSONStringEntityView(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedPOI!!.id,
            llState.value!!.currentLocation,
            isUserInitiated,
            referrer,
            actionTypes
        )
        logAnalyticsEvent(jsonString)
    }

    /**
     * The extra button's label is sent as the action type, with no action value.
     */
    private suspend fun logAnalyticsExternalActionExtraButtonEventSideEffect(extraButtonTitle: String) {
        val jsonString = createAnalyticsEventJSONStringExternalAction(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedPOI!!.id,
            llState.value!!.currentLocation,
            actionType = extraButtonTitle
        )
        logAnalyticsEvent(jsonString)
    }

    /**
     * The POI ID is optional here because the "customActions" source is not tied to a selected
     * POI; the source string goes in as the referrer.
     */
    private suspend fun logAnalyticsExternalActionGrabEventSideEffect(externalActionSource: String) {
        val jsonString = createAnalyticsEventJSONStringExternalAction(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedPOI?.id,
            llState.value!!.currentLocation,
            referrer = externalActionSource,
            actionType = "grab"
        )
        logAnalyticsEvent(jsonString)
    }

    /**
     * The URL is read when the coroutine runs; TapExternalActionMenuFinish sets it back to null,
     * so the value sent is whatever state holds at that moment.
     */
    private suspend fun logAnalyticsExternalActionMenuEventSideEffect() {
        val jsonString = createAnalyticsEventJSONStringExternalAction(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedPOI!!.id,
            llState.value!!.currentLocation,
            actionType = "menu",
            actionValue = llState.value!!.externalActionMenuURL
        )
        logAnalyticsEvent(jsonString)
    }

    /**
     * Same pattern as the menu event, with the phone number stored by TapExternalActionPhoneStart.
     */
    private suspend fun logAnalyticsExternalActionPhoneEventSideEffect() {
        val jsonString = createAnalyticsEventJSONStringExternalAction(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedPOI!!.id,
            llState.value!!.currentLocation,
            actionType = "phone",
            actionValue = llState.value!!.externalActionPhoneNumber
        )
        logAnalyticsEvent(jsonString)
    }

    /**
     * Same pattern, with the shop URL stored by TapExternalActionShopStart and cleared by its
     * Finish.
     */
    private suspend fun logAnalyticsExternalActionShopEventSideEffect() {
        val jsonString = createAnalyticsEventJSONStringExternalAction(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedPOI!!.id,
            llState.value!!.currentLocation,
            actionType = "shop",
            actionValue = llState.value!!.externalActionShopURL
        )
        logAnalyticsEvent(jsonString)
    }

    /**
     * Same pattern, with the website URL stored by TapExternalActionWebSiteStart and cleared by
     * its Finish.
     */
    private suspend fun logAnalyticsExternalActionWebSiteEventSideEffect() {
        val jsonString = createAnalyticsEventJSONStringExternalAction(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedPOI!!.id,
            llState.value!!.currentLocation,
            actionType = "website",
            actionValue = llState.value!!.externalActionWebSiteURL
        )
        logAnalyticsEvent(jsonString)
    }

    /**
     * Needs mapboxMap to be assigned; the camera is read more than once, so each read gives its
     * current position.
     */
    private suspend fun logAnalyticsMapImpressionEventSideEffect() {
        val zoomPrecise = mapboxMap.getCameraPosition().zoom
        // The radius is computed from zoom, view size and the target's latitude, then truncated by
        // toInt, so 37.9 becomes 37.
        val mapMeasuredZoomAsRadius = convertZoomToRadius(
            llConfig().requireApplicationContext(),
            zoomPrecise,
            mapboxMap.width.toDouble(),
            mapboxMap.height.toDouble(),
            mapboxMap.getCameraPosition().target.getLatitude()
        ).toInt()
        // visibleEntityIDs were written by the LogMapImpressionAnalyticsEvent reducer right before
        // this coroutine was launched.
        val jsonString = createAnalyticsEventJSONStringMapImpression(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.selectedLevel,
            mapboxMap.getCameraPosition(),
            llState.value!!.renderedOrdinal,
            mapMeasuredZoomAsRadius,
            zoomPrecise,
            llState.value!!.visibleEntityIDs,
            llState.value!!.currentLocation
        )
        logAnalyticsEvent(jsonString)
    }

    private suspend fun logAnalyticsSearchSideEffect(
        decoratedSearchQuery: String,
        thisSearchResultLLPOIs: List<SearchResultPOI>,
        searchSource: String?,
        isUserInitiated: Boolean,
        duration: String
    ) {
        // Maps the search source to the event's search type: "keyword" and "typing" both give
        // "searchInput", "tag" gives "entityView", and null or any other value gives null.
        val searchType = when (searchSource) {
            "keyword" -> "searchInput"
            "customAction" -> "customActions"
            "tag" -> "entityView"
            "typing" -> "searchInput"
            else -> null
        }
        val jsonString = createAnalyticsEventJSONStringSearch(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.currentLocation,
            isUserInitiated,
            searchType,
            searchSource,
            decoratedSearchQuery,
            thisSearchResultLLPOIs.map { item -> item.poi.id },
            duration
        )
        logAnalyticsEvent(jsonString)
    }

    private suspend fun logAnalyticsUserPositionSideEffect(
        userPositionSource: String,
        userPreviousPosition: LLLocation?,
        newUserPosition: LLLocation?
    ) {
        // A null new position never produces an event.
        if (null == newUserPosition) {
            return
        }
        // Skip logging while the user stays on the same level and has moved no more than 2.0
        if (null != userPreviousPosition &&
            userPreviousPosition.level == newUserPosition.level &&
            !(userPreviousPosition.latLng.distanceTo(newUserPosition.latLng) > 2.0)
        ) {
            return
        }

        val jsonString = createAnalyticsEventJSONStringUserPosition(
            getInstallID(),
            llState.value!!.venue!!.id,
            newUserPosition,
            userPositionSource
        )
        logAnalyticsEvent(jsonString)
    }

    /**
     * Sends the negation of isVenueAvailableOnDevice, which determineAssetVersionToLoad stored; a
     * null value throws here.
     */
    private suspend fun logAnalyticsVenueLoadEventSideEffect() {
        val jsonString = createAnalyticsEventJSONStringVenueLoad(
            getInstallID(),
            llState.value!!.venue!!.id,
            llState.value!!.venue!!.assetVersion,
            !llState.value!!.isVenueAvailableOnDevice!!
        )
        logAnalyticsEvent(jsonString)
    }

    private suspend fun prepareInBackgroundSideEffect() {
        // Each stage collects its jobs in a fresh list and waits for all of them before the next stage
        val deferreds = mutableListOf<Job>()
        // Both arguments are this view model; jobs go into deferreds, and coroutineScope returns
        // once its children finish, before joinAll covers the whole list.
        coroutineScope {
            addFirstPriorityJobs(deferreds, this@LLViewModel, this@LLViewModel)
        }
        deferreds.joinAll()
        val venueDeferreds = mutableListOf<Job>()
        coroutineScope {
            // The second stage starts only after every first-stage job has finished.
            addSecondPriorityJob(venueDeferreds, this@LLViewModel)
        }
        venueDeferreds.joinAll()
        // Dispatched only when both stages finished; an exception in either stage skips it.
        dispatchAction(PrepareInBackgroundFinish)
    }

    /**
     * With map controls shown the search view is shown and half expanded, otherwise hidden. Every
     * other panel gets a Hide action either way, so the screen starts with only the search view.
     */
    private fun maybeHideMainLayouts() {
        if (!llConfig().hideMapControls) {
            dispatchAction(ShowSearchViewStart)
            dispatchAction(HalfExpandSearchViewStart)
        } else {
            dispatchAction(HideSearchViewStart)
        }
        dispatchAction(HideAboutDialogStart)
        dispatchAction(HideMoreResultsIndicatorStart)
        dispatchAction(HideMoreResultsTooltipStart)
        dispatchAction(HideLevelsSelectorStart)
        dispatchAction(HidePOIViewStart)
        dispatchAction(HideNavigationInputStart)
        dispatchAction(HideNavigationSecurityLaneSelectionStart)
        dispatchAction(HideNavigationNoRouteFoundDialogStart)
        dispatchAction(HideNavigationDirectionsSummaryStart)
        dispatchAction(HideNavigationRouteGuidanceStart)
        dispatchAction(HideFollowMeModeButtonStart)
    }



    /**
     * Recomputes the path only for the selected accessibility type, using the cached filtered
     * edges and the selected queue subtypes. Every other type keeps its previous path and
     * segments. Traced: with Direct and Accessible stored and Accessible selected, only the
     * Accessible entry changes. The Finish action then repopulates only a panel that is still
     * displayed.
     */
    private suspend fun recalculateNavPathAndNavSegmentsSideEffect(llAction: LLAction) {

        if (llAction == LLAction.RecalculateNavPathForDirectionsSummaryStart || llAction == LLAction.RecalculateNavPathForRouteGuidanceStart) {

            // Every value here is asserted non-null, including the stored path maps read below, so
            // a recalculation needs an earlier full calculation.
            val navAccessibilityType = llState.value!!.navAccessibilityType!!

            val navNodes = llState.value!!.navNodes!!
            val navEdges = llState.value!!.navEdges!!
            val navEdgesFiltered = llState.value!!.navEdgesFiltered
            val selectedQueueSubtypes = llState.value!!.selectedQueueSubtypes
            val origin = llState.value!!.origin!!
            val destination = llState.value!!.destination!!

            // Hands over the callback so edges filtered during this search are cached for the next
            // one.
            val cacheFilteredNavEdgesFn = cacheNavEdgesFilteredFunction

            val navPath = findShortestPathForQueueSubtypesAndAccessibilityType(
                navNodes,
                navEdges,
                navEdgesFiltered,
                origin,
                destination,
                selectedQueueSubtypes,
                navAccessibilityType,
                cacheFilteredNavEdgesFn
            )

            // Segment text uses the default JVM locale, not the application locale used when
            // loading POIs.
            val locale = Locale.getDefault()

            val navSegmentsList = deriveNavSegmentsFromNavPath(
                llState.value!!.origin!!,
                llState.value!!.destination!!,
                navPath,
                locale
            )

            // Mutable copies, so state changes only when the reducer stores the Finish action's
            // maps.
            val mutableNavPathsByNavAccessibilityType = llState.value!!.navPathsByNavAccessibilityType!!.toMutableMap()
            val mutableNavSegmentsByNavAccessibilityType =
                llState.value!!.navSegmentsByNavAccessibilityType!!.toMutableMap()
            mutableNavPathsByNavAccessibilityType[navAccessibilityType] = navPath
            mutableNavSegmentsByNavAccessibilityType[navAccessibilityType] = navSegmentsList
            val nextLLAction = if (llAction == LLAction.RecalculateNavPathForDirectionsSummaryStart) {
                LLAction.RecalculateNavPathForDirectionsSummaryFinish(
                    mutableNavPathsByNavAccessibilityType,
                    mutableNavSegmentsByNavAccessibilityType
                )
            } else if (llAction == LLAction.RecalculateNavPathForRouteGuidanceStart) {
                LLAction.RecalculateNavPathForRouteGuidanceFinish(
                    mutableNavPathsByNavAccessibilityType,
                    mutableNavSegmentsByNavAccessibilityType
                )
            } else {
                throw IllegalStateException("Wrong action type |$llAction| for recalculateNavPathAndNavSegments")
            }

            dispatchAction(nextLLAction)
        } else if (llAction is LLAction.RecalculateNavPathForDirectionsSummaryFinish) {
            // A summary hidden while the calculation ran is not repopulated.
            if (llState.value!!.isDirectionsSummaryDisplayed) {
                dispatchAction(LLAction.PopulateNavigationDirectionsSummaryStart)
            }
        } else if (llAction is LLAction.RecalculateNavPathForRouteGuidanceFinish) {
            // Route guidance follows the same rule: it is repopulated only if still displayed.
            if (llState.value!!.isRouteGuidanceDisplayed) {
                dispatchAction(LLAction.PopulateNavigationRouteGuidanceStart)
            }
        }
    }

    /**
     * Marks the input as shown and clears both path maps, so anything reading them sees null until
     * a new calculation finishes. navSegmentIndex gets a placeholder that
     * ShowNavigationDirectionsSummaryStart and ShowNavigationRouteGuidanceStart replace with 0.
     */
    private fun recordShowNavigationInput(
        automaticallyGetDirections: Boolean,
        isShowDirectionsAPICall: Boolean
    ) {
        llState.value!!.isNavigationInputDisplayed = true
        llState.value!!.navPathsByNavAccessibilityType = null
        llState.value!!.navSegmentsByNavAccessibilityType = null
        llState.value!!.navSegmentIndex = -123456789
        llState.value!!.automaticallyGetDirections = automaticallyGetDirections
        llState.value!!.isShowDirectionsAPICall = isShowDirectionsAPICall
    }

    // Removes the Mapbox feature collections of every level on the ordinal currently rendered on the map.
    private fun removeMapboxFeatureCollectionForCurrentOrdinal() {
        // Traced: with ordinal 1 rendered, level entries of ordinal 1 in every building are
        // removed and those of ordinal 0 kept; the next renderOrdinal reloads the removed ones
        // with the current badge setting.
        val renderedOrdinal = renderedOrdinal
        val createMapboxFeatureCollectionForLevelMap = llState.value!!.mapboxFeatureCollectionForLevel.toMutableMap()
        for (level in llState.value!!.mapboxFeatureCollectionForLevel.keys) {
            if (renderedOrdinal == level.ordinal) {
                createMapboxFeatureCollectionForLevelMap.remove(level)
            }
        }
        // The filtered copy replaces the map, so the keys loop above iterates the old, unchanged
        // map.
        llState.value!!.mapboxFeatureCollectionForLevel = createMapboxFeatureCollectionForLevelMap
    }

    /**
     * Reports level loading progress at 0.0, 0.5 and 1.0. Feature collections missing for the
     * ordinal are loaded before RenderCurrentOrdinalStart is dispatched; that reducer then waits
     * until any earlier render has finished.
     */
    private suspend fun renderOrdinal(newOrdinal: Int) {
        //update level loading progress indicator
        dispatchAction(LLAction.UpdateLevelLoadingProgressListener(0.0, "Started level change"))

        val areCustomBadgesShown = llState.value!!.areCustomBadgesShown
        val customBadges = llState.value!!.customBadges
        // The badges returned depend on the shown flag, and these are what gets injected into
        // newly loaded levels.
        val customBadgesToDisplay = provideCustomBadgesIfShouldBeShown(areCustomBadgesShown, customBadges)

        val venue = llState.value!!.venue!!
        val pois = llState.value!!.pois!!

        loadAllLevelsForOrdinal(venue, newOrdinal, pois, customBadgesToDisplay)

        //update level loading progress indicator
        dispatchAction(
            LLAction.UpdateLevelLoadingProgressListener(
                0.5,
                "Level FeatureCollection loaded"
            )
        )

        dispatchAction(LLAction.RenderCurrentOrdinalStart)

        //update level loading progress indicator
        dispatchAction(LLAction.UpdateLevelLoadingProgressListener(1.0, "Level changed"))
    }

    private fun saveNavAccessibilityTypeSideEffect() {
        // Stores true only for Accessible, matching the read in initNavAccessibilityType; this
        // uses a new preferences instance rather than the shared field.
        LLSharedPreferences().saveBooleanSharedPreference(
            R.string.ll_shared_preferences_key_preferWheelchairAccessibleNavigation,
            NavAccessibilityType.Accessible == llState.value!!.navAccessibilityType
        )
    }

    private fun saveRecentSearchesSideEffect() {
        // Recent searches are saved per venue ID, so each venue keeps its own list.
        val recentSearchesJSON = recentSearchesObjToJSON(llState.value!!.recentSearches)
        llSharedPreferences.saveSearchResults_RecentSearchResults_Data_json(llState.value!!.venue!!.id, recentSearchesJSON)
    }

    private fun saveSelectedQueueSubtypesSideEffect() {
        // One JSON entry per queue type, keyed by its id; an empty selection map saves nothing and
        // leaves earlier values.
        for(queueType in llState.value!!.selectedQueueSubtypes.keys) {
            val selectedQueueSubtypesForType = llState.value!!.selectedQueueSubtypes.getValue(queueType)
            val selectedQueueSubtypesJson = queueSubtypesObjToJSON(selectedQueueSubtypesForType)
            llSharedPreferences.saveQueueSubtypesSelected_json(queueType.id, selectedQueueSubtypesJson)
        }
    }

    /**
     * Stores both maps from the Finish action, then switches type when the current one has no
     * segments and the opposite one has some. Traced: Direct selected, Direct empty, Accessible
     * present gives Accessible. If both are empty nothing changes. The switch is not written to
     * preferences.
     */
    private fun setNavPathAndMaybeToggleNavAccessibilityType(
        llAction: LLAction.CalculateNavPathFinish
    ) {
        llState.value!!.navPathsByNavAccessibilityType = llAction.navPathsByNavAccessibilityType
        llState.value!!.navSegmentsByNavAccessibilityType = llAction.navSegmentsByNavAccessibilityType
        val currentNavAccessibilityType = llState.value!!.navAccessibilityType!!
        val oppositeNavAccessibilityType =
            NavAccessibilityType.getOppositeNavAccessibilityType(currentNavAccessibilityType)
        val isNewNavSegmentsCalculated =
            navSegmentsExist(llAction.navSegmentsByNavAccessibilityType[currentNavAccessibilityType])
        if (!isNewNavSegmentsCalculated && navSegmentsExist(llAction.navSegmentsByNavAccessibilityType[oppositeNavAccessibilityType])) {
            // if the opposite nav accessibility type navPath exists then change nav accessibility type before render
            llState.value!!.navAccessibilityType = oppositeNavAccessibilityType
        }
    }

    /**
     * Works only for venues with queue types; SetPOIs stores the same list instance again and
     * rebuilds poisByID from it.
     */
    internal fun updatePOIsWithSecurityLanesForSecurityPOIs(pois: List<POI>, poisByID: Map<String, POI>) {
        if (llState.value!!.venue!!.queueTypes.isNotEmpty()) {
            deriveSecurityLanesForSecurityPOIs(pois, poisByID, llState.value!!.venue!!.queueTypes)
            dispatchAction(LLAction.SetPOIs(pois))
        }
    }

    /**
     * Looks the category up, then retries with its super category until one has a bitmap. Traced:
     * an unknown "a.b" falls back to the extracted super category; a blank or null super category
     * ends in null. Non-blank categories need categoryToBitmap to be set already.
     */
    fun bitmapForPOICategory(category: String): Bitmap? {
        return when {
                category.isBlank() -> null
                llState.value!!.categoryToBitmap!![category] != null -> llState.value!!.categoryToBitmap!![category]
                else -> {
                    val extractedSuperCategory = extractSuperCategoryFromCategory(category)
                    if(extractedSuperCategory.isNullOrBlank()) {
                        null
                    } else {
                        bitmapForPOICategory(extractedSuperCategory)
                    }
                }
            }
    }


    // ********** State management **********

    // Reduces an LLAction into the LLState and launches the side-effect coroutines the action needs.
    fun dispatchAction(llAction: LLAction) {
        // Logs only the action's simple class name, never its contents.
        Log.d("dorvomex", "llState management: reduce |${llAction.javaClass.simpleName}|")
        // Async listeners get onStart before any state changes and onFinish after the reduction
        // and any launches, for Start and Finish marker types only.
        if (llAction is LLActionStart) {
            llPrivateDI().onAsyncEventListener?.onStart(llAction)
        }
        if (llAction is LLAction.InitializeStart) {
            // isInitialized drops to false and the inputs are stored before the coroutine starts,
            // because initializeSideEffect reads them from state.
            llState.value!!.isInitialized = false
            llState.value!!.venueIDToLoad = llAction.venueIDToLoad
            llState.value!!.assetVersionToDownload = llAction.assetVersionToDownload
            llState.value!!.venueFilesToDownload = llAction.venueFilesToDownload
            // viewModelScope runs on the main dispatcher, and the handler receives any exception
            // the side effect throws, so a failure does not crash the app.
            viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {
                initializeSideEffect()
            }
        } else if (llAction is LLAction.InitializeFinish) {
            // Only flips the flag and logs the venue load event; nothing in initializeSideEffect
            // dispatches this action.
            llState.value!!.isInitialized = true
            viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {
                logAnalyticsVenueLoadEventSideEffect()
            }
        } else if (llAction is LLAction.SetLLUITheme) {
            llState.value!!.llUITheme = llAction.llUITheme
        } else if (llAction is LLAction.ApplyLLUIThemeToLLLocusMapsFragmentStart) {
            // Each Apply theme pair sets a LiveData flag to true on Start and false on Finish;
            // observers do the work, and setting a LiveData value this way needs the main thread.
            llState.value!!.isApplyLLUIThemeToLLLocusMapsFragmentInProgress.value = true
        } else if (llAction is LLAction.ApplyLLUIThemeToLLLocusMapsFragmentFinish) {
            llState.value!!.isApplyLLUIThemeToLLLocusMapsFragmentInProgress.value = false
        } else if (llAction is LLAction.ApplyLLUIThemeToNavigationInputFragmentStart) {
            llState.value!!.isApplyLLUIThemeToNavigationInputFragmentInProgress.value = true
        } else if (llAction is LLAction.ApplyLLUIThemeToNavigationInputFragmentFinish) {
            llState.value!!.isApplyLLUIThemeToNavigationInputFragmentInProgress.value = false
        } else if (llAction is LLAction.ApplyLLUIThemeToNavigationNoRouteFoundDialogFragmentStart) {
            llState.value!!.isApplyLLUIThemeToNavigationNoRouteFoundDialogFragmentInProgress.value = true
        } else if (llAction is LLAction.ApplyLLUIThemeToNavigationNoRouteFoundDialogFragmentFinish) {
            llState.value!!.isApplyLLUIThemeToNavigationNoRouteFoundDialogFragmentInProgress.value = false
        } else if (llAction is LLAction.ApplyLLUIThemeToAboutDialogFragmentStart) {
            llState.value!!.isApplyLLUIThemeToAboutDialogFragmentInProgress.value = true
        } else if (llAction is LLAction.ApplyLLUIThemeToAboutDialogFragmentFinish) {
            llState.value!!.isApplyLLUIThemeToAboutDialogFragmentInProgress.value = false
        } else if (llAction is LLAction.ApplyLLUIThemeToNavigationDirectionsSummaryFragmentStart) {
            llState.value!!.isApplyLLUIThemeToNavigationDirectionsSummaryFragmentInProgress.value = true
        } else if (llAction is LLAction.ApplyLLUIThemeToNavigationDirectionsSummaryFragmentFinish) {
            llState.value!!.isApplyLLUIThemeToNavigationDirectionsSummaryFragmentInProgress.value = false
        } else if (llAction is LLAction.ApplyLLUIThemeToSearchFragmentStart) {
            llState.value!!.isApplyLLUIThemeToSearchFragmentInProgress.value = true
        } else if (llAction is LLAction.ApplyLLUIThemeToSearchFragmentFinish) {
            llState.value!!.isApplyLLUIThemeToSearchFragmentInProgress.value = false
        } else if (llAction is LLAction.ApplyLLUIThemeToLevelsSelectorFragmentStart) {
            llState.value!!.isApplyLLUIThemeToLevelsSelectorFragmentInProgress.value = true
        } else if (llAction is LLAction.ApplyLLUIThemeToLevelsSelectorFragmentFinish) {
            llState.value!!.isApplyLLUIThemeToLevelsSelectorFragmentInProgress.value = false
        } else if (llAction is LLAction.ApplyLLUIThemeToPOIViewFragmentStart) {
            llState.value!!.isApplyLLUIThemeToPOIViewFragmentInProgress.value = true
        } else if (llAction is LLAction.ApplyLLUIThemeToPOIViewFragmentFinish) {
            llState.value!!.isApplyLLUIThemeToPOIViewFragmentInProgress.value = false
        } else if (llAction is LLAction.ApplyLLUIThemeToNavigationRouteGuidanceFragmentStart) {
            llState.value!!.isApplyLLUIThemeToNavigationRouteGuidanceFragmentInProgress.value = true
        } else if (llAction is LLAction.ApplyLLUIThemeToNavigationRouteGuidanceFragmentFinish) {
            llState.value!!.isApplyLLUIThemeToNavigationRouteGuidanceFragmentInProgress.value = false
        } else if (llAction is LLAction.ApplyLLUIThemeToNavigationSecurityLaneSelectionFragmentStart) {
            llState.value!!.isApplyLLUIThemeToNavigationSecurityLaneSelectionFragmentInProgress.value = true
        } else if (llAction is LLAction.ApplyLLUIThemeToNavigationSecurityLaneSelectionFragmentFinish) {
            llState.value!!.isApplyLLUIThemeToNavigationSecurityLaneSelectionFragmentInProgress.value = false
        } else if (llAction is LLAction.SetCustomActionsStart) {
            // The actions are stored before the flag is raised, so an observer reacting to the
            // flag reads the new list.
            llState.value!!.customActions = llAction.customActions
            llState.value!!.isSetCustomActionsInProgress.value = true
        }
        else if (llAction is LLAction.SetCustomActionsFinish) {
            llState.value!!.isSetCustomActionsInProgress.value = false
        } else if (llAction is LLAction.UpdateInitializationProgress) {
              // Forwarded to the public listener when one is registered; state is not touched.
              llPublicDI().onInitializationProgressListener?.onProgressUpdate(llAction.fractionComplete, llAction.progressDescription)
        } else if (llAction is LLAction.UpdateLevelLoadingProgressListener) {
            llPublicDI().onLevelLoadingProgressListener?.onProgressUpdate(llAction.fractionComplete, llAction.progressDescription)
        }  else if (llAction is LLAction.SetVenueAvailabilityOnDevice) {
            llState.value!!.isVenueAvailableOnDevice = llAction.isVenueAvailableOnDevice
            llState.value!!.isVersionOfVenueAvailableOnDevice = llAction.isVersionOfVenueAvailableOnDevice
        } else if (llAction is LLAction.PrepareInBackgroundStart) {
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                prepareInBackgroundSideEffect()
            }
        }
        else if (llAction is LLAction.PrepareInBackgroundFinish) {
            // Nothing to reduce.
        } else if (llAction is LLAction.SetMapboxSpriteSheetIsAvailableOnDisk) {
            // This flag is what ends the polling loop in initializeSideEffect.
            llState.value!!.mapboxSpriteSheetIsAvailableOnDisk = llAction.mapboxSpriteSheetIsAvailableOnDisk

        } else if (llAction is LLAction.SetMapboxStylingAndThemeRules) {
            llState.value!!.mapboxStyleJSON = llAction.mapboxStyleJSON
            llState.value!!.mapBoxLayerPropertySelectionRules = llAction.mapBoxLayerPropertySelectionRules
            llState.value!!.mapBoxThemeRules = llAction.mapBoxThemeRules
        } else if (llAction is LLAction.SetMapboxFeatureCollectionForBackground) {
            llState.value!!.mapboxFeatureCollectionForBackground = llAction.mapboxFeatureCollectionForBackground
        } else if (llAction is LLAction.SetMapboxFeatureCollectionForLevel) {
            // A new map replaces the old, so references to the earlier map elsewhere keep their
            // contents.
            val mapboxFeatureCollectionForLevels = llState.value!!.mapboxFeatureCollectionForLevel.toMutableMap()
            mapboxFeatureCollectionForLevels[llAction.level] = llAction.mapboxFeatureCollectionForLevel
            llState.value!!.mapboxFeatureCollectionForLevel = mapboxFeatureCollectionForLevels
        } else if (llAction is LLAction.SetCategoryToBitmap) {
            llState.value!!.categoryToBitmap = llAction.categoryToBitmap
        } else if (llAction is LLAction.SetVenueData) {
            llState.value!!.venueIDToLoad = llAction.venueIDToLoad
            llState.value!!.venueFiles = llAction.venueFiles
            llState.value!!.venue = llAction.venue
            // Each new venue resets the rendered ordinal to its default floor.
            llState.value!!.renderedOrdinal = llAction.venue.defaultOrdinal
        } else if (llAction is LLAction.RenderBaseMapStart) {
            llState.value!!.isRenderBaseMapInProgress.value = true
        } else if (llAction is LLAction.RenderBaseMapFinish) {
            llState.value!!.isRenderBaseMapInProgress.value = false
        } else if (llAction is LLAction.MaybeLogMapImpressionAnalyticsEventStart) {
            llState.value!!.isMaybeLogMapImpressionAnalyticsEventInProgress.value = true
        } else if (llAction is LLAction.MaybeLogMapImpressionAnalyticsEventFinish) {
            llState.value!!.isMaybeLogMapImpressionAnalyticsEventInProgress.value = false
        } else if (llAction is LLAction.LogMapImpressionAnalyticsEvent) {
            // Stored before the launch because the map impression side effect reads it from state.
            llState.value!!.visibleEntityIDs = llAction.visibleEntityIDs
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                logAnalyticsMapImpressionEventSideEffect()
            }
        } else if (llAction is LLAction.SetPOIs) {
            llState.value!!.pois = llAction.pois
            // poisByID is rebuilt on every SetPOIs, so both views of the POIs stay in step.
            llState.value!!.poisByID = indexPOIsByID(llAction.pois)
        } else if (llAction is LLAction.SetSearchIndices) {
            llState.value!!.keywordIndex = llAction.keywordIndex
            llState.value!!.poiIDIndex = llAction.poiIDIndex
        } else if (llAction is LLAction.RecentSearchesLoaded) {
            llState.value!!.recentSearches = llAction.recentSearches
        } else if (llAction is LLAction.SetSearchResultCache) {
            llState.value!!.resultCache = llAction.resultCache
        } else if (llAction is LLAction.SetNavGraph) {
            llState.value!!.navNodes = llAction.navNodes
            llState.value!!.navEdges = llAction.navEdges
        } else if (llAction is LLAction.SetNavEdgesFiltered) {
            llState.value!!.navEdgesFiltered = llAction.navEdgesFiltered
        } else if (llAction is LLAction.SetNavAccessibilityType) {
            llState.value!!.navAccessibilityType = llAction.navAccessibilityType
        } else if (llAction is LLAction.SetSelectedQueueSubtypes) {
            llState.value!!.selectedQueueSubtypes = llAction.selectedQueueSubtypes
        } else if (llAction is LLAction.LevelsSelectorInitializeStart) {
            llState.value!!.isLevelsSelectorInitializeInProgress.value = true
        } else if (llAction is LLAction.LevelsSelectorInitializeFinish) {
            llState.value!!.isLevelsSelectorInitializeInProgress.value = false
        } else if (llAction is LLAction.ShowLevelsSelectorStart) {
        	llState.value!!.isShowLevelsSelectorInProgress.value = true
        } else if (llAction is LLAction.ShowLevelsSelectorFinish) {
            // Displayed becomes true only at Finish, while Hide clears it already at Start.
            llState.value!!.isLevelsSelectorDisplayed = true
            llState.value!!.isShowLevelsSelectorInProgress.value = false
        } else if (llAction is LLAction.HideLevelsSelectorStart) {
            llState.value!!.isLevelsSelectorDisplayed = false
            llState.value!!.isHideLevelsSelectorInProgress.value = true
        } else if (llAction is LLAction.HideLevelsSelectorFinish) {
            llState.value!!.isHideLevelsSelectorInProgress.value = false
        } else if (llAction is LLAction.HighlightSelectedLevelStart) {
            llState.value!!.isHighlightSelectedLevelInProgress.value = true
        } else if (llAction is LLAction.HighlightSelectedLevelFinish) {
            llState.value!!.isHighlightSelectedLevelInProgress.value = false
        } else if (llAction is LLAction.DisableLevelsSelectorButtonStart) {
            llState.value!!.isDisableLevelsSelectorButtonInProgress.value = true
        } else if (llAction is LLAction.DisableLevelsSelectorButtonFinish) {
            llState.value!!.isDisableLevelsSelectorButtonInProgress.value = false
        } else if (llAction is LLAction.EnableLevelsSelectorButtonStart) {
            llState.value!!.isEnableLevelsSelectorButtonInProgress.value = true
        } else if (llAction is LLAction.EnableLevelsSelectorButtonFinish) {
            llState.value!!.isEnableLevelsSelectorButtonInProgress.value = false
        } else if (llAction is LLAction.InitSearchViewStart) {
            llState.value!!.isInitSearchViewInProgress.value = true
        } else if (llAction is LLAction.InitSearchViewFinish) {
            llState.value!!.isInitSearchViewInProgress.value = false
        } else if (llAction is LLAction.ShowSearchViewStart) {
        	llState.value!!.isShowSearchViewInProgress.value = true
        } else if (llAction is LLAction.ShowSearchViewFinish) {
            llState.value!!.isShowSearchViewInProgress.value = false
        } else if (llAction is LLAction.HideSearchViewStart) {
        	llState.value!!.isHideSearchViewInProgress.value = true
        } else if (llAction is LLAction.HideSearchViewFinish) {
            llState.value!!.isHideSearchViewInProgress.value = false
        } else if (llAction is LLAction.MaximizeSearchViewStart) {
        	llState.value!!.isMaximizeSearchViewInProgress.value = true
        } else if (llAction is LLAction.MaximizeSearchViewFinish) {
            // The maximized flag becomes true at Finish; Minimize clears it at Start.
            llState.value!!.isMaximizedSearchScreenDisplayed = true
            llState.value!!.isMaximizeSearchViewInProgress.value = false
        } else if (llAction is LLAction.HalfExpandSearchViewStart) {
        	llState.value!!.isHalfExpandSearchViewInProgress.value = true
        } else if (llAction is LLAction.HalfExpandSearchViewFinish) {
            llState.value!!.isHalfExpandSearchViewInProgress.value = false
        } else if (llAction is LLAction.MinimizeSearchViewStart) {
            llState.value!!.isMaximizedSearchScreenDisplayed = false
            llState.value!!.isMinimizeSearchViewInProgress.value = true
        } else if (llAction is LLAction.MinimizeSearchViewFinish) {
            llState.value!!.isMinimizeSearchViewInProgress.value = false
        } else if (llAction is LLAction.SetSearchViewMaximized) {
        	// These Set actions change only the maximized flag and never an in-progress flag.
        	llState.value!!.isMaximizedSearchScreenDisplayed = true
        } else if (llAction is LLAction.SetSearchViewHalfExpanded || llAction is LLAction.SetSearchViewMinimized) {
        	llState.value!!.isMaximizedSearchScreenDisplayed = false
        } else if (llAction is LLAction.SetSearchInputFocused) {
            llState.value!!.isSearchInputFocused = llAction.isFocused
        } else if (llAction is LLAction.SetQueryStart) {
            llState.value!!.query = llAction.query
            llState.value!!.isSetQueryInProgress.value = true
        } else if (llAction is LLAction.SetQueryFinish) {
            llState.value!!.isSetQueryInProgress.value = false
        } else if (llAction is LLAction.ProximitySearchStart) {
            // The query is stored first because proximitySearchSideEffect reads it from state with
            // a non-null assertion.
            llState.value!!.proximitySearchQuery = llAction.proximitySearchQuery
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                proximitySearchSideEffect()
            }
        } else if (llAction is LLAction.ProximitySearchFinish) {
            // Nothing to reduce.
        } else if (llAction is LLAction.ShowSearchResultsStart) {
            // Suggestions and locations are stored before the flag is raised, so observers see the
            // new lists.
            llState.value!!.searchSuggestions = llAction.searchSuggestions
            llState.value!!.suggestedLocations = llAction.suggestedLocations
            llState.value!!.isShowSearchResultsInProgress.value = true
        } else if (llAction is LLAction.ShowSearchResultsFinish) {
            llState.value!!.isShowSearchResultsInProgress.value = false
        } else if (llAction is LLAction.ShowSearchResultsForNavigationInputStart) {
            llState.value!!.suggestedLocationsForNavigation = llAction.suggestedLocationsForNavigation
            llState.value!!.isShowSearchResultsForNavigationInputInProgress.value = true
        } else if (llAction is LLAction.ShowSearchResultsForNavigationInputFinish) {
            llState.value!!.isShowSearchResultsForNavigationInputInProgress.value = false
        } else if (llAction is LLAction.ShowAboutDialogStart) {
        	llState.value!!.isShowAboutDialogInProgress.value = true
        } else if (llAction is LLAction.ShowAboutDialogFinish) {
        	llState.value!!.isShowAboutDialogInProgress.value = false
        } else if (llAction is LLAction.HideAboutDialogStart) {
        	llState.value!!.isHideAboutDialogInProgress.value = true
        } else if (llAction is LLAction.HideAboutDialogFinish) {
        	llState.value!!.isHideAboutDialogInProgress.value = false
        } else if (llAction is LLAction.ChangeLevelStart) {
            // A null level clears the building and leaves renderedOrdinal as it was;
            // changeLevelsSideEffect renders whatever ordinal is then stored.
            llState.value!!.selectedBuilding = llAction.level?.building
            llAction.level?.also {
                llState.value!!.renderedOrdinal = it.ordinal
            }
            // ChangeLevelFinish is dispatched in the same coroutine, so it always follows the side
            // effect; an exception skips it.
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                changeLevelsSideEffect()
                this@LLViewModel.dispatchAction(LLAction.ChangeLevelFinish)
            }
        } else if (llAction is LLAction.ChangeLevelFinish) {
            // Nothing to reduce.
        } else if (llAction is LLAction.RenderCurrentOrdinalStart) {
            // Serializes renders: waits in 50 ms steps until the previous render's flag clears,
            // then claims it. Between the check and the assignment there is no suspension and
            // everything runs on the main dispatcher, so only one waiter gets the flag each time
            // it clears.
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                while (llState.value!!.isRenderCurrentOrdinalInProgress.value!!) {
                    delay(50)
                }
                llState.value!!.isRenderCurrentOrdinalInProgress.value = true
            }
        } else if (llAction is LLAction.RenderCurrentOrdinalFinish) {
            llState.value!!.isRenderCurrentOrdinalInProgress.value = false
        } else if (llAction is LLAction.PanStart) {
            // Pans queue up: B waits while A's flag is set, and A's Finish clears it and lets B
            // in. The Finish side waits until a pan has claimed the flag, so a Finish dispatched
            // before its Start coroutine ran waits for it.
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                while (llState.value!!.isPanInProgress.value!!) {
                    delay(50)
                }
                llState.value!!.pansInProgress++
                llState.value!!.panLatLng = llAction.panLatLng
                llState.value!!.doAnimateCamera = llAction.doAnimate
                llState.value!!.isPanInProgress.value = true
            }
        } else if (llAction is LLAction.PanFinish) {
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                while (!llState.value!!.isPanInProgress.value!!) {
                    delay(50)
                }
                // The counter tracks claimed pans; the target is cleared and animation switched
                // off for the next camera move.
                llState.value!!.pansInProgress--
                llState.value!!.panLatLng = null
                llState.value!!.doAnimateCamera = false
                llState.value!!.isPanInProgress.value = false
            }
        } else if (llAction is LLAction.ZoomStart) {
            // Zooms use the same claim-and-wait handshake on their own flag and counter.
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                while (llState.value!!.isZoomInProgress.value!!) {
                    delay(50)
                }
                llState.value!!.zoomsInProgress++
                llState.value!!.zoomRadius = llAction.zoomRadius
                llState.value!!.doAnimateCamera = llAction.doAnimate
                llState.value!!.isZoomInProgress.value = true
            }
        } else if (llAction is LLAction.ZoomFinish) {
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                while (!llState.value!!.isZoomInProgress.value!!) {
                    delay(50)
                }
                llState.value!!.zoomsInProgress--
                llState.value!!.zoomRadius = null
                llState.value!!.doAnimateCamera = false
                llState.value!!.isZoomInProgress.value = false
            }
        } else if (llAction is LLAction.PanAndZoomStart) {
            // Pan plus zoom uses its own flag, so it does not wait on a plain pan or zoom in
            // progress.
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                while (llState.value!!.isPanAndZoomInProgress.value!!) {
                    delay(50)
                }
                llState.value!!.panAndZoomsInProgress++
                llState.value!!.panLatLng = llAction.panLatLng
                llState.value!!.zoomRadius = llAction.zoomRadius
                llState.value!!.doAnimateCamera = llAction.doAnimate
                llState.value!!.isPanAndZoomInProgress.value = true
            }
        } else if (llAction is LLAction.PanAndZoomFinish) {
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                while (!llState.value!!.isPanAndZoomInProgress.value!!) {
                    delay(50)
                }
                llState.value!!.panAndZoomsInProgress--
                llState.value!!.panLatLng = null
                llState.value!!.zoomRadius = null
                llState.value!!.doAnimateCamera = false
                llState.value!!.isPanAndZoomInProgress.value = false
            }
        } else if (llAction is LLAction.FitBoundsStart) {
            // Paired with FitPOIBoundsFinish below; both use the isFitPOIBoundsInProgress flag.
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                while (llState.value!!.isFitPOIBoundsInProgress.value!!) {
                    delay(50)
                }
                llState.value!!.fitPOIBoundsInProgress++
                llState.value!!.zoomBoundsLatLngs = llAction.latLngs
                llState.value!!.doAnimateCamera = llAction.doAnimate
                llState.value!!.isFitPOIBoundsInProgress.value = true
            }
        } else if (llAction is LLAction.FitPOIBoundsFinish) {
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                while (!llState.value!!.isFitPOIBoundsInProgress.value!!) {
                    delay(50)
                }
                llState.value!!.fitPOIBoundsInProgress--
                llState.value!!.zoomBoundsLatLngs = null
                llState.value!!.doAnimateCamera = false
                llState.value!!.isFitPOIBoundsInProgress.value = false
            }
        } else if (llAction is LLAction.UpdateMainLevelStatusStart) {
        	llState.value!!.isUpdateMainLevelStatusInProgress.value = true
        } else if (llAction is LLAction.UpdateMainLevelStatusFinish) {
        	llState.value!!.isUpdateMainLevelStatusInProgress.value = false
        } else if (llAction is LLAction.UpdateNavigationLevelStatusStart) {
        	llState.value!!.isUpdateNavigationLevelStatusInProgress.value = true
        } else if (llAction is LLAction.UpdateNavigationLevelStatusFinish) {
        	llState.value!!.isUpdateNavigationLevelStatusInProgress.value = false
        } else if (llAction is LLAction.HighlightPOIsStart) {
            // The POI list is stored before the Start flag rises, for the observer to read.
            llState.value!!.highlightedPOIs = llAction.pois
            llState.value!!.isHighlightPOIsStart.value = true
        } else if (llAction is LLAction.HighlightPOIsFinish) {
            llState.value!!.isHighlightPOIsStart.value = false
        } else if (llAction is LLAction.DehighlightPOIsStart) {
            llState.value!!.highlightedPOIs = null
            llState.value!!.isDehighlightPOIsStart.value = true
        } else if (llAction is LLAction.DehighlightPOIsFinish) {
            llState.value!!.isDehighlightPOIsStart.value = false
        } else if (llAction is LLAction.DehighlightPOIPolygonsStart) {
            llState.value!!.highlightedPOIPolygons = null
            llState.value!!.isDehighlightPOIPolygonsInProgress.value = true
        } else if (llAction is LLAction.DehighlightPOIPolygonsFinish) {
            llState.value!!.isDehighlightPOIPolygonsInProgress.value = false
        } else if (llAction is LLAction.HighlightPOIPolygonsStart) {
            llState.value!!.highlightedPOIPolygons = llAction.pois
            llState.value!!.isHighlightPOIPolygonsInProgress.value = true
        } else if (llAction is LLAction.HighlightPOIPolygonsFinish) {
            llState.value!!.isHighlightPOIPolygonsInProgress.value = false
        } else if (llAction is LLAction.SetSearchResultPOIs) {
            llState.value!!.searchResultPOIs = llAction.searchResultPOIs

        } else if (llAction is LLAction.ClearSearchInputFieldStart) {
            llState.value!!.proximitySearchQuery = null
            llState.value!!.isClearSearchInputFieldInProgress.value = true
        } else if (llAction is LLAction.ClearSearchInputFieldFinish) {
            llState.value!!.isClearSearchInputFieldInProgress.value = false
        } else if (llAction is LLAction.ShowMoreResultsIndicatorStart) {
            llState.value!!.isShowMoreResultsIndicatorInProgress.value = true
        } else if (llAction is LLAction.ShowMoreResultsIndicatorFinish) {
            llState.value!!.isShowMoreResultsIndicatorInProgress.value = false
        } else if (llAction is LLAction.HideMoreResultsIndicatorStart) {
            llState.value!!.isHideMoreResultsIndicatorInProgress.value = true
        } else if (llAction is LLAction.HideMoreResultsIndicatorFinish) {
            llState.value!!.isHideMoreResultsIndicatorInProgress.value = false
        } else if (llAction is LLAction.ShowMoreResultsTooltipStart) {
        	llState.value!!.isShowMoreResultsTooltipInProgress.value = true
        } else if (llAction is LLAction.ShowMoreResultsTooltipFinish) {
            llState.value!!.isShowMoreResultsTooltipInProgress.value = false
        } else if (llAction is LLAction.HideMoreResultsTooltipStart) {
            llState.value!!.isHideMoreResultsTooltipInProgress.value = true
        } else if (llAction is LLAction.HideMoreResultsTooltipFinish) {
            llState.value!!.isHideMoreResultsTooltipInProgress.value = false
        } else if (llAction is LLAction.AddSearchSuggestionsToRecentSearches) {
            // Recent searches are merged and then saved to preferences at once, on the dispatching
            // thread.
            llState.value!!.recentSearches = maybePrependToRecentSearches(llAction.searchSuggestions, llState.value!!.recentSearches)
            saveRecentSearchesSideEffect()
        } else if (llAction is LLAction.ShowNavigationInputStart) {
            // From the directions button: directions are fetched automatically and the referrer is
            // "directionsButton".
            recordShowNavigationInput(true, false)
            llState.value!!.referrerDirections = "directionsButton"
            llState.value!!.isShowNavigationInputInProgress.value = true
        } else if (llAction is LLAction.ShowNavigationInputFromPOIViewStart) {
            recordShowNavigationInput(true, false)
            // Remembered so PopulatePOIViewStart can tell a return to the POI view apart from a
            // new selection.
            llState.value!!.poiToShowUponReturnToPOIView = llAction.poiToShowUponReturnToPOIView
            llState.value!!.referrerDirections = "entityView"
            llState.value!!.isShowNavigationInputFromPOIViewInProgress.value = true
        } else if (llAction is LLAction.ShowNavigationInputFromBackTapStart) {
            // After a back tap nothing is fetched automatically, and the previous referrer stays
            // in state.
            recordShowNavigationInput(false, false)
            llState.value!!.isShowNavigationInputFromBackTapInProgress.value = true
        } else if (llAction is LLAction.ShowNavigationInputForShowDirectionsAPI) {
            // The API path has no in-progress flag and clears the referrer.
            recordShowNavigationInput(true, true)
            llState.value!!.referrerDirections = null
        } else if (llAction is LLAction.ShowNavigationInputFinish) {
            llState.value!!.isShowNavigationInputInProgress.value = false
        } else if (llAction is LLAction.ShowNavigationInputFromPOIViewFinish) {
            llState.value!!.isShowNavigationInputFromPOIViewInProgress.value = false
        } else if (llAction is LLAction.ShowNavigationInputFromBackTapFinish) {
            llState.value!!.isShowNavigationInputFromBackTapInProgress.value = false
        } else if (llAction is LLAction.HideNavigationInputStart) {
            llState.value!!.isNavigationInputDisplayed = false
            llState.value!!.isHideNavigationInputInProgress.value = true
        } else if (llAction is LLAction.HideNavigationInputFinish) {
            llState.value!!.isHideNavigationInputInProgress.value = false
        } else if (llAction is LLAction.ShowPOIViewStart) {
            llState.value!!.isPOIViewDisplayed = true
            llState.value!!.isShowPOIViewInProgress.value = true
        } else if (llAction is LLAction.ShowPOIViewFinish) {
            llState.value!!.isShowPOIViewInProgress.value = false
        } else if (llAction is LLAction.HidePOIViewStart) {
            llState.value!!.isPOIViewDisplayed = false
            llState.value!!.isHidePOIViewInProgress.value = true
        } else if (llAction is LLAction.HidePOIViewFinish) {
            llState.value!!.isHidePOIViewInProgress.value = false
        } else if (llAction is LLAction.PopulatePOIViewStart) {
            // selectedPOI is set before the analytics coroutine is launched, which reads it.
            llState.value!!.selectedPOI = llAction.poi

            // Prepend the shown POI to recent searches, unless a POI is pending for the return to the POI view; then only clear it.
            if (llState.value!!.poiToShowUponReturnToPOIView == null) {
                llState.value!!.recentSearches = maybePrependToRecentSearches(SearchResultPOI(llAction.poi), llState.value!!.recentSearches)
            } else {
                llState.value!!.poiToShowUponReturnToPOIView = null
            }
            // Saved even when only the pending POI was cleared and the list did not change.
            saveRecentSearchesSideEffect()
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                logAnalyticsEntityViewSideEffect(llAction.referrer, llAction.isUserInitiated)
            }
            llState.value!!.isPopulatePOIViewInProgress.value = true
        } else if (llAction is LLAction.PopulatePOIViewFinish) {
            llState.value!!.isPopulatePOIViewInProgress.value = false
        } else if (llAction is LLAction.HalfExpandPOIViewStart) {
            llState.value!!.isHalfExpandPOIViewInProgress.value = true
        } else if (llAction is LLAction.HalfExpandPOIViewFinish) {
            llState.value!!.isHalfExpandPOIViewInProgress.value = false
        } else if (llAction is LLAction.SetOriginStart) {
            llState.value!!.origin = llAction.origin
            llState.value!!.isSetOriginInProgress.value = true
        } else if (llAction is LLAction.SetOriginFinish) {
            llState.value!!.isSetOriginInProgress.value = false
        } else if (llAction is LLAction.SetDestinationStart) {
            llState.value!!.destination = llAction.destination
            llState.value!!.isSetDestinationInProgress.value = true
        } else if (llAction is LLAction.SetDestinationFinish) {
            llState.value!!.isSetDestinationInProgress.value = false
        } else if (llAction is LLAction.SwapOriginAndDestinationStart) {
            // The old origin is kept so the values are swapped, not copied over.
            val originHolder = llState.value!!.origin
            llState.value!!.origin = llState.value!!.destination
            llState.value!!.destination = originHolder
            llState.value!!.isSwapOriginAndDestinationInProgress.value = true
        } else if (llAction is LLAction.SwapOriginAndDestinationFinish) {
            llState.value!!.isSwapOriginAndDestinationInProgress.value = false
        } else if (llAction is LLAction.SetCurrentLocationStart) {
            // The previous location is captured before the overwrite; the analytics coroutine gets
            // both captured values, so later updates do not change what it compares.
            val currLocation = llState.value!!.currentLocation
            val newLocation = llAction.location
            llState.value!!.previousLocation = currLocation
            llState.value!!.currentLocation = newLocation
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                logAnalyticsUserPositionSideEffect(llAction.userPositionSource, currLocation, newLocation)
            }
            llState.value!!.isSetCurrentLocationInProgress.value = true
        } else if (llAction is LLAction.SetCurrentLocationFinish) {
            llState.value!!.isSetCurrentLocationInProgress.value = false
        } else if (llAction is LLAction.ShowRelevantToMeStart) {
        	llState.value!!.isShowRelevantToMeInProgress.value = true
        } else if (llAction is LLAction.ShowRelevantToMeFinish) {
        	llState.value!!.isShowRelevantToMeInProgress.value = false
        } else if (llAction is LLAction.HideRelevantToMeStart) {
        	llState.value!!.isHideRelevantToMeInProgress.value = true
        } else if (llAction is LLAction.HideRelevantToMeFinish) {
            llState.value!!.isHideRelevantToMeInProgress.value = false
        } else if (llAction is LLAction.ShowFollowMeModeButtonStart) {
            llState.value!!.isShowFollowMeModeButtonInProgress.value = true
        } else if (llAction is LLAction.ShowFollowMeModeButtonFinish) {
            llState.value!!.isShowFollowMeModeButtonInProgress.value = false
        } else if (llAction is LLAction.HideFollowMeModeButtonStart) {
            llState.value!!.isHideFollowMeModeButtonInProgress.value = true
        } else if (llAction is LLAction.HideFollowMeModeButtonFinish) {
            llState.value!!.isHideFollowMeModeButtonInProgress.value = false
        } else if (llAction is LLAction.SetFollowMeModeStart) {
            llState.value!!.followMeMode = llAction.active
            llState.value!!.isSetFollowMeModeInProgress.value = true
        } else if (llAction is LLAction.SetFollowMeModeFinish) {
            llState.value!!.isSetFollowMeModeInProgress.value = false
        } else if (llAction is LLAction.SetMarkers) {
            llState.value!!.markers = llAction.markers
        } else if (llAction is LLAction.ShowMarkersStart) {
        	llState.value!!.isShowMarkersInProgress.value = true
        } else if (llAction is LLAction.ShowMarkersFinish) {
        	llState.value!!.isShowMarkersInProgress.value = false
        } else if (llAction is LLAction.HideMarkersStart) {
        	llState.value!!.isHideMarkerInProgress.value = true
        } else if (llAction is LLAction.HideMarkersFinish) {
        	llState.value!!.isHideMarkerInProgress.value = false
        } else if (llAction is LLAction.SetCustomBadges) {
            llState.value!!.customBadges = llAction.customBadges
        } else if (llAction is LLAction.ShowCustomBadgesStart) {
            // Cached collections for the current ordinal are dropped, so renderOrdinal reloads
            // them with badges injected; Finish follows in the same coroutine.
            llState.value!!.areCustomBadgesShown = true
            removeMapboxFeatureCollectionForCurrentOrdinal()
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                renderOrdinal(renderedOrdinal)
                dispatchAction(LLAction.ShowCustomBadgesFinish)
            }
        } else if (llAction is LLAction.ShowCustomBadgesFinish) {
            // Nothing to reduce.
        } else if (llAction is LLAction.HideCustomBadgesStart) {
            // Same reload as showing badges, now with the flag false, so reloaded levels carry no
            // badges.
            llState.value!!.areCustomBadgesShown = false
            removeMapboxFeatureCollectionForCurrentOrdinal()
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                renderOrdinal(renderedOrdinal)
                dispatchAction(LLAction.HideCustomBadgesFinish)
            }
        } else if (llAction is LLAction.HideCustomBadgesFinish) {
            // Nothing to reduce.
        } else if (llAction is LLAction.RemoveNavigationLinesStart) {
            llState.value!!.isRemoveNavigationLinesInProgress.value = true
        } else if (llAction is LLAction.RemoveNavigationLinesFinish) {
            llState.value!!.isRemoveNavigationLinesInProgress.value = false
        }
        else if (llAction is LLAction.CalculateNavPathStart) {
            // The shared flag is set for every calculation variant, and each variant then sets its
            // own flag and launches its side effect.
            llState.value!!.isCalculateNavPathInProgress.value = true
            if (llAction is LLAction.CalculateNavPathForNavigationSecurityLaneSelectionStart) {
                viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                    calculateNavPathAndNavSegmentsSideEffect(llAction)
                }
                llState.value!!.isCalculateNavPathForNavigationSecurityLaneSelectionInProgress.value = true
            } else if (llAction is LLAction.CalculateNavPathForDirectionsSummaryStart) {
                viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                    calculateNavPathAndNavSegmentsSideEffect(llAction)
                }
                // The selected queue subtypes are saved when a directions summary calculation
                // starts.
                saveSelectedQueueSubtypesSideEffect()
                llState.value!!.isCalculateNavPathForNavigationSecurityLaneSelectionInProgress.value = true
            } else if (llAction is LLAction.RecalculateNavPathForDirectionsSummaryStart) {
                viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                    recalculateNavPathAndNavSegmentsSideEffect(llAction)
                }
                llState.value!!.isRecalculateNavPathForDirectionsSummaryInProgress.value = true
            } else if (llAction is LLAction.RecalculateNavPathForRouteGuidanceStart) {
                viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                    recalculateNavPathAndNavSegmentsSideEffect(llAction)
                }
                llState.value!!.isRecalculateNavPathForRouteGuidanceInProgress.value = true
            } else if (llAction is LLAction.CalculateNavPathForRouteGuidanceForShowDirectionsAPIStart) {
                llState.value!!.isCalculateNavPathForRouteGuidanceForShowDirectionsAPIInProgress.value = true
                viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                    calculateNavPathAndNavSegmentsSideEffect(llAction)
                }
            }
        } else if (llAction is LLAction.CalculateNavPathFinish) {
            // Each Finish first stores paths and may switch the type, then launches the follow-up,
            // which reads those stored values.
            llState.value!!.isCalculateNavPathInProgress.value = false
            if (llAction is LLAction.CalculateNavPathForNavigationSecurityLaneSelectionFinish) {
                setNavPathAndMaybeToggleNavAccessibilityType(llAction)
                viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                    calculateNavPathAndNavSegmentsSideEffect(llAction)
                }
                llState.value!!.isCalculateNavPathForNavigationSecurityLaneSelectionInProgress.value = false
            } else if (llAction is LLAction.CalculateNavPathForDirectionsSummaryFinish) {
                setNavPathAndMaybeToggleNavAccessibilityType(llAction)
                viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                    calculateNavPathAndNavSegmentsSideEffect(llAction)
                }
                llState.value!!.isCalculateNavPathForNavigationSecurityLaneSelectionInProgress.value = false
            } else if (llAction is LLAction.RecalculateNavPathForDirectionsSummaryFinish) {
                setNavPathAndMaybeToggleNavAccessibilityType(llAction)
                viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                    recalculateNavPathAndNavSegmentsSideEffect(llAction)
                }
                llState.value!!.isRecalculateNavPathForDirectionsSummaryInProgress.value = false
            } else if (llAction is LLAction.RecalculateNavPathForRouteGuidanceFinish) {
                setNavPathAndMaybeToggleNavAccessibilityType(llAction)
                viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                    recalculateNavPathAndNavSegmentsSideEffect(llAction)
                }
                llState.value!!.isRecalculateNavPathForRouteGuidanceInProgress.value = false
            } else if (llAction is LLAction.CalculateNavPathForRouteGuidanceForShowDirectionsAPIFinish) {
                // This path logs the directions event itself; the summary path logs it at
                // RenderNavigationDirectionsSummaryMapStart.
                setNavPathAndMaybeToggleNavAccessibilityType(llAction)
                viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                    logAnalyticsDirectionsEventSideEffect()
                }
                viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                    calculateNavPathAndNavSegmentsSideEffect(llAction)
                }
                llState.value!!.isCalculateNavPathForRouteGuidanceForShowDirectionsAPIInProgress.value = false
            }
        } else if (llAction is LLAction.ShowNavigationSecurityLaneSelectionStart) {
            llState.value!!.isSecurityLaneSelectionDisplayed = true
            llState.value!!.isShowNavigationSecurityLaneSelectionInProgress.value = true
        } else if (llAction is LLAction.ShowNavigationSecurityLaneSelectionFinish) {
            llState.value!!.isShowNavigationSecurityLaneSelectionInProgress.value = false
        } else if (llAction is LLAction.HideNavigationSecurityLaneSelectionStart) {
            llState.value!!.isSecurityLaneSelectionDisplayed = false
            llState.value!!.isHideNavigationSecurityLaneSelectionInProgress.value = true
        } else if (llAction is LLAction.HideNavigationSecurityLaneSelectionFinish) {
            llState.value!!.isHideNavigationSecurityLaneSelectionInProgress.value = false
        } else if (llAction is LLAction.ShowNavigationNoRouteFoundDialogStart) {
            llState.value!!.isShowNavigationNoRouteFoundDialogInProgress.value = true
        } else if (llAction is LLAction.ShowNavigationNoRouteFoundDialogFinish) {
            llState.value!!.isShowNavigationNoRouteFoundDialogInProgress.value = false
        } else if (llAction is LLAction.HideNavigationNoRouteFoundDialogStart) {
            llState.value!!.isHideNavigationNoRouteFoundDialogInProgress.value = true
        } else if (llAction is LLAction.HideNavigationNoRouteFoundDialogFinish) {
            llState.value!!.isHideNavigationNoRouteFoundDialogInProgress.value = false
        } else if (llAction is LLAction.ShowNavigationDirectionsSummaryStart) {
            // Requires both origin and destination; the destination is passed to
            // maybePrependToRecentSearches before the origin, each only when it is a POI.
            llState.value!!.isDirectionsSummaryDisplayed = true
            llState.value!!.navSegmentIndex = 0

            var recentSearches = llState.value!!.recentSearches
            llState.value!!.let {
                if (it.destination!! is POI) {
                    recentSearches = maybePrependToRecentSearches(SearchResultPOI(it.destination as POI), recentSearches)
                }
                if (it.origin!! is POI) {
                    recentSearches = maybePrependToRecentSearches(SearchResultPOI(it.origin as POI), recentSearches)
                }
            }
            llState.value!!.recentSearches = recentSearches

            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                calculateNavPathAndNavSegmentsSideEffect(llAction)
            }
            saveRecentSearchesSideEffect()
            llState.value!!.isShowNavigationDirectionsSummaryInProgress.value = true
        } else if (llAction is LLAction.ShowNavigationDirectionsSummaryFinish) {
            llState.value!!.isShowNavigationDirectionsSummaryInProgress.value = false
        } else if (llAction is LLAction.HideNavigationDirectionsSummaryStart) {
            llState.value!!.isDirectionsSummaryDisplayed = false
            llState.value!!.isHideNavigationDirectionsSummaryInProgress.value = true
        } else if (llAction is LLAction.HideNavigationDirectionsSummaryFinish) {
            llState.value!!.isHideNavigationDirectionsSummaryInProgress.value = false
        } else if (llAction is LLAction.PopulateNavigationDirectionsSummaryStart) {
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                calculateNavPathAndNavSegmentsSideEffect(llAction)
            }
            llState.value!!.isPopulateNavigationDirectionsSummaryInProgress.value = true
        } else if (llAction is LLAction.PopulateNavigationDirectionsSummaryFinish) {
            llState.value!!.isPopulateNavigationDirectionsSummaryInProgress.value = false
        } else if (llAction is LLAction.RenderNavigationDirectionsSummaryMapStart) {
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                logAnalyticsDirectionsEventSideEffect()
            }
            llState.value!!.isRenderNavigationDirectionsSummaryMapInProgress.value = true
        } else if (llAction is LLAction.RenderNavigationDirectionsSummaryMapFinish) {
            llState.value!!.isRenderNavigationDirectionsSummaryMapInProgress.value = false
        } else if (llAction is LLAction.ToggleNavAccessibilityStart) {
            // The switched type is saved to preferences right away, so it is restored on the next
            // initialization.
            llState.value!!.navAccessibilityType = NavAccessibilityType.getOppositeNavAccessibilityType(llState.value!!.navAccessibilityType!!)
            saveNavAccessibilityTypeSideEffect()
            llState.value!!.isToggleNavAccessibilityInProgress.value = true
        } else if (llAction is LLAction.ToggleNavAccessibilityFinish) {
            llState.value!!.isToggleNavAccessibilityInProgress.value = false
        } else if (llAction is LLAction.ShowNavigationRouteGuidanceStart) {
            // The step index is reset to the first segment before guidance is populated.
            llState.value!!.isRouteGuidanceDisplayed = true
            llState.value!!.navSegmentIndex = 0
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                calculateNavPathAndNavSegmentsSideEffect(llAction)
            }
            llState.value!!.isShowNavigationRouteGuidanceInProgress.value = true
        } else if (llAction is LLAction.ShowNavigationRouteGuidanceFinish) {
            llState.value!!.isShowNavigationRouteGuidanceInProgress.value = false
        } else if (llAction is LLAction.HideNavigationRouteGuidanceStart) {
            llState.value!!.isRouteGuidanceDisplayed = false
            llState.value!!.isHideNavigationRouteGuidanceInProgress.value = true
        } else if (llAction is LLAction.HideNavigationRouteGuidanceFinish) {
            llState.value!!.isHideNavigationRouteGuidanceInProgress.value = false
        } else if (llAction is LLAction.PopulateNavigationRouteGuidanceStart) {
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                calculateNavPathAndNavSegmentsSideEffect(llAction)
            }
            llState.value!!.isPopulateNavigationRouteGuidanceInProgress.value = true
        } else if (llAction is LLAction.PopulateNavigationRouteGuidanceFinish) {
            llState.value!!.isPopulateNavigationRouteGuidanceInProgress.value = false
        } else if (llAction is LLAction.RenderNavigationRouteGuidanceMapStart) {
            llState.value!!.isRenderNavigationRouteGuidanceMapInProgress.value = true
        } else if (llAction is LLAction.RenderNavigationRouteGuidanceMapFinish) {
            llState.value!!.isRenderNavigationRouteGuidanceMapInProgress.value = false
        } else if (llAction is LLAction.ShowNavigationStepXStart) {
            // The index is stored directly, with no range check against the segment list.
            llState.value!!.navSegmentIndex = llAction.navSegmentIndex
            llState.value!!.isShowNavigationStepXInProgress.value = true
        } else if (llAction is LLAction.ShowNavigationStepXFinish) {
            llState.value!!.isShowNavigationStepXInProgress.value = false
        } else if (llAction is LLAction.InitGrabFoodOrderingStart) {
            llState.value!!.isInitGrabFoodOrderingInProgress.value = true
        } else if (llAction is LLAction.InitGrabFoodOrderingFinish) {
            llState.value!!.isInitGrabFoodOrderingInProgress.value = false
        } else if (llAction is LLAction.ShowGrabForVenueStart) {
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                logAnalyticsExternalActionGrabEventSideEffect("customActions")
            }
            llState.value!!.isShowGrabForVenueInProgress.value = true
        } else if (llAction is LLAction.ShowGrabForVenueFinish) {
            llState.value!!.isShowGrabForVenueInProgress.value = false
        } else if (llAction is LLAction.ShowGrabForSelectedPOIStart) {
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                logAnalyticsExternalActionGrabEventSideEffect("entityView")
            }
            llState.value!!.isShowGrabForSelectedPOIInProgress.value = true
        } else if (llAction is LLAction.ShowGrabForSelectedPOIFinish) {
            llState.value!!.isShowGrabForSelectedPOIInProgress.value = false
        } else if (llAction is LLAction.TapExternalActionWebSiteStart) {
            // The URL is kept until Finish for the analytics coroutine to read, then set back to
            // null.
            llState.value!!.externalActionWebSiteURL = llAction.url
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                logAnalyticsExternalActionWebSiteEventSideEffect()
            }
            llState.value!!.isTapExternalActionWebSiteInProgress.value = true
        } else if (llAction is LLAction.TapExternalActionWebSiteFinish) {
            llState.value!!.externalActionWebSiteURL = null
            llState.value!!.isTapExternalActionWebSiteInProgress.value = false
        } else if (llAction is LLAction.TapExternalActionPhoneStart) {
            llState.value!!.externalActionPhoneNumber = llAction.phoneNumber
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                logAnalyticsExternalActionPhoneEventSideEffect()
            }
            llState.value!!.isTapExternalActionPhoneInProgress.value = true
        } else if (llAction is LLAction.TapExternalActionPhoneFinish) {
            llState.value!!.externalActionPhoneNumber = null
            llState.value!!.isTapExternalActionPhoneInProgress.value = false
        } else if (llAction is LLAction.TapExternalActionShopStart) {
            llState.value!!.externalActionShopURL = llAction.url
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                logAnalyticsExternalActionShopEventSideEffect()
            }
            llState.value!!.isTapExternalActionShopInProgress.value = true
        } else if (llAction is LLAction.TapExternalActionShopFinish) {
            llState.value!!.externalActionShopURL = null
            llState.value!!.isTapExternalActionShopInProgress.value = false
        } else if (llAction is LLAction.TapExternalActionMenuStart) {
            llState.value!!.externalActionMenuURL = llAction.url
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                logAnalyticsExternalActionMenuEventSideEffect()
            }
            llState.value!!.isTapExternalActionMenuInProgress.value = true
        } else if (llAction is LLAction.TapExternalActionMenuFinish) {
            llState.value!!.externalActionMenuURL = null
            llState.value!!.isTapExternalActionMenuInProgress.value = false
        } else if (llAction is LLAction.TapExternalActionExtraButtonStart) {
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                logAnalyticsExternalActionExtraButtonEventSideEffect(llAction.label)
            }
            llState.value!!.isTapExternalActionExtraButtonInProgress.value = true
        } else if (llAction is LLAction.TapExternalActionExtraButtonFinish) {
            llState.value!!.isTapExternalActionExtraButtonInProgress.value = false
        } else if (llAction is LLAction.ChangePositioningEnabledStart) {
            // Only the stored flag and its in-progress flag change here; no positioning call is
            // made.
            llState.value!!.isPositioningEnabled = llAction.isEnabled
            llState.value!!.isChangePositioningEnabledInProgress.value = true
        } else if (llAction is LLAction.ChangePositioningEnabledFinish) {
            llState.value!!.isChangePositioningEnabledInProgress.value = false
        } else if (llAction is LLAction.LogSearchAnalyticsEvent) {
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                // The action's timestamp is passed as the duration argument of the search event.
                logAnalyticsSearchSideEffect(llAction.searchQuery, llAction.searchResultPOIs, llAction.searchMethod, llAction.isUserInitiated, llAction.timestamp)
            }
        }

        if (llAction is LLActionFinish) {
            llPrivateDI().onAsyncEventListener?.onFinish(llAction)
        }
    }




    /**
     * Set from outside the class; the dynamic POI loop skips updates while this is false.
     */
    var activityIsVisible: Boolean = false

    // ---------------------------------------------------------------------------------------------
    // MapboxLLMapView state
    // ---------------------------------------------------------------------------------------------

    lateinit var mapboxMap: MapboxMap

    // ---------------------------------------------------------------------------------------------
    // LLState management
    // ---------------------------------------------------------------------------------------------
    lateinit var llState: MutableLiveData<LLState>

    /**
     * Must run before any dispatchAction or getter, since llState is lateinit; the DI creator
     * supplies the starting state.
     */
    fun initLLViewModelState() {
        llState = MutableLiveData(llPrivateDI().initialLLStateCreator.createInitialState())
    }

    fun llStateIsNotInitialized(): Boolean {
        // Lets callers check the lateinit property without triggering
        // UninitializedPropertyAccessException.
        return !this::llState.isInitialized
    }

    // ---------------------------------------------------------------------------------------------
    // Getters
    // ---------------------------------------------------------------------------------------------
    val renderedOrdinal: Int get() {
        // Throws if llState has no value, since the value is asserted non-null.
        return llState.value!!.renderedOrdinal
    }

    @Suppress("RedundantNullableReturnType")
    val mapboxCenter: LatLng get() {
        // Returns a copy of the current camera target
        val cameraPosition = mapboxMap.getCameraPosition()
        val latLng = cameraPosition.target
        // Only latitude and longitude are carried into the new LatLng.
        return LatLng(latLng.latitude , latLng.longitude)
    }

    fun dispatchActionInitGrabFoodOrderingFinish() {
        dispatchAction(LLAction.InitGrabFoodOrderingFinish)
    }

    /**
     * Starts one endless loop that wakes every 15000 ms, so 60 seconds give four checks. An update
     * runs only when state is initialized, the activity is visible, the venue and poisByID exist
     * and the venue has both dynamic flags. Results come back through UpdateDynamicPOIs. The loop
     * ends only when viewModelScope is cancelled.
     */
    fun maybeBeginPollingForDynamicPOIs() {
        if (isPollingForDynamicPOIsInProgress) {
            return
        } else {
            isPollingForDynamicPOIsInProgress = true
            viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {
                while (true) {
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
                    delay(15000)
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Asset loading wrappers
    // ---------------------------------------------------------------------------------------------
    private suspend fun loadMapboxBackgroundAndMaybeCacheToDisk(venueID: String, assetVersion: String, venueFiles: LLVenueFiles): String {
        // The background asset is stored under the venue ID itself as its key.
        return loadJSONAssetKeyAndMaybeCacheToDisk(venueID, assetVersion,venueID, venueFiles)
    }
    /**
     * Each level's feature collection is stored under its level ID.
     */
    suspend fun loadLevelFeatureCollectionAndMaybeCacheToDisk(venueID: String, assetVersion: String, levelID: String, venueFiles: LLVenueFiles): String {
        return loadJSONAssetKeyAndMaybeCacheToDisk(venueID, assetVersion, levelID, venueFiles)
    }

    // ---------------------------------------------------------------------------
    // Side effects
    // ---------------------------------------------------------------------------
    private suspend fun proximitySearchSideEffect() {
        // The apply block gives direct access to state fields; proximitySearchQuery was set by
        // ProximitySearchStart just before this was launched.
        llState.value!!.apply {
            searchController.proximitySearch(
                proximitySearchQuery!!
            )
        }
    }
}
