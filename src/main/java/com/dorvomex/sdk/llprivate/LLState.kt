/*
 * Holds every value the map's screens read, as one mutable object. It has plain var fields for the
 * venue, map rendering, POIs and search, location, navigation and which screens are shown, Int
 * counters for camera moves, and a MutableLiveData<Boolean> for each step. The derived getters are
 * worked out from their source fields on every read, so they never go stale. currentNavPath and
 * currentNavSegments fall back to EMPTY_NAV_PATH and an empty list, while directNavPath,
 * accessibleNavPath, selectedLevel and the way-point getters return null when the lookup finds
 * nothing. Switching navAccessibilityType alone changes what all the current* getters return.
 */
package com.dorvomex.sdk.llprivate

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.dorvomex.sdk.llpublic.LLVenueFiles
import com.mapbox.mapboxsdk.geometry.LatLng

/**
 * The map's whole state, reduced from LLActions by LLViewModel.dispatchAction. Each is...InProgress
 * holder is true from a step's Start action to its Finish action; the fragments observe them.
 */
class LLState {
    // Venue loading
    var venueIDToLoad: String? = null
    /**
     * Null until a venue load sets it.
     */
    var assetVersionToDownload: String? = null
    var venueFilesToDownload: LLVenueFiles? = null
    /**
     * Kept apart from venueFilesToDownload above, so the files being fetched and the files in use
     * are two separate fields.
     */
    var venueFiles: LLVenueFiles? = null
    var venue: Venue? = null
    var isInitialized: Boolean = false
    /**
     * Two separate flags, one for the venue and one for a version of it, each false until set.
     */
    var isVenueAvailableOnDevice: Boolean = false
    var isVersionOfVenueAvailableOnDevice: Boolean = false
    var llUITheme: LLUITheme? = null
    /**
     * Defaults to an empty list rather than null, so readers need no null check.
     */
    var customActions: List<CustomAction> = listOf()

    // Map styling and rendering
    var mapboxSpriteSheetIsAvailableOnDisk: Boolean = false
    /**
     * Null until a style has been produced; the map cannot be styled from this field before then.
     */
    var mapboxStyleJSON: String? = null
    /**
     * The map is read-only, but each value is a MutableSet that can be changed in place without
     * replacing the map.
     */
    var mapBoxLayerPropertySelectionRules: Map<String, MutableSet<MapboxLayerPropertySelectionRule>> = mapOf()
    /**
     * Keyed first by a Boolean, then by two String levels; it starts empty.
     */
    var mapBoxThemeRules: Map<Boolean, Map<String, Map<String, Any>>> = mapOf()
    var mapboxFeatureCollectionForBackground: String? = null
    /**
     * One feature collection, held as a String, for each Level.
     */
    var mapboxFeatureCollectionForLevel: Map<Level, String> = mapOf()
    var categoryToBitmap: Map<String, Bitmap> = mapOf()
    /**
     * Starts at 0; selectedLevel picks the selected building's level whose ordinal equals this
     * value.
     */
    var renderedOrdinal: Int = 0
    var selectedBuilding: Building? = null
    var panLatLng: LatLng? = null
    /**
     * Nullable so "no zoom requested" is different from any radius.
     */
    var zoomRadius: Int? = null
    var zoomBoundsLatLngs: List<LatLng>? = null
    /**
     * Read together with the pan and zoom fields when the camera is moved.
     */
    var doAnimateCamera: Boolean = false
    /**
     * Null and an empty list are separate values here.
     */
    var highlightedPOIs: List<POI>? = null
    var highlightedPOIPolygons: List<POI>? = null
    var markers: List<Marker> = listOf()
    var customBadges: List<CustomBadge> = listOf()
    var areCustomBadgesShown: Boolean = false
    var visibleEntityIDs: List<String> = listOf()

    // POIs and search
    var pois: List<POI>? = null
    /**
     * poisByID and poiIDIndex have the same type, String to POI, and both start null.
     */
    var poisByID: Map<String, POI>? = null
    var keywordIndex: Map<String, List<POI>>? = null
    var poiIDIndex: Map<String, POI>? = null
    var selectedPOI: POI? = null
    var poiToShowUponReturnToPOIView: POI? = null
    /**
     * Starts as the empty string, not null.
     */
    var query: String = ""
    var searchSuggestions: List<SearchSuggestion> = listOf()
    var suggestedLocations: List<SearchResult>? = null
    var suggestedLocationsForNavigation: List<SearchResult>? = null
    var searchResultPOIs: List<POI>? = null
    /**
     * Maps a String key to a pair: the suggestions and the result POIs stored for it.
     */
    var resultCache: Map<String, Pair<List<SearchSuggestion>, List<SearchResultPOI>>> = mapOf()
    var recentSearches: List<SearchResult> = listOf()
    var proximitySearchQuery: ProximitySearchQuery? = null
    var isSearchInputFocused: Boolean = false

    // Location
    var currentLocation: CurrentLocation? = null
    /**
     * Holds the location that came before currentLocation, so the two can be compared.
     */
    var previousLocation: CurrentLocation? = null
    var followMeMode: Boolean = false
    var isPositioningEnabled: Boolean = false

    // Navigation
    var origin: LLLocation? = null
    var destination: LLLocation? = null
    var navNodes: List<NavNode>? = null
    var navEdges: List<NavEdge>? = null
    /**
     * Filtered edge lists keyed by String; starts empty.
     */
    var navEdgesFiltered: Map<String, List<NavEdge>> = mapOf()
    /**
     * Starts as Direct, so the current* getters read the direct path until the type is toggled.
     */
    var navAccessibilityType: NavAccessibilityType = NavAccessibilityType.Direct
    /**
     * Null until a path is calculated; the getters below handle null.
     */
    var navPathsByNavAccessibilityType: Map<NavAccessibilityType, NavPath>? = null
    var navSegmentsByNavAccessibilityType: Map<NavAccessibilityType, List<NavSegment>>? = null
    var selectedQueueSubtypes: Map<QueueType, List<QueueSubtype>> = mapOf()
    /**
     * Starts at 0; an index past the segment list makes currentWayPoint null instead of throwing.
     */
    var navSegmentIndex: Int = 0
    var referrerDirections: String? = null
    var automaticallyGetDirections: Boolean = false
    var isShowDirectionsAPICall: Boolean = false

    // External actions
    var externalActionWebSiteURL: String? = null
    var externalActionPhoneNumber: String? = null
    var externalActionMenuURL: String? = null
    var externalActionShopURL: String? = null

    // Which screens are displayed
    var isPOIViewDisplayed: Boolean = false
    var isLevelsSelectorDisplayed: Boolean = false
    var isMaximizedSearchScreenDisplayed: Boolean = false
    var isNavigationInputDisplayed: Boolean = false
    var isSecurityLaneSelectionDisplayed: Boolean = false
    var isDirectionsSummaryDisplayed: Boolean = false
    var isRouteGuidanceDisplayed: Boolean = false

    /** The level of the selected building shown at the rendered ordinal. */
    val selectedLevel: Level?
        get() = selectedBuilding?.levels?.firstOrNull { it.ordinal == renderedOrdinal }

    /**
     * Null when no paths were calculated or none exists for Direct; it does not fall back to the
     * empty path.
     */
    val directNavPath: NavPath?
        get() = navPathsByNavAccessibilityType?.get(NavAccessibilityType.Direct)

    val accessibleNavPath: NavPath?
        get() = navPathsByNavAccessibilityType?.get(NavAccessibilityType.Accessible)

    /** The path of the chosen accessibility type; the empty path when none was calculated. */
    val currentNavPath: NavPath
        get() = navPathsByNavAccessibilityType?.get(navAccessibilityType) ?: EMPTY_NAV_PATH

    /**
     * Empty when nothing was calculated for the chosen type.
     */
    val currentNavSegments: List<NavSegment>
        get() = navSegmentsByNavAccessibilityType?.get(navAccessibilityType) ?: listOf()

    /**
     * Two lookups: the segment at navSegmentIndex, then its wayPointIndex into
     * currentNavPath.wayPoints. For example, index 1 whose segment has wayPointIndex 3 gives
     * wayPoints[3]; it is null if either index is out of range or the segment has no
     * wayPointIndex.
     */
    val currentWayPoint: NavNode?
        get() = getWayPointForNavSegmentAtIndex(navSegmentIndex)

    /**
     * A path counts as absent when it has no edges, whatever way points it holds.
     */
    fun hasCurrentNavPath() = currentNavPath.navEdges.isNotEmpty()

    /** The nav node where the step at this index begins, or null for an index out of range. */
    fun getWayPointForNavSegmentAtIndex(index: Int): NavNode? =
        currentNavSegments.getOrNull(index)?.wayPointIndex?.let { currentNavPath.wayPoints.getOrNull(it) }

    // Camera moves not yet finished
    var fitPOIBoundsInProgress = 0
    var panAndZoomsInProgress = 0
    var pansInProgress = 0
    var zoomsInProgress = 0

    // Steps in progress, observed by the fragments
    val isApplyLLUIThemeToAboutDialogFragmentInProgress = MutableLiveData(false)
    val isApplyLLUIThemeToLLLocusMapsFragmentInProgress = MutableLiveData(false)
    val isApplyLLUIThemeToLevelsSelectorFragmentInProgress = MutableLiveData(false)
    val isApplyLLUIThemeToNavigationDirectionsSummaryFragmentInProgress = MutableLiveData(false)
    val isApplyLLUIThemeToNavigationInputFragmentInProgress = MutableLiveData(false)
    val isApplyLLUIThemeToNavigationNoRouteFoundDialogFragmentInProgress = MutableLiveData(false)
    val isApplyLLUIThemeToNavigationRouteGuidanceFragmentInProgress = MutableLiveData(false)
    val isApplyLLUIThemeToNavigationSecurityLaneSelectionFragmentInProgress = MutableLiveData(false)
    val isApplyLLUIThemeToPOIViewFragmentInProgress = MutableLiveData(false)
    val isApplyLLUIThemeToSearchFragmentInProgress = MutableLiveData(false)
    /**
     * Path calculation has a separate flag for the security lane screen, the Show Directions API
     * route and the general case, so each observer reacts only to its own step.
     */
    val isCalculateNavPathForNavigationSecurityLaneSelectionInProgress = MutableLiveData(false)
    val isCalculateNavPathForRouteGuidanceForShowDirectionsAPIInProgress = MutableLiveData(false)
    val isCalculateNavPathInProgress = MutableLiveData(false)
    val isChangePositioningEnabledInProgress = MutableLiveData(false)
    val isClearSearchInputFieldInProgress = MutableLiveData(false)
    val isDehighlightPOIPolygonsInProgress = MutableLiveData(false)
    val isDehighlightPOIsStart = MutableLiveData(false)
    val isDisableLevelsSelectorButtonInProgress = MutableLiveData(false)
    val isEnableLevelsSelectorButtonInProgress = MutableLiveData(false)
    /**
     * This is separate from the Int counter fitPOIBoundsInProgress above: this holder is the
     * step's observable flag, while the counter tallies moves not yet finished.
     */
    val isFitPOIBoundsInProgress = MutableLiveData(false)
    val isHalfExpandPOIViewInProgress = MutableLiveData(false)
    val isHalfExpandSearchViewInProgress = MutableLiveData(false)
    val isHideAboutDialogInProgress = MutableLiveData(false)
    val isHideFollowMeModeButtonInProgress = MutableLiveData(false)
    val isHideLevelsSelectorInProgress = MutableLiveData(false)
    val isHideMarkerInProgress = MutableLiveData(false)
    val isHideMoreResultsIndicatorInProgress = MutableLiveData(false)
    val isHideMoreResultsTooltipInProgress = MutableLiveData(false)
    val isHideNavigationDirectionsSummaryInProgress = MutableLiveData(false)
    val isHideNavigationInputInProgress = MutableLiveData(false)
    val isHideNavigationNoRouteFoundDialogInProgress = MutableLiveData(false)
    val isHideNavigationRouteGuidanceInProgress = MutableLiveData(false)
    val isHideNavigationSecurityLaneSelectionInProgress = MutableLiveData(false)
    val isHidePOIViewInProgress = MutableLiveData(false)
    val isHideRelevantToMeInProgress = MutableLiveData(false)
    val isHideSearchViewInProgress = MutableLiveData(false)
    val isHighlightPOIPolygonsInProgress = MutableLiveData(false)
    val isHighlightPOIsStart = MutableLiveData(false)
    val isHighlightSelectedLevelInProgress = MutableLiveData(false)
    val isInitGrabFoodOrderingInProgress = MutableLiveData(false)
    val isInitSearchViewInProgress = MutableLiveData(false)
    val isLevelsSelectorInitializeInProgress = MutableLiveData(false)
    val isMaximizeSearchViewInProgress = MutableLiveData(false)
    val isMaybeLogMapImpressionAnalyticsEventInProgress = MutableLiveData(false)
    val isMinimizeSearchViewInProgress = MutableLiveData(false)
    /**
     * The same split as above: these flags sit beside the Int counters panAndZoomsInProgress,
     * pansInProgress and zoomsInProgress.
     */
    val isPanAndZoomInProgress = MutableLiveData(false)
    val isPanInProgress = MutableLiveData(false)
    val isPopulateNavigationDirectionsSummaryInProgress = MutableLiveData(false)
    val isPopulateNavigationRouteGuidanceInProgress = MutableLiveData(false)
    val isPopulatePOIViewInProgress = MutableLiveData(false)
    val isRecalculateNavPathForDirectionsSummaryInProgress = MutableLiveData(false)
    val isRecalculateNavPathForRouteGuidanceInProgress = MutableLiveData(false)
    val isRemoveNavigationLinesInProgress = MutableLiveData(false)
    val isRenderBaseMapInProgress = MutableLiveData(false)
    val isRenderCurrentOrdinalInProgress = MutableLiveData(false)
    val isRenderNavigationDirectionsSummaryMapInProgress = MutableLiveData(false)
    val isRenderNavigationRouteGuidanceMapInProgress = MutableLiveData(false)
    val isSetCurrentLocationInProgress = MutableLiveData(false)
    val isSetCustomActionsInProgress = MutableLiveData(false)
    val isSetDestinationInProgress = MutableLiveData(false)
    val isSetFollowMeModeInProgress = MutableLiveData(false)
    val isSetOriginInProgress = MutableLiveData(false)
    val isSetQueryInProgress = MutableLiveData(false)
    val isShowAboutDialogInProgress = MutableLiveData(false)
    val isShowFollowMeModeButtonInProgress = MutableLiveData(false)
    val isShowGrabForSelectedPOIInProgress = MutableLiveData(false)
    val isShowGrabForVenueInProgress = MutableLiveData(false)
    val isShowLevelsSelectorInProgress = MutableLiveData(false)
    val isShowMarkersInProgress = MutableLiveData(false)
    val isShowMoreResultsIndicatorInProgress = MutableLiveData(false)
    val isShowMoreResultsTooltipInProgress = MutableLiveData(false)
    val isShowNavigationDirectionsSummaryInProgress = MutableLiveData(false)
    val isShowNavigationInputFromBackTapInProgress = MutableLiveData(false)
    val isShowNavigationInputFromPOIViewInProgress = MutableLiveData(false)
    val isShowNavigationInputInProgress = MutableLiveData(false)
    val isShowNavigationNoRouteFoundDialogInProgress = MutableLiveData(false)
    val isShowNavigationRouteGuidanceInProgress = MutableLiveData(false)
    val isShowNavigationSecurityLaneSelectionInProgress = MutableLiveData(false)
    val isShowNavigationStepXInProgress = MutableLiveData(false)
    val isShowPOIViewInProgress = MutableLiveData(false)
    val isShowRelevantToMeInProgress = MutableLiveData(false)
    val isShowSearchResultsForNavigationInputInProgress = MutableLiveData(false)
    val isShowSearchResultsInProgress = MutableLiveData(false)
    val isShowSearchViewInProgress = MutableLiveData(false)
    val isSwapOriginAndDestinationInProgress = MutableLiveData(false)
    val isTapExternalActionExtraButtonInProgress = MutableLiveData(false)
    val isTapExternalActionMenuInProgress = MutableLiveData(false)
    val isTapExternalActionPhoneInProgress = MutableLiveData(false)
    val isTapExternalActionShopInProgress = MutableLiveData(false)
    val isTapExternalActionWebSiteInProgress = MutableLiveData(false)
    val isToggleNavAccessibilityInProgress = MutableLiveData(false)
    val isUpdateMainLevelStatusInProgress = MutableLiveData(false)
    val isUpdateNavigationLevelStatusInProgress = MutableLiveData(false)
    val isZoomInProgress = MutableLiveData(false)
}
