package com.dorvomex.sdk.llprivate

import androidx.lifecycle.ViewModel
import com.google.gson.JsonParser
import com.dorvomex.sdk.llpublic.LLVenueFiles
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LLViewModel : ViewModel() {

    suspend fun loadLLUITheme() {
        val llUITheme = withContext(Dispatchers.IO) {
            fetchLLUITheme()
        }
        val actions = actionsForSettingLLUITheme(llUITheme)
        dispatchMultipleActions(actions)
    }

    private suspend fun loadCustomActions() {
        val llCustomActions = withContext(Dispatchers.IO) {
            fetchCustomActions()
        }
        dispatchAction(LLAction.SetCustomActionsStart(llCustomActions))
    }

    suspend fun loadMapBoxStylingAndThemeRules(venueID: String, assetVersion: String, venueFiles: LLVenueFiles) {
        val mapboxStyleJSON = withContext(Dispatchers.IO) {
            loadMapboxStyleAndMaybeCacheToDisk(venueID, assetVersion, venueFiles)
        }
        // asJsonObject throws unless the top-level JSON is an object, so both files must parse as
        // objects before anything is dispatched.
        val rawMapboxStyleJSONObject  = JsonParser.parseString(mapboxStyleJSON).asJsonObject
        val themeJSON = loadMapboxThemeAndMaybeCacheToDisk(venueID, assetVersion, venueFiles)
        val themeJsonObject  = JsonParser.parseString(themeJSON).asJsonObject
        val mapboxLayerPropertySelectionRules = deriveMapBoxLayerPropertySelectionRules(rawMapboxStyleJSONObject)
        val mapboxThemeRules = deriveMapBoxThemeRules(themeJsonObject)
        dispatchAction(LLAction.SetMapboxStylingAndThemeRules(mapboxStyleJSON, mapboxLayerPropertySelectionRules, mapboxThemeRules))
    }



    suspend fun loadAllLevelsForOrdinal(venue: Venue, ordinal: Int, pois: List<POI>, customBadges: List<CustomBadge>) {
        val levelIds = getAllLevelsForOrdinal(llState.value!!, ordinal)
        for (levelId in levelIds) {
            // Only levels without a cached feature collection are loaded
            if (!llState.value!!.mapboxFeatureCollectionForLevel.contains(levelId)) {
                val mapboxFeatureCollection = withContext(Dispatchers.IO) {
                    loadFeatureCollection(venue, levelId)
                }

                val mapboxFeatureCollectionWithPOILabels = injectPOILabels(mapboxFeatureCollection, pois)

                // Badges go onto the collection that already has POI labels, so the stored
                // collection holds both.
                val mapboxFeatureCollectionWithCustomBadges = injectCustomBadges(mapboxFeatureCollectionWithPOILabels, customBadges)

                dispatchAction(LLAction.SetMapboxFeatureCollectionForLevel(levelId, mapboxFeatureCollectionWithCustomBadges))
            }
        }
    }

    /**
     * Every Throwable is caught and logged, so this never throws to the caller. Missing state
     * fields fail inside the try and also trigger the cleanup.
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
                // Read without !! here, since a null field may be why the try failed. A cleanup
                // failure is only logged, so the first error is still logged after it.
                val venueIDToLoad = llState.value!!.venueIDToLoad
                deleteAssets(venueIDToLoad, llState.value!!.assetVersionToDownload)
            } catch (t2: Throwable) {
                llLogWarning(t2)
            }
            llLogWarning(t)
        }
    }

    fun loadCategoryToBitmap(venue: Venue) {
        // Both sprite files share one key and differ only by extension. They are read on the
        // calling thread.
        val categoryToBitmap = extractCategoryBitmapsFromSpriteSheet(
            fileForAssetKey(venue.id, venue.assetVersion, spriteSheetFileNameWithoutExtension(), ".png"),
            fileForAssetKey(venue.id, venue.assetVersion, spriteSheetFileNameWithoutExtension(), ".json"),
        )
        dispatchAction(LLAction.SetCategoryToBitmap(categoryToBitmap))
    }
}
