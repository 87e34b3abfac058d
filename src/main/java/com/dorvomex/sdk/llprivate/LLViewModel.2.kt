package com.dorvomex.sdk.llprivate

import android.util.Log
import androidx.lifecycle.ViewModel
import com.dorvomex.sdk.R
import com.dorvomex.sdk.llpublic.LLVenueFiles
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.withContext

class LLViewModel : ViewModel() {

    private val llSharedPreferences = LLSharedPreferences()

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
        // Files already held in state are used only when the chosen version equals the download
        // version; any other version is read back from the cache.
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
        coroutineScope {
            maybeStartMapboxStyleAndThemingOfflineIfAvailableAndFallbackToOnline(llState.value!!.llVenueFiles!!, styleJobs,
                llState.value!!.venue!!, assetVersion)
        }
        // Wait for style jobs to finish
        styleJobs.joinAll()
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
            delay(50)
        }
        //
        // Render base map
        //
        dispatchAction(LLAction.RenderBaseMapStart)
        dispatchAction(LLAction.LevelsSelectorInitializeStart)
        dispatchAction(LLAction.SetQueryStart(""))
        dispatchAction(LLAction.InitSearchViewStart)
        loadCustomActions()
        //
        // Restore saved preferences
        //
        val navAccessibilityType = initNavAccessibilityType()
        dispatchAction(LLAction.SetNavAccessibilityType(navAccessibilityType))
        val selectedQueueSubtypes = initSelectedQueueSubtypes(llState.value!!.venue!!.queueTypes)
        dispatchAction(LLAction.SetSelectedQueueSubtypes(selectedQueueSubtypes))
        maybeHideMainLayouts()
    }

    private fun initNavAccessibilityType(): NavAccessibilityType {
        val keyString = R.string.ll_shared_preferences_key_preferWheelchairAccessibleNavigation
        val navAccessibilityType: NavAccessibilityType
        // A missing key and a stored false both give Direct; only a stored true selects
        // Accessible.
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

    private fun initSelectedQueueSubtypes(queueTypes: List<QueueType>): Map<QueueType, List<QueueSubtype>> {
        var selectedQueueSubtypes: MutableMap<QueueType, List<QueueSubtype>> = mutableMapOf()
        val securityQueueType = queueTypes.queueTypeTypeSecurityLane()
        // Without a security lane queue type, no subtypes are preselected and the map is empty.
        if (securityQueueType == null) {
            return selectedQueueSubtypes.toMap()
        }
        val queueSubtypesSelected_json = llSharedPreferences.loadQueueSubtypesSelected_json(securityQueueType.id)
        // A null or blank saved value falls back to the default subtype.
        if (!queueSubtypesSelected_json.isNullOrBlank()) {
            val queueSubtypeList = queueSubtypesJSONToObj(queueSubtypesSelected_json, securityQueueType.queueSubtypes)
            selectedQueueSubtypes = mutableMapOf(Pair(securityQueueType, queueSubtypeList))
        }
        else {
            // This throws NoSuchElementException if no subtype is marked default.
            val defaultSubtype = securityQueueType.queueSubtypes.first { it.default == true }
            selectedQueueSubtypes = mutableMapOf(Pair(securityQueueType, listOf(defaultSubtype)))
        }
        return selectedQueueSubtypes.toMap()
    }

    private fun collectActionTypes(poi: POI): List<String> {
        val actionTypes: MutableList<String> = mutableListOf<String>()

        val linkTypeToActionMap: Map<LinkType, String> = mapOf(
            LinkType.GRAB to "grab",
            LinkType.PRIMARY to "website",
            LinkType.MENU to "menu",
            LinkType.SHOP to "shop"
        )
        // Null links add nothing, and unmapped link types are skipped. Each matching link appends
        // an entry, so repeats are kept. For example, MENU, PRIMARY and a phone give ["menu",
        // "website", "phone"].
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

    private fun deleteAssets(venueID: String?, assetVersion: String?) {
        if (venueID == null) {
            throw IllegalArgumentException("Cannot delete assets for null venueID")
        }
        if (assetVersion == null) {
            throw IllegalArgumentException("Cannot delete assets for null assetVersion")
        }
        // The account ID is required here; the path also includes the venue, the version and "v5".
        val venueDirectoryPath = venueDirectoryPath(llConfig().requireAccountID(), venueID, assetVersion, "v5", File.separatorChar)
        val venueDirectory = File(llCacheDirForDorvoMex().toString() + venueDirectoryPath)
        // This removes the parent of the version directory, not just the directory itself. A null
        // parent skips deletion, and a partial failure throws.
        if (venueDirectory.parentFile?.deleteRecursively() == false) {
            throw IllegalStateException("Could not fully delete assets for |${venueDirectory.parentFile?.parentFile}|")
        }
    }

    /**
     * The venue files are cached first, then the key list files are fetched, then the sprite
     * sheet.
     */
    private suspend fun downloadAssets(venueID: String, assetVersion: String, keyList: List<String>, venueFiles: LLVenueFiles) {
        Log.d("dorvomex", "Downloading venueID |${venueID}| |${assetVersion}|")
        cacheLLVenueFiles(venueID, assetVersion, venueFiles)
        downloadFilesListedInKeyList(venueID, assetVersion, keyList, venueFiles)
        downloadSpriteSheetAndCacheToDisk(venueID, assetVersion, venueFiles)
    }

    private suspend fun downloadFilesListedInKeyList(venueID: String, assetVersion: String, keyList: List<String>, venueFiles: LLVenueFiles) {
        Log.d("dorvomex", "Downloading files listed in keyList |${venueID}|")
        // Files are fetched one at a time, in key list order, each on the IO dispatcher.
        keyList.forEachIndexed { index: Int, it: String ->
            withContext(Dispatchers.IO) {
                fileDownloadStep(venueID, it, venueFiles, assetVersion)
            }
        }
    }

    private suspend fun downloadSpriteSheetAndCacheToDisk(venueID: String, assetVersion: String, venueFiles: LLVenueFiles) {
        Log.d("dorvomex", "Downloading sprite sheet |${venueID}|")
        coroutineScope {
            cacheSpriteSheetToDisk(venueID, assetVersion, venueFiles)
        }
    }

    private suspend fun findKeyList(venueIDToLoad: String, assetVersionToDownload: String): List<String> {
        Log.d("dorvomex", "Downloading keyList |${venueIDToLoad}| |${assetVersionToDownload}|")
        // Only the raw read runs on IO; filtering runs on the caller's dispatcher.
        val rawKeyList = withContext(Dispatchers.IO) {
            loadRawKeyList(venueIDToLoad, assetVersionToDownload)
        }
        val keyList = filterKeyListForDesiredKeys(venueIDToLoad, rawKeyList)
        return keyList
    }

    private fun determineAssetVersionToLoad(venueID: String, assetVersionToDownload: String): String {
        val newestAssetVersionOnDisk: String? = loadNewestAssetVersionOnDisk(llConfig().requireAccountID(), venueID)
        val isVenueAvailableOnDevice: Boolean = newestAssetVersionOnDisk != null
        Log.d("dorvomex", "isVenueAvailableOnDevice |${isVenueAvailableOnDevice}| VenueId |${venueID}| assetVersion |${newestAssetVersionOnDisk}|")
        // Versions are compared as strings, so the order is lexicographic, not numeric.
        val isVersionOfVenueAvailableOnDevice: Boolean = isVenueAvailableOnDevice && newestAssetVersionOnDisk!! >= assetVersionToDownload
        Log.d("dorvomex", "isVersionOfVenueAvailableOnDevice |${isVersionOfVenueAvailableOnDevice}| VenueId |${venueID}| Version |${newestAssetVersionOnDisk}| vs. network Version |${llState.value!!.assetVersionToDownload}|")
        // Availability is published before the version is returned, so state reflects the disk
        // check even when the network version is chosen.
        dispatchAction(LLAction.SetVenueAvailabilityOnDevice(isVenueAvailableOnDevice, isVersionOfVenueAvailableOnDevice))
        // Any version found on disk is loaded, even one older than the download version; the
        // download version is used only when nothing is cached.
        val assetVersionToLoad = newestAssetVersionOnDisk ?: assetVersionToDownload
        return assetVersionToLoad
    }

}
