package com.dorvomex.sdk.llprivate

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every reducer writes fields of the object held in llState in place and never replaces that
 * object. Only the writes to the ...InProgress holders go through a value setter. Each branch uses
 * llState.value!!, so dispatching before llState has a value throws.
 */
class LLViewModel : ViewModel() {

    // ********** State management **********

    // Reduces an LLAction into the LLState and launches the side-effect coroutines the action needs.
    fun dispatchAction(llAction: LLAction) {
        // Every dispatched action is logged under this tag by its class name.
        Log.d("dorvomex", "llState management: reduce |${llAction.javaClass.simpleName}|")
        // Fires before the reduction below runs, for every LLActionStart subtype.
        if (llAction is LLActionStart) {
            llPrivateDI().onAsyncEventListener?.onStart(llAction)
        }
        // initialized is cleared before the load coroutine starts, so anything reading the state
        // during a reload sees it as not initialized until InitializeFinish.
        if (llAction is LLAction.InitializeStart) {
            llState.value!!.initialized = false
            llState.value!!.venueIDToLoad = llAction.venueIDToLoad
            llState.value!!.assetVersionToDownload = llAction.assetVersionToDownload
            llState.value!!.venueFilesToDownload = llAction.venueFilesToDownload
            // The venue ID, asset version and file list are stored before launching, so
            // initializeSideEffect reads them from state and not from the action.
            viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {
                initializeSideEffect()
            }
        } else if (llAction is LLAction.InitializeFinish) {
            // initialized is set before the venue-load analytics runs.
            llState.value!!.initialized = true
            viewModelScope.launch(llFaultTolerantCoroutineExceptionHandler) {
                logAnalyticsVenueLoadEventSideEffect()
            }
        } else if (llAction is LLAction.SetLLUITheme) {
            llState.value!!.llUITheme = llAction.llUITheme
        } else if (llAction is LLAction.ApplyLLUIThemeToLLLocusMapsFragmentStart) {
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
            llState.value!!.customActions = llAction.customActions
            llState.value!!.isSetCustomActionsInProgress.value = true
        }
        else if (llAction is LLAction.SetCustomActionsFinish) {
            llState.value!!.isSetCustomActionsInProgress.value = false
        } else if (llAction is LLAction.UpdateInitializationProgress) {
              // Progress is only forwarded to the listener; nothing is stored in the state.
              llPublicDI().onInitializationProgressListener?.onProgressUpdate(llAction.fractionComplete, llAction.progressDescription)
        } else if (llAction is LLAction.UpdateLevelLoadingProgressListener) {
            llPublicDI().onLevelLoadingProgressListener?.onProgressUpdate(llAction.fractionComplete, llAction.progressDescription)
        }  else if (llAction is LLAction.SetVenueAvailabilityOnDevice) {
            llState.value!!.venueAvailableOnDevice = llAction.isVenueAvailableOnDevice
            llState.value!!.versionOfVenueAvailableOnDevice = llAction.isVersionOfVenueAvailableOnDevice
        } else if (llAction is LLAction.PrepareInBackgroundStart) {
            // PrepareInBackgroundFinish has nothing to reduce, so this branch only starts the
            // work.
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                prepareInBackgroundSideEffect()
            }
        }
        else if (llAction is LLAction.PrepareInBackgroundFinish) {
            // Nothing to reduce.
        } else if (llAction is LLAction.SetMapboxSpriteSheetIsAvailableOnDisk) {
            llState.value!!.mapboxSpriteSheetIsAvailableOnDisk = llAction.mapboxSpriteSheetIsAvailableOnDisk

        } else if (llAction is LLAction.SetMapboxStylingAndThemeRules) {
            llState.value!!.mapboxStyleJSON = llAction.mapboxStyleJSON
            llState.value!!.mapBoxLayerPropertySelectionRules = llAction.mapBoxLayerPropertySelectionRules
            llState.value!!.mapBoxThemeRules = llAction.mapBoxThemeRules
        } else if (llAction is LLAction.SetMapboxFeatureCollectionForBackground) {
            llState.value!!.mapboxFeatureCollectionForBackground = llAction.mapboxFeatureCollectionForBackground
        } else if (llAction is LLAction.SetMapboxFeatureCollectionForLevel) {
            // Copies the map and reassigns it instead of mutating the held one. A second action
            // for the same level replaces that level's entry.
            val mapboxFeatureCollectionForLevels = llState.value!!.mapboxFeatureCollectionForLevel.toMutableMap()
            mapboxFeatureCollectionForLevels[llAction.level] = llAction.mapboxFeatureCollectionForLevel
            llState.value!!.mapboxFeatureCollectionForLevel = mapboxFeatureCollectionForLevels
        } else if (llAction is LLAction.SetCategoryToBitmap) {
            llState.value!!.categoryToBitmap = llAction.categoryToBitmap
        } else if (llAction is LLAction.SetVenueData) {
            llState.value!!.venueIDToLoad = llAction.venueIDToLoad
            llState.value!!.venueFiles = llAction.venueFiles
            llState.value!!.venue = llAction.venue
            // Loading venue data resets the rendered ordinal to the venue's default, dropping any
            // level shown before.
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
            // The IDs are stored before launching, so the analytics side effect reads them from
            // state.
            llState.value!!.visibleEntityIDs = llAction.visibleEntityIDs
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                logAnalyticsMapImpressionEventSideEffect()
            }
        } else if (llAction is LLAction.SetPOIs) {
            llState.value!!.pois = llAction.pois
            // poisByID is rebuilt from the same list every time, so it never lags behind pois.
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
            // The displayed flag turns true only once showing finishes, but turns false as soon as
            // hiding starts. In between it reads false.
            llState.value!!.levelsSelectorDisplayed = true
            llState.value!!.isShowLevelsSelectorInProgress.value = false
        } else if (llAction is LLAction.HideLevelsSelectorStart) {
            llState.value!!.levelsSelectorDisplayed = false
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
            // Same rule as the levels selector: maximized is set true when maximizing finishes and
            // false as soon as minimizing starts.
            llState.value!!.maximizedSearchScreenDisplayed = true
            llState.value!!.isMaximizeSearchViewInProgress.value = false
        } else if (llAction is LLAction.HalfExpandSearchViewStart) {
        	llState.value!!.isHalfExpandSearchViewInProgress.value = true
        } else if (llAction is LLAction.HalfExpandSearchViewFinish) {
            llState.value!!.isHalfExpandSearchViewInProgress.value = false
        } else if (llAction is LLAction.MinimizeSearchViewStart) {
            llState.value!!.maximizedSearchScreenDisplayed = false
            llState.value!!.isMinimizeSearchViewInProgress.value = true
        } else if (llAction is LLAction.MinimizeSearchViewFinish) {
            llState.value!!.isMinimizeSearchViewInProgress.value = false
        } else if (llAction is LLAction.SetSearchViewMaximized) {
        	llState.value!!.maximizedSearchScreenDisplayed = true
        } else if (llAction is LLAction.SetSearchViewHalfExpanded || llAction is LLAction.SetSearchViewMinimized) {
        	llState.value!!.maximizedSearchScreenDisplayed = false
        } else if (llAction is LLAction.SetSearchInputFocused) {
            llState.value!!.searchInputFocused = llAction.isFocused
        } else if (llAction is LLAction.SetQueryStart) {
            llState.value!!.query = llAction.query
            llState.value!!.isSetQueryInProgress.value = true
        } else if (llAction is LLAction.SetQueryFinish) {
            llState.value!!.isSetQueryInProgress.value = false
        } else if (llAction is LLAction.ProximitySearchStart) {
            // The query is stored before launching, so proximitySearchSideEffect reads it from
            // state.
            llState.value!!.proximitySearchQuery = llAction.proximitySearchQuery
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                proximitySearchSideEffect()
            }
        } else if (llAction is LLAction.ProximitySearchFinish) {
            // Nothing to reduce.
        } else if (llAction is LLAction.ShowSearchResultsStart) {
            // Suggestions are stored before the flag is raised, so observers of the flag find them
            // already set.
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
            // A null level clears selectedBuilding but leaves renderedOrdinal as it was.
            llState.value!!.selectedBuilding = llAction.level?.building
            llAction.level?.also {
                llState.value!!.renderedOrdinal = it.ordinal
            }
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                changeLevelsSideEffect()
                // ChangeLevelFinish is dispatched from inside the coroutine after
                // changeLevelsSideEffect returns. If that call throws, the exception handler takes
                // it and no Finish is sent.
                this@LLViewModel.dispatchAction(LLAction.ChangeLevelFinish)
            }
        } else if (llAction is LLAction.ChangeLevelFinish) {
            // Nothing to reduce.
        } else if (llAction is LLAction.RenderCurrentOrdinalStart) {
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                // Polls every 50 ms until the previous render clears the flag, then claims it. No
                // suspension falls between the loop exit and the assignment, so on the single main
                // thread used by viewModelScope two waiting coroutines cannot both claim the flag.
                // The wait has no timeout: if RenderCurrentOrdinalFinish never arrives, later
                // renders wait until viewModelScope is cancelled.
                while (llState.value!!.isRenderCurrentOrdinalInProgress.value!!) {
                    delay(50)
                }
                llState.value!!.isRenderCurrentOrdinalInProgress.value = true
            }
        } else if (llAction is LLAction.RenderCurrentOrdinalFinish) {
            llState.value!!.isRenderCurrentOrdinalInProgress.value = false
        } else if (llAction is LLAction.PanStart) {
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                // A pan waits until the previous pan's Finish has cleared isPanInProgress, so only
                // one pan target is held at a time. A second PanStart sent meanwhile is queued
                // behind it and does not overwrite panLatLng.
                while (llState.value!!.isPanInProgress.value!!) {
                    delay(50)
                }
                // The counter rises here and falls in PanFinish. Starts and Finishes must come in
                // pairs, or it drifts and later waits on the flag never end.
                llState.value!!.pansInProgress++
                llState.value!!.panLatLng = llAction.panLatLng
                // doAnimateCamera is shared by pan, zoom, pan-and-zoom and fit-bounds. Any of
                // their Finish branches sets it back to false, including while another camera
                // action still holds its own flag.
                llState.value!!.doAnimateCamera = llAction.doAnimate
                llState.value!!.isPanInProgress.value = true
            }
        } else if (llAction is LLAction.PanFinish) {
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                // Finish waits until its Start has set the flag. A PanFinish sent before the
                // PanStart coroutine claimed the flag therefore cannot clear panLatLng or release
                // a pan that has not begun.
                while (!llState.value!!.isPanInProgress.value!!) {
                    delay(50)
                }
                llState.value!!.pansInProgress--
                llState.value!!.panLatLng = null
                llState.value!!.doAnimateCamera = false
                llState.value!!.isPanInProgress.value = false
            }
        } else if (llAction is LLAction.ZoomStart) {
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                // Same claim-and-wait scheme as pan, for zoomRadius and isZoomInProgress.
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
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                // Pan-and-zoom sets both panLatLng and zoomRadius. Those are the same fields the
                // separate pan and zoom branches write, and its Finish nulls both.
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
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                // Same claim-and-wait scheme as pan, for the bounds list. The Start is
                // FitBoundsStart while the matching release below is FitPOIBoundsFinish; both use
                // isFitPOIBoundsInProgress.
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
            // Only the proximity query is cleared here; query keeps its value.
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
            // Saving runs synchronously here, not in a coroutine, after the new list is stored.
            llState.value!!.recentSearches = maybePrependToRecentSearches(llAction.searchSuggestions, llState.value!!.recentSearches)
            saveRecentSearchesSideEffect()
        } else if (llAction is LLAction.ShowNavigationInputStart) {
            // Each way of opening navigation input is recorded with different flags. The back-tap
            // path below leaves referrerDirections as it was.
            recordShowNavigationInput(true, false)
            llState.value!!.referrerDirections = "directionsButton"
            llState.value!!.isShowNavigationInputInProgress.value = true
        } else if (llAction is LLAction.ShowNavigationInputFromPOIViewStart) {
            recordShowNavigationInput(true, false)
            // Storing this POI makes the next PopulatePOIViewStart skip the recent-searches
            // prepend and clear it instead.
            llState.value!!.poiToShowUponReturnToPOIView = llAction.poiToShowUponReturnToPOIView
            llState.value!!.referrerDirections = "entityView"
            llState.value!!.isShowNavigationInputFromPOIViewInProgress.value = true
        } else if (llAction is LLAction.ShowNavigationInputFromBackTapStart) {
            recordShowNavigationInput(false, false)
            llState.value!!.isShowNavigationInputFromBackTapInProgress.value = true
        } else if (llAction is LLAction.ShowNavigationInputForShowDirectionsAPI) {
            recordShowNavigationInput(true, true)
            // The show-directions API path clears the referrer instead of naming a UI source.
            llState.value!!.referrerDirections = null
        } else if (llAction is LLAction.ShowNavigationInputFinish) {
            llState.value!!.isShowNavigationInputInProgress.value = false
        } else if (llAction is LLAction.ShowNavigationInputFromPOIViewFinish) {
            llState.value!!.isShowNavigationInputFromPOIViewInProgress.value = false
        } else if (llAction is LLAction.ShowNavigationInputFromBackTapFinish) {
            llState.value!!.isShowNavigationInputFromBackTapInProgress.value = false
        } else if (llAction is LLAction.HideNavigationInputStart) {
            llState.value!!.navigationInputDisplayed = false
            llState.value!!.isHideNavigationInputInProgress.value = true
        } else if (llAction is LLAction.HideNavigationInputFinish) {
            llState.value!!.isHideNavigationInputInProgress.value = false
        } else if (llAction is LLAction.ShowPOIViewStart) {
            llState.value!!.pOIViewDisplayed = true
            llState.value!!.isShowPOIViewInProgress.value = true
        } else if (llAction is LLAction.ShowPOIViewFinish) {
            llState.value!!.isShowPOIViewInProgress.value = false
        } else if (llAction is LLAction.HidePOIViewStart) {
            llState.value!!.pOIViewDisplayed = false
            llState.value!!.isHidePOIViewInProgress.value = true
        } else if (llAction is LLAction.HidePOIViewFinish) {
            llState.value!!.isHidePOIViewInProgress.value = false
        } else if (llAction is LLAction.PopulatePOIViewStart) {
            llState.value!!.selectedPOI = llAction.poi

            // Prepend the shown POI to recent searches, unless a POI is pending for the return to the POI view; then only clear it.
            if (llState.value!!.poiToShowUponReturnToPOIView == null) {
                llState.value!!.recentSearches = maybePrependToRecentSearches(SearchResultPOI(llAction.poi), llState.value!!.recentSearches)
            } else {
                llState.value!!.poiToShowUponReturnToPOIView = null
            }
            saveRecentSearchesSideEffect()
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                logAnalyticsEntityViewSideEffect(llAction.referrer, llAction.isUserInitiated)
            }
            // The in-progress flag is set after both side effects are started.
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
            // The holder keeps the old origin, since origin is overwritten before destination is
            // set.
            val originHolder = llState.value!!.origin
            llState.value!!.origin = llState.value!!.destination
            llState.value!!.destination = originHolder
            llState.value!!.isSwapOriginAndDestinationInProgress.value = true
        } else if (llAction is LLAction.SwapOriginAndDestinationFinish) {
            llState.value!!.isSwapOriginAndDestinationInProgress.value = false
        } else if (llAction is LLAction.SetCurrentLocationStart) {
            // The old location is captured before the overwrite, and both values are passed to the
            // analytics coroutine. A later SetCurrentLocationStart therefore cannot change what
            // this event logs.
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
            llState.value!!.areCustomBadgesShown = true
            // Drops the stored feature collection for the current ordinal so the re-render below
            // builds it again with the new badge setting. areCustomBadgesShown is set first so
            // that rebuild reads it.
            removeMapboxFeatureCollectionForCurrentOrdinal()
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                renderOrdinal(renderedOrdinal)
                // The Finish is dispatched only after renderOrdinal returns, from inside the
                // coroutine.
                dispatchAction(LLAction.ShowCustomBadgesFinish)
            }
        } else if (llAction is LLAction.ShowCustomBadgesFinish) {
            // Nothing to reduce.
        } else if (llAction is LLAction.HideCustomBadgesStart) {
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
            // The shared isCalculateNavPathInProgress flag is set for every calculate or
            // recalculate Start, in addition to the per-subtype flag set in the branches below.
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
                // Queue subtype selection is saved synchronously here, only when the directions
                // summary path is calculated.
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
                // Unlike the other subtypes, this flag is set before launching, so it is already
                // true when the side effect begins.
                llState.value!!.isCalculateNavPathForRouteGuidanceForShowDirectionsAPIInProgress.value = true
                viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                    calculateNavPathAndNavSegmentsSideEffect(llAction)
                }
            }
        } else if (llAction is LLAction.CalculateNavPathFinish) {
            llState.value!!.isCalculateNavPathInProgress.value = false
            if (llAction is LLAction.CalculateNavPathForNavigationSecurityLaneSelectionFinish) {
                // The path is stored before the side effect is launched, so
                // calculateNavPathAndNavSegmentsSideEffect sees the new path when it reads state.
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
                setNavPathAndMaybeToggleNavAccessibilityType(llAction)
                // Analytics and segment calculation are launched as separate children of
                // viewModelScope, whose job is a supervisor. A failure in one does not cancel the
                // other.
                viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                    logAnalyticsDirectionsEventSideEffect()
                }
                viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                    calculateNavPathAndNavSegmentsSideEffect(llAction)
                }
                llState.value!!.isCalculateNavPathForRouteGuidanceForShowDirectionsAPIInProgress.value = false
            }
        } else if (llAction is LLAction.ShowNavigationSecurityLaneSelectionStart) {
            llState.value!!.securityLaneSelectionDisplayed = true
            llState.value!!.isShowNavigationSecurityLaneSelectionInProgress.value = true
        } else if (llAction is LLAction.ShowNavigationSecurityLaneSelectionFinish) {
            llState.value!!.isShowNavigationSecurityLaneSelectionInProgress.value = false
        } else if (llAction is LLAction.HideNavigationSecurityLaneSelectionStart) {
            llState.value!!.securityLaneSelectionDisplayed = false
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
            // Showing the summary always restarts at the first segment.
            llState.value!!.directionsSummaryDisplayed = true
            llState.value!!.navSegmentIndex = 0

            var recentSearches = llState.value!!.recentSearches
            llState.value!!.let {
                // destination and origin must both be set before this action; the !! throws
                // otherwise. The explicit cast is used because the properties are var and cannot
                // be smart-cast.
                if (it.destination!! is POI) {
                    recentSearches = maybePrependToRecentSearches(SearchResultPOI(it.destination as POI), recentSearches)
                }
                // Origin is prepended after destination, so when both are POIs the origin is the
                // one added last.
                if (it.origin!! is POI) {
                    recentSearches = maybePrependToRecentSearches(SearchResultPOI(it.origin as POI), recentSearches)
                }
            }
            // The list is built locally and written once, so recentSearches is assigned a single
            // time per action.
            llState.value!!.recentSearches = recentSearches

            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                calculateNavPathAndNavSegmentsSideEffect(llAction)
            }
            // Recent searches are saved synchronously, after the list above is written.
            saveRecentSearchesSideEffect()
            llState.value!!.isShowNavigationDirectionsSummaryInProgress.value = true
        } else if (llAction is LLAction.ShowNavigationDirectionsSummaryFinish) {
            llState.value!!.isShowNavigationDirectionsSummaryInProgress.value = false
        } else if (llAction is LLAction.HideNavigationDirectionsSummaryStart) {
            llState.value!!.directionsSummaryDisplayed = false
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
            // navAccessibilityType must already be set; the !! throws otherwise. The new value is
            // saved at once, in the same call.
            llState.value!!.navAccessibilityType = NavAccessibilityType.getOppositeNavAccessibilityType(llState.value!!.navAccessibilityType!!)
            saveNavAccessibilityTypeSideEffect()
            llState.value!!.isToggleNavAccessibilityInProgress.value = true
        } else if (llAction is LLAction.ToggleNavAccessibilityFinish) {
            llState.value!!.isToggleNavAccessibilityInProgress.value = false
        } else if (llAction is LLAction.ShowNavigationRouteGuidanceStart) {
            llState.value!!.routeGuidanceDisplayed = true
            // Route guidance also restarts at the first segment.
            llState.value!!.navSegmentIndex = 0
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                calculateNavPathAndNavSegmentsSideEffect(llAction)
            }
            llState.value!!.isShowNavigationRouteGuidanceInProgress.value = true
        } else if (llAction is LLAction.ShowNavigationRouteGuidanceFinish) {
            llState.value!!.isShowNavigationRouteGuidanceInProgress.value = false
        } else if (llAction is LLAction.HideNavigationRouteGuidanceStart) {
            llState.value!!.routeGuidanceDisplayed = false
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
            // The index is taken from the action as is; no range check is made here.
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
                // The string passed here is the referrer recorded for the event: venue-level
                // ordering logs "customActions", and ordering from a POI logs "entityView".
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
            // The URL is held only between Start and Finish; the Finish branch sets it back to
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
            // The phone number is held only until TapExternalActionPhoneFinish.
            llState.value!!.externalActionPhoneNumber = llAction.phoneNumber
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                logAnalyticsExternalActionPhoneEventSideEffect()
            }
            llState.value!!.isTapExternalActionPhoneInProgress.value = true
        } else if (llAction is LLAction.TapExternalActionPhoneFinish) {
            llState.value!!.externalActionPhoneNumber = null
            llState.value!!.isTapExternalActionPhoneInProgress.value = false
        } else if (llAction is LLAction.TapExternalActionShopStart) {
            // The shop URL is held only until TapExternalActionShopFinish.
            llState.value!!.externalActionShopURL = llAction.url
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                logAnalyticsExternalActionShopEventSideEffect()
            }
            llState.value!!.isTapExternalActionShopInProgress.value = true
        } else if (llAction is LLAction.TapExternalActionShopFinish) {
            llState.value!!.externalActionShopURL = null
            llState.value!!.isTapExternalActionShopInProgress.value = false
        } else if (llAction is LLAction.TapExternalActionMenuStart) {
            // The menu URL is held only until TapExternalActionMenuFinish.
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
            llState.value!!.positioningEnabled = llAction.isEnabled
            llState.value!!.isChangePositioningEnabledInProgress.value = true
        } else if (llAction is LLAction.ChangePositioningEnabledFinish) {
            llState.value!!.isChangePositioningEnabledInProgress.value = false
        } else if (llAction is LLAction.LogSearchAnalyticsEvent) {
            viewModelScope.launch (llFaultTolerantCoroutineExceptionHandler) {
                // Everything the event needs comes from the action, including its timestamp, so
                // nothing here depends on when the coroutine runs.
                logAnalyticsSearchSideEffect(llAction.searchQuery, llAction.searchResultPOIs, llAction.searchMethod, llAction.isUserInitiated, llAction.timestamp)
            }
        }

        // Fires after the reduction, so the listener sees the state this action wrote. In the
        // camera and render branches the write is inside a launched coroutine and may not have
        // happened yet when this runs.
        if (llAction is LLActionFinish) {
            llPrivateDI().onAsyncEventListener?.onFinish(llAction)
        }
    }

}
