/*
 * Builds ordered lists of LLAction values for map, search, POI view, navigation and theme changes,
 * which callers then dispatch. Each builder reads LLState, and sometimes LLViewModel or the camera
 * position, and returns actions; none of them writes to the state in this code. Larger flows are
 * made from smaller builders: selecting a POI runs highlighting, then the level change flow, then
 * the POI view opening. Because each list is assembled by appending, an action added later in a
 * list, such as a final pan or zoom, comes after the ones before it.
 */
package com.dorvomex.sdk.llprivate

import android.util.Log
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import java.util.Locale

/**
 * With fewer than two points there is no box to fit, so the camera pans to the origin's latLng at
 * its radius; an empty list takes this path too, while three points give a FitBoundsStart over all
 * three.
 */
private fun actionForZoomToPathOrPoint(latLngs: List<LatLng>, origin: LLLocation): LLAction =
        when {
            latLngs.size < 2 ->
                LLAction.PanAndZoomStart(origin.latLng, origin.radius, true)
            else ->
                LLAction.FitBoundsStart(latLngs, true)
        }
/**
 * ChangeLevelStart is added first, then marker visibility is decided from the new level's ordinal
 * rather than from the currently selected level.
 */
fun actionsForChangingLevel(llState: LLState, level: Level): List<LLAction> =
        mutableListOf<LLAction>().also {
            it.add(LLAction.ChangeLevelStart(level))
            it.addAll(actionsToShowOrHideMarkers(llState.markers, level.ordinal))
        }

/**
 * If search result POIs are on the level, then highlight them.
 * Open POIView for a single one, else zoom to their bounding box.
 * If none of them are on the level and newTarget is outside the building, then zoom out to building.
 */
fun actionsForChangingLevelAndZoomingToSearchResultsOrBuildingCenter(llState: LLState, level: Level, newTarget: LatLng,
                                                                      currentCameraPosition: CameraPosition,
                                                                      preventOpeningPOIView: Boolean,
                                                                      preventLevelChangePanAndZoom: Boolean): List<LLAction> =
        mutableListOf<LLAction>().also { actions ->
            actions.addAll(actionsForChangingLevel(llState, level))
            // Only search result POIs on the new level count here; if none exist, the
            // building-center check below is the only other camera action.
            val selectedPOIsForLevel = getSearchResultPOIsForLevel(llState.searchResultPOIs, level)
            when {
                // A single POI opens its POI view unless preventOpeningPOIView is set; several
                // POIs, or one POI with opening prevented, fit the camera to the results on this
                // level instead.
                selectedPOIsForLevel.isNotEmpty() ->
                    actions.addAll(
                        if (1 == selectedPOIsForLevel.size && !preventOpeningPOIView)
                            actionsForOpeningPOIView(
                                    selectedPOIsForLevel.first(),
                                    currentCameraPosition.bearing.toDouble(),
                                    referrer = "searchResultList",
                                    isUserInitiated = true)
                        else
                            actionsForPanAndZoomToResultsBoundingBoxOnLevel(level, selectedPOIsForLevel, llState))
                    .also {
                         // Highlighting is appended after the camera or POI view actions in both
                         // branches.
                         actions.add(LLAction.HighlightPOIsStart(selectedPOIsForLevel))
                    }
                // Reached only when no search results are on the level: the camera zooms out to
                // the building when the new target lies outside its bounds polygon, and the else
                // branch adds nothing.
                !isLatLngInBoundsPolygon(newTarget, level.building.boundsPolygon) &&
                     !preventLevelChangePanAndZoom ->
                    actions.add(
                        LLAction.PanAndZoomStart(level.building.center, buildingRadiusApproximation(level.building), true))
                else -> true
            }
        }

/**
 * Resets the search field, removes result highlighting and the stored results by setting them to
 * null, and brings custom badges back.
 */
fun actionsForClearingSearchInputField(): List<LLAction> = listOf(
    LLAction.ClearSearchInputFieldStart,
    LLAction.HideMoreResultsIndicatorStart,
    LLAction.DehighlightPOIsStart,
    LLAction.SetSearchResultPOIs(null),
    LLAction.ShowCustomBadgesStart)

/**
 * Reverses actionsForShowLevelSelector: the selector hides, its button is enabled again and the
 * search view returns.
 */
fun actionsForHideLevelSelector(): List<LLAction> = listOf(
    LLAction.HideLevelsSelectorStart,
    LLAction.EnableLevelsSelectorButtonStart,
    LLAction.ShowSearchViewStart
)

/**
 * Navigation lines, polygon highlights and the input are removed before the search view is shown;
 * a remembered POI in poiToShowUponReturnToPOIView is then reopened at the camera bearing and
 * highlighted.
 */
fun actionsForHidingNavigationInputToReturnToMainScreen(llState: LLState, cameraPosition: CameraPosition): List<LLAction> =
        mutableListOf<LLAction>().also {
            it.add(LLAction.RemoveNavigationLinesStart)
            it.add(LLAction.DehighlightPOIPolygonsStart)
            it.add(LLAction.HideNavigationInputStart)
            it.add(LLAction.ShowSearchViewStart)
            // Inside this block, this is the remembered POI, while it still refers to the list
            // being built.
            with(llState.poiToShowUponReturnToPOIView) {
                if (null != this) {
                    it.addAll(actionsForOpeningPOIView(this, cameraPosition.bearing.toDouble()))
                    it.add(LLAction.HighlightPOIsStart(listOf(this)))
                }
            }
        }

/**
 * Returns an empty list when the waypoint is null or already on the selected level.
 */
fun actionsForMaybeChangeLevelsForWayPoint(llState: LLState, wayPoint: NavNode?): List<LLAction> =
        mutableListOf<LLAction>().also {
            if (null != wayPoint) {
                val level = wayPoint.level
                if (level != llState.selectedLevel) {
                    it.addAll(actionsForChangingLevel(llState, level))
                }
            }
        }

/**
 * Adds nothing when follow-me mode is off; while navigation input, directions summary or route
 * guidance is showing, origin updates are used instead of camera moves.
 */
fun actionsForMaybeFollowMeMode(llState: LLState, followMeMode: Boolean, currentLocation: CurrentLocation?,
                                 cameraPosition: CameraPosition, myLocationTapped: Boolean): List<LLAction> =
        mutableListOf<LLAction>().also {
            if (followMeMode) {
                with(llState) {
                    val navigationInputDisplayed = isNavigationInputDisplayed
                    val directionsSummaryDisplayed = isDirectionsSummaryDisplayed
                    val routeGuidanceDisplayed = isRouteGuidanceDisplayed
                    it.addAll( if (navigationInputDisplayed || directionsSummaryDisplayed || routeGuidanceDisplayed) {
                        actionsForMaybeFollowMeModeForNavigation(llState, currentLocation, myLocationTapped)
                    } else {
                        actionsForMaybeFollowMeModeNotForNavigation(llState, currentLocation, cameraPosition)
                    })
                }
            }
        }

/**
 * The origin follows the new location only while it is a CurrentLocation, and only when the
 * location changed by areLatLngLevelEqual or the user tapped the location button; a null location
 * is set as origin only while the navigation input is displayed.
 */
private fun actionsForMaybeFollowMeModeForNavigation(llState: LLState, currentLocation: CurrentLocation?, myLocationTapped: Boolean): List<LLAction> =
        mutableListOf<LLAction>().also {
            with(llState) {
                val navigationInputDisplayed = isNavigationInputDisplayed
                val directionsSummaryDisplayed = isDirectionsSummaryDisplayed
                val routeGuidanceDisplayed = isRouteGuidanceDisplayed
                // The parameter currentLocation shadows the state property inside with, so the
                // state's value is read explicitly through llState.
                val stateCurrentLocation = llState.currentLocation
                if ((origin is CurrentLocation) &&
                        (!areLatLngLevelEqual(currentLocation, stateCurrentLocation) || myLocationTapped) &&
                        (null != currentLocation || navigationInputDisplayed)) {
                    it.add(LLAction.SetOriginStart(currentLocation))
                    // Directions summary takes precedence over route guidance; when only the
                    // navigation input is showing, the origin changes and nothing is recalculated.
                    when {
                        directionsSummaryDisplayed ->
                            it.add(LLAction.RecalculateNavPathForDirectionsSummaryStart)
                        routeGuidanceDisplayed ->
                            it.add(LLAction.RecalculateNavPathForRouteGuidanceStart)
                    }
                }
            }
        }

/**
 * The pan to the location comes first; when the location is on another level, the level change
 * flow follows with both prevent flags set, so no POI view opens and there is no building zoom,
 * though search results on that level are still fitted and highlighted.
 */
private fun actionsForMaybeFollowMeModeNotForNavigation(llState: LLState, currentLocation: CurrentLocation?, cameraPosition: CameraPosition): List<LLAction> =
        mutableListOf<LLAction>().also {
            with(llState) {
                // Here currentLocation is the parameter, not the state property; a null location
                // yields no actions.
                if (null != currentLocation) {
                    it.add(LLAction.PanAndZoomStart(currentLocation.latLng, currentLocation.radius, true))
                    if (currentLocation.level != selectedLevel) {
                        it.addAll(actionsForChangingLevelAndZoomingToSearchResultsOrBuildingCenter(
                                llState, currentLocation.level, cameraPosition.target, cameraPosition, true, true))
                    }
                }
            }
        }

/**
 * The origin nav node is computed before the check, whether or not it is used; the pan targets the
 * waypoint, or that node when the waypoint is null.
 */
fun actionsForMaybePanAndZoomToCurrentWayPoint(llState: LLState, wayPoint: NavNode?): List<LLAction> =
        mutableListOf<LLAction>().also {
            val originNavNode = getOriginNavNodeForNavPathOrIfNoneDefaultToOrigin(llState, llState.currentNavPath)
            with(llState) {
                // Pans only when no current location is known, or the origin equals the current
                // location with follow-me on; origin must be non-null whenever this branch runs.
                if (null == currentLocation || (origin == currentLocation && followMeMode)) {
                    it.add(
                        LLAction.PanAndZoomStart(
                            (wayPoint ?: originNavNode).latLng, origin!!.radius, true))
                }
            }
        }

/**
 * When positioning is disabled the location is dropped and the list stays empty.
 */
fun actionsForMaybeSettingCurrentLocation(llState: LLState, location: CurrentLocation?, userPositionSource: String = "Unknown"): List<LLAction> =
        mutableListOf<LLAction>().also {
            with(llState) {
                if (isPositioningEnabled) {
                    it.addAll(actionsForSettingCurrentLocation(location, userPositionSource))
                }
            }
        }

fun actionsForMaybeShowFollowMeModeButton(llState: LLState): List<LLAction> =
        mutableListOf<LLAction>().also {
            with(llState) {
                // The button needs a known current location and map controls not hidden by
                // llConfig().
                if (null != currentLocation && !llConfig().hideMapControls) {
                    it.add(LLAction.ShowFollowMeModeButtonStart)
                }
            }
        }

/**
 * Reads llState.value with !!, so the view model's state must be set; SetFollowMeModeStart(false)
 * is the only action this can add.
 */
fun actionsForMaybeTurningOffFollowMeMode(llViewModel: LLViewModel): List<LLAction> =
        mutableListOf<LLAction>().also {
            val state = llViewModel.llState.value!!
            with(state) {
                if (null != currentLocation) {
                    val followMeMode = state.followMeMode
                    val userPannedAway =
                            if (isRouteGuidanceDisplayed) {
                                // Keeps userPannedAway false when
                                //   origin is CurrentLocation
                                //   and current navSegmentIndex is the first segment
                                //   and origin NavNode is the closest NavNode to origin
                                //   and camera is not near the origin NavNode

                                with (origin!!) {
                                    // Inside with(origin!!), latLng and level below belong to the
                                    // origin, and the computed flag is the negation of the four
                                    // conditions combined.
                                    val isOriginCurrentLocation = origin is CurrentLocation
                                    val isCurrentSegmentFirstSegment = navSegmentIndex==0
                                    val originNavNode =
                                            getOriginNavNodeForNavPathOrIfNoneDefaultToOrigin(
                                                    state,
                                                    state.currentNavPath)
                                    // Requires state.navNodes to be non-null, and looks for the
                                    // closest node on the origin's level within range 20.0 of the
                                    // origin.
                                    val isOriginNodeClosestNavNodeToOrigin =
                                            originNavNode ==
                                            findClosestNavNodeOnSameLevelWithinRange(
                                                    state.navNodes!!,
                                                    LatLngLevel(latLng, level),
                                                    20.0)
                                    // Compares the live camera target and zoom from mapboxMap
                                    // against the origin nav node at the rendered ordinal.
                                    val isCameraNearOrigin =
                                            isCameraTargetNearLocation(
                                                    llViewModel.mapboxMap.cameraPosition.target,
                                                    LatLngLevel(originNavNode.latLng, originNavNode.level),
                                                    llViewModel.renderedOrdinal,
                                                    llViewModel.mapboxMap.cameraPosition.zoom)
                                        !(isOriginCurrentLocation &&
                                                isCurrentSegmentFirstSegment &&
                                                isOriginNodeClosestNavNodeToOrigin &&
                                                !isCameraNearOrigin)
                                }
                            } else {
                                // Outside route guidance, the flag is whatever
                                // isCameraTargetNearLocation returns for the camera target, the
                                // current location, the rendered ordinal and the zoom.
                                isCameraTargetNearLocation(
                                        llViewModel.mapboxMap.cameraPosition.target,
                                        currentLocation,
                                        llViewModel.renderedOrdinal,
                                        llViewModel.mapboxMap.cameraPosition.zoom)
                            }
                    // Both values are logged before the action is added.
                    if (followMeMode && userPannedAway) {
                        Log.d("dorvomex", "Will dispatch SetFollowMeModeStart(false) followMeMode=|${followMeMode}| userPannedAway=|${userPannedAway}|")
                        it.add(LLAction.SetFollowMeModeStart(false))
                    }
                }
            }
        }
 /**
  * Wraps one HighlightPOIsStart for the given list; actionsForPOISelected uses it with a single
  * POI.
  */
 fun actionsForMultiplePOIsSelected(pois: List<POI>): List<LLAction> =
        mutableListOf<LLAction>().also {
            it.add(
                    LLAction.HighlightPOIsStart(pois))
        }

/**
 * The camera target is the POI's position shifted by two offsets computed from the bearing, not
 * the POI's own latLng.
 */
fun actionsForOpeningPOIView(poi: POI, bearing: Double, referrer: String? = null, isUserInitiated: Boolean = true): List<LLAction> {
     val latitudeOffset = calculateLatitudeOffsetToCenterPOIInVisibleAreaOfMapAbovePOIView(bearing)
     val longitudeOffset = calculateLongitudeOffsetToCenterPOIInVisibleAreaOfMapAbovePOIView(bearing)
     val target = LatLng(poi.latLng.latitude + latitudeOffset, poi.latLng.longitude + longitudeOffset)
    Log.d("dorvomex", "Will dispatch SetFollowMeModeStart(false) from actionsForOpeningPOIView")
    // Follow-me is turned off before the pan, then the search view hides and the POI view is
    // shown, populated and half expanded in that order.
    return listOf(
        LLAction.SetFollowMeModeStart(false),
        LLAction.PanAndZoomStart(target, poi.radius, true),
        LLAction.HideSearchViewStart,
        LLAction.ShowPOIViewStart,
        LLAction.PopulatePOIViewStart(poi, referrer, isUserInitiated),
        LLAction.HalfExpandPOIViewStart)
}

/**
 * A null or empty result list dehighlights and restores custom badges; otherwise every stored
 * result is highlighted.
 */
fun actionsForPOIHighlightingChange(llState: LLState): List<LLAction> =
        with(llState) {
            if (null == searchResultPOIs || searchResultPOIs!!.isEmpty()) {
                listOf(
                    LLAction.DehighlightPOIsStart,
                    LLAction.ShowCustomBadgesStart)
            } else {
                listOf(LLAction.HighlightPOIsStart(searchResultPOIs!!))
            }
        }

/**
 * The POI is highlighted first; a POI on another level runs the full level change flow, which can
 * itself open a POI view for a single search result there, and the POI's own view opening is
 * appended last.
 */
fun actionsForPOISelected(poi: POI, llViewModel: LLViewModel, cameraPosition: CameraPosition, referrer: String? = null, isUserInitiated: Boolean = true): List<LLAction> =
        actionsForMultiplePOIsSelected(listOf(poi)).toMutableList().also {
            if (poi.level != llViewModel.llState.value!!.selectedLevel) {
                it.addAll(actionsForChangingLevelAndZoomingToSearchResultsOrBuildingCenter(
                        llViewModel.llState.value!!, poi.level, cameraPosition.target, cameraPosition, false, false))
            }
            it.addAll(actionsForOpeningPOIView(poi, cameraPosition.bearing.toDouble(), referrer, isUserInitiated))
        }

/**
 * Highlight the tapped POI
 * Open POI View for it
 */
fun actionsForPOITapped(poi: POI, cameraPosition: CameraPosition): List<LLAction> =
        mutableListOf<LLAction>().also {
            // Records map as the referrer, so the POI view knows it came from a map tap.
            it.add(LLAction.HighlightPOIsStart(listOf(poi)))
            it.addAll(actionsForOpeningPOIView(poi, cameraPosition.bearing.toDouble(), "map", true))
        }

/**
 * Close POIView and update POI highlighting.
 * Show SearchView unless route guidance is displayed or the given actions hide it.
 * The given actions are appended at the end.
 */
fun actionsForPOIViewFragmentClose(llState: LLState, actions: List<LLAction>): List<LLAction> =
        mutableListOf<LLAction>().also {
            // The POI view is hidden first, then highlighting is rebuilt from the stored search
            // results.
            it.add(LLAction.HidePOIViewStart)
            it.addAll(actionsForPOIHighlightingChange(llState))
            with(llState) {
                // contains compares by equals, so only a HideSearchViewStart present in the given
                // actions suppresses the show.
                if (!isRouteGuidanceDisplayed && !actions.contains(LLAction.HideSearchViewStart)) {
                    it.add(LLAction.ShowSearchViewStart)
                }
            }
            // Caller actions come last, after the hide and highlighting actions.
            it.addAll(actions)
        }

/**
 * Target and radius come from the default helpers for the state; doAnimate is passed through
 * unchanged.
 */
fun actionsForPanAndZoomToDefault(llState: LLState, doAnimate: Boolean): List<LLAction> {
    val target = getDefaultLatLng(llState)
    val radius = getDefaultZoomRadius(llState)
    return listOf(LLAction.PanAndZoomStart(target, radius, doAnimate))
}

/**
 * Needs navPathsByNavAccessibilityType with a Direct entry (getValue throws otherwise) and a
 * non-null origin; the ordinal comes from the Direct path, but waypoints are gathered from every
 * path in the map.
 */
fun actionsForPanAndZoomToNavNodesBoundingBoxOnOrdinal(llState: LLState): List<LLAction> =

        //  Fit bounds to the way points on the ordinal of the origin NavNode,
        //   or pan and zoom to origin when there are fewer than two of them

        listOf(actionForZoomToPathOrPoint(
                findBoundingBoxOfWaypointsOnOrdinal(
                        getOriginNavNodeForNavPathOrIfNoneDefaultToOrigin(
                                llState,
                                llState.navPathsByNavAccessibilityType!!.getValue(NavAccessibilityType.Direct)).level.ordinal,
                        llState.navPathsByNavAccessibilityType!!),
                llState.origin!!))

fun actionsForPanAndZoomToResultsBoundingBoxOnLevel(level: Level?, pois: List<POI>, llState: LLState): List<LLAction> {
    return when {
        level == null ->
            actionsForPanAndZoomToDefault(llState, true)
        // With several results on the level, the camera fits the results' bounds; a single one
        // fits the whole building's bounds polygon. A null level or no results on it falls back
        // to the default pan and zoom.
        pois.count { it.level.id == level.id } > 1 ->
            listOf(LLAction.FitBoundsStart(pois.filter { it.level.id == level.id }.map { it.latLng }, true))
        // Because the case above took counts over one, this matches exactly one result: POIs on
        // levels A, A, B with level A fit two points, level B fits the building polygon, and level
        // C falls back to the default.
        pois.count { it.level.id == level.id }!=0 ->
            listOf(LLAction.FitBoundsStart(level.building.boundsPolygon, true))
        else ->
            actionsForPanAndZoomToDefault(llState, true)
    }
}

/**
 * Moves from navigation input to the directions summary and hides the follow-me button while the
 * summary is shown.
 */
fun actionsForProceedingToDirectionsSummary(): List<LLAction> =
        mutableListOf<LLAction>().also {
            it.addAll(listOf(
                    LLAction.HideNavigationInputStart,
                    LLAction.ShowNavigationDirectionsSummaryStart,
                    LLAction.PopulateNavigationDirectionsSummaryStart,
                    LLAction.HideFollowMeModeButtonStart))
        }

/**
 * The follow-me button comes back only under the conditions in
 * actionsForMaybeShowFollowMeModeButton.
 */
fun actionsForProceedingToRouteGuidance(llState: LLState): List<LLAction> =
        mutableListOf<LLAction>().also {
            it.addAll(listOf(
                    LLAction.ShowNavigationRouteGuidanceStart,
                    LLAction.PopulateNavigationRouteGuidanceStart))
            it.addAll(actionsForMaybeShowFollowMeModeButton(llState))
        }

/**
 * Any level change comes first, then the summary map renders, then the camera fits the waypoints
 * on the origin node's ordinal.
 */
fun actionsForRenderingNavigationDirectionsSummaryAndMaybeChangingLevelsForWayPoint(llState: LLState, wayPoint: NavNode?): List<LLAction> =
    mutableListOf<LLAction>().also {
        it.addAll(actionsForMaybeChangeLevelsForWayPoint(llState, wayPoint))
        it.add(LLAction.RenderNavigationDirectionsSummaryMapStart)
        it.addAll(actionsForPanAndZoomToNavNodesBoundingBoxOnOrdinal(llState))
    }

/**
 * Unlike the summary flow, the camera moves only when actionsForMaybePanAndZoomToCurrentWayPoint
 * allows it.
 */
fun actionsForRenderingNavigationRouteGuidanceAndMaybeChangingLevelsForWayPoint(llState: LLState, wayPoint: NavNode?): List<LLAction> =
        mutableListOf<LLAction>().also {
            it.addAll(actionsForMaybeChangeLevelsForWayPoint(llState, wayPoint))
            it.add(LLAction.RenderNavigationRouteGuidanceMapStart)
            it.addAll(actionsForMaybePanAndZoomToCurrentWayPoint(llState, wayPoint))
        }

/**
 * The relevant-to-me view is hidden for a null location and shown otherwise, always after the
 * location is set.
 */
fun actionsForSettingCurrentLocation(location: CurrentLocation?, userPositionSource: String = "Unknown"): List<LLAction> =
        mutableListOf<LLAction>().also {
            it.add(LLAction.SetCurrentLocationStart(location, userPositionSource))
            it.add(if (null==location) LLAction.HideRelevantToMeStart else LLAction.ShowRelevantToMeStart)
        }

/**
 * The theme is stored first, then each fragment receives its own apply action.
 */
fun actionsForSettingLLUITheme(llUITheme: LLUITheme): List<LLAction> = listOf(
        LLAction.SetLLUITheme(llUITheme),
        LLAction.ApplyLLUIThemeToLLLocusMapsFragmentStart,
        LLAction.ApplyLLUIThemeToNavigationInputFragmentStart,
        LLAction.ApplyLLUIThemeToNavigationNoRouteFoundDialogFragmentStart,
        LLAction.ApplyLLUIThemeToAboutDialogFragmentStart,
        LLAction.ApplyLLUIThemeToNavigationDirectionsSummaryFragmentStart,
        LLAction.ApplyLLUIThemeToSearchFragmentStart,
        LLAction.ApplyLLUIThemeToLevelsSelectorFragmentStart,
        LLAction.ApplyLLUIThemeToPOIViewFragmentStart,
        LLAction.ApplyLLUIThemeToNavigationRouteGuidanceFragmentStart,
        LLAction.ApplyLLUIThemeToNavigationSecurityLaneSelectionFragmentStart)

/**
 * Counterpart of actionsForHideLevelSelector.
 */
fun actionsForShowLevelSelector(): List<LLAction> = listOf(
    LLAction.DisableLevelsSelectorButtonStart,
    LLAction.ShowLevelsSelectorStart,
    LLAction.HideSearchViewStart
)

/**
 * An out-of-bounds index yields an empty list; a valid index with no waypoint yields only
 * ShowNavigationStepXStart.
 */
fun actionsForShowNavigationStepX(llState: LLState, navSegmentIndex: Int): List<LLAction> =
        mutableListOf<LLAction>().also {
            with(llState) {
                when {
                    navSegmentIndexIsNotOutOfBounds(llState, navSegmentIndex) -> {
                        it.add(LLAction.ShowNavigationStepXStart(navSegmentIndex))
                        with(llState.getWayPointForNavSegmentAtIndex(navSegmentIndex)) {
                            if (null != this) {
                                when {
                                    // The directions summary takes precedence when both screens
                                    // report as displayed; with neither displayed, only the step
                                    // is shown.
                                    isDirectionsSummaryDisplayed ->
                                        it.addAll(actionsForRenderingNavigationDirectionsSummaryAndMaybeChangingLevelsForWayPoint(llState, this))
                                    isRouteGuidanceDisplayed ->
                                        it.addAll(actionsForRenderingNavigationRouteGuidanceAndMaybeChangingLevelsForWayPoint(llState, this))
                                }
                            }
                        }
                    }
                }
            }
        }


/**
 * The origin is the state's current location, which may be null; with a destination, the input
 * opens through the POI view variant.
 */
fun actionsForShowingNavigationInput(llState: LLState, destination: POI?): List<LLAction> =
    mutableListOf<LLAction>().also {
        it.add(LLAction.SetOriginStart(llState.currentLocation))
        it.add(LLAction.SetDestinationStart(destination))
        it.add(if (null!=destination) LLAction.ShowNavigationInputFromPOIViewStart(destination)
        else LLAction.ShowNavigationInputStart)
        it.add(LLAction.HideSearchViewStart)
    }

/**
 * The building zoom is appended after the level change flow, so it comes after any pan or POI view
 * opening that flow adds.
 */
fun actionsForTappingBuildingLabel(llState: LLState,
                                   level: Level, newTarget: LatLng, currentCameraPosition: CameraPosition): List<LLAction> =
        mutableListOf<LLAction>().also {
            it.addAll(actionsForChangingLevelAndZoomingToSearchResultsOrBuildingCenter(
                    llState, level, newTarget, currentCameraPosition, false, false))
            it.add(
                LLAction.ZoomStart(
                    buildingRadiusApproximation(level.building),
                    true)
            )
        }

/**
 * Show the given search suggestions and suggested locations.
 */
fun actionsForUpdateSearchViewResults(searchSuggestions: List<SearchSuggestion>, suggestedLocations: List<SearchResultPOI>): List<LLAction> =
        listOf(
                LLAction.ShowSearchResultsStart(searchSuggestions, suggestedLocations)
        )

/**
 * Shows markers when any marker's ordinal matches; an empty marker list hides them.
 */
fun actionsToShowOrHideMarkers(markers: List<Marker>, currentOrdinal: Int): List<LLAction> =
        listOf(
                if (null != markers.firstOrNull { it.ordinal == currentOrdinal })
                    LLAction.ShowMarkersStart else LLAction.HideMarkersStart)

/**
 * Waypoints of every path are flattened, so points shared between paths appear once per path.
 */
private fun findBoundingBoxOfWaypointsOnOrdinal(ordinal: Int, navPaths: Map<NavAccessibilityType, NavPath>): List<LatLng> =
        navPaths
                .map { it.value }
                .flatMap { it.wayPoints }
                .filter { it.level.ordinal == ordinal }
                .map { it.latLng }

/**
 * Needs llState.keywordIndex and the view model's current searchSuggestions to be non-null;
 * suggestions are read from llViewModel, not from the llState parameter.
 */
fun searchForPOIsMatchingAutocompletionsAndReturnActionsForSearchSuggestionSelected(
    llViewModel: LLViewModel,
    llState: LLState,
    textForSearchEditText: String?,
    autocompletions: List<String>,
    cameraPosition: CameraPosition,
    locale: Locale,
    searchMethod: String? = null,
    isUserInitiated: Boolean = true): List<LLAction> =
        mutableListOf<LLAction>().also {
            // Only note the query when text for the search field was given
            if (null != textForSearchEditText) {
                it.add(
                        LLAction.SetQueryStart(
                                textForSearchEditText))
            }
            // Each autocompletion is passed to search as its own one-item list; the POIs are then
            // listed as suggested locations with no text suggestions.
            val searchResultPOIs = search(llState.keywordIndex!!, autocompletions.map { listOf(it) }, locale)
            val pois = searchResultPOIs.map { poiSearchResult -> poiSearchResult.poi }
            it.addAll(
                    actionsForUpdateSearchViewResults(
                            listOf(),
                            pois.map { SearchResultPOI(it) }.toList()))
            val isSinglePOI = 1 == pois.size
            // Results are split by the rendered ordinal, which can differ from
            // llState.selectedLevel used for the pan below.
            val poisOnRenderedOrdinal = poisOnOrdinal(pois, llViewModel.renderedOrdinal)
            val isSinglePOIOnOrdinal = 1 == poisOnRenderedOrdinal.size
            val isAllPOIsOnOrdinal = (poisOnRenderedOrdinal.size == pois.size)
            val searchSuggestions = llViewModel.llState.value!!.searchSuggestions!!
            it.add(
                    LLAction.AddSearchSuggestionsToRecentSearches(searchSuggestions)
            )
            // A single result on the rendered ordinal wins even when other results exist: with
            // three results and one on the rendered ordinal, that one opens while all three are
            // still stored and the indicator shows; one result elsewhere opens with a level
            // change.
            it.addAll(when {
                isSinglePOIOnOrdinal ->
                    actionsForPOISelected(poisOnRenderedOrdinal.first(), llViewModel, cameraPosition,
                            referrer = "searchResultList", isUserInitiated = true)
                isSinglePOI ->
                    actionsForPOISelected(pois.first(), llViewModel, cameraPosition,
                            referrer = "searchResultList", isUserInitiated = true)
                else ->
                    actionsForMultiplePOIsSelected(pois)
            })
            // Save all result POIs, not only those on llViewModel.renderedOrdinal
            if (!isSinglePOI) {
                // With zero results, an empty list is highlighted and stored, the indicator is
                // skipped because 0 equals 0, and the bounding box pan falls back to the default.
                it.add(LLAction.SetSearchResultPOIs(pois))
                if (!isAllPOIsOnOrdinal) {
                    it.add(LLAction.ShowMoreResultsIndicatorStart)
                    it.add(LLAction.ShowMoreResultsTooltipStart)
                }
                // Pan and zoom to the results unless a single POI on the rendered ordinal was selected
                if (!isSinglePOIOnOrdinal) {
                    // The pan targets llState.selectedLevel, which can differ from the rendered
                    // ordinal used to split poisOnRenderedOrdinal.
                    it.addAll(actionsForPanAndZoomToResultsBoundingBoxOnLevel(llState.selectedLevel, pois, llState))
                }
            }
            // Analytics are logged last, with the full search results rather than only the POIs.
            if (null != textForSearchEditText) {
                it.add(LLAction.LogSearchAnalyticsEvent(
                        textForSearchEditText, searchResultPOIs, searchMethod, isUserInitiated))
            }
        }
