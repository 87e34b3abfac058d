/*
 * Keeps a venue's JSON assets, its venue-files record and its sprite sheet on disk, and loads
 * them, downloading a key only when its file is missing. Every write goes to a ".part" file first
 * and is then renamed, so the existence checks only ever see complete files. Four checks together
 * decide which cached versions loadNewestAssetVersionOnDisk may pick: the venue-files record, the
 * asset files, the map files and the sprite sheet. loadPOIs takes buildings and queue types such
 * as a loaded Venue holds, and loadNavGraphAndMaybeCacheToDisk takes the POIs, so the loads go in
 * that order.
 */
package com.dorvomex.sdk.llprivate

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import app.environment.backendUrlOverride
import com.dorvomex.sdk.llpublic.LLVenueFiles
import com.dorvomex.sdk.llpublic.LLVenueList
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.Locale

// The venue's files on disk and on the server: the venue list, each version's files listed in its
// key list, and the sprite sheet, cached under the app's cache folder by account, venue and
// asset version ("<cache>/dorvomex/<base assets>/accounts/<account>/<venue>/<version>/v5/").

internal fun llCacheDirForDorvoMex() = File(llConfig().requireApplicationContext().cacheDir, "dorvomex")

/**
 * Both require calls run on each use, so the config needs its application context and account ID
 * before any path is built. The extension carries its own dot, as in ".json".
 */
internal fun fileForAssetKey(venueID: String, assetVersion: String, key: String, extension: String) =
    File(llCacheDirForDorvoMex().toString() + venueAssetPath(llConfig().requireAccountID(), venueID, assetVersion, "v5", key, extension, File.separatorChar))

/**
 * There is one venue list file per account, whatever the venue or version.
 */
internal fun fileForVenueList() = File(llCacheDirForDorvoMex().toString() + venueListPath(llConfig().requireAccountID(), File.separatorChar))

/**
 * Takes the account ID as an argument instead of reading the config. The record sits in the same
 * version folder as the asset keys, under the key "llVenueFiles".
 */
private fun fileForLLVenueFiles(accountID: String, venueID: String, assetVersion: String) =
    File(llCacheDirForDorvoMex().toString() + venueAssetPath(accountID, venueID, assetVersion, "v5", "llVenueFiles", ".json", File.separatorChar))

/** Writes the whole body to a file beside the target, then moves it in place, so the file never shows half written. */
internal fun writeResponseBodyToDisk(file: File, responseBody: ResponseBody) {
    // The first write into a new version folder has to create the folder.
    file.parentFile?.mkdirs()
    // The temporary file sits in the same folder, so the rename stays within one directory.
    val partial = File(file.path + ".part")
    // use closes the body and the stream even when the copy throws. A failed copy leaves the
    // target untouched and only the ".part" file behind.
    responseBody.use { body -> partial.outputStream().use { body.byteStream().copyTo(it) } }
    // renameTo reports failure by returning false rather than throwing, so the exception is what
    // tells the caller that nothing was stored.
    if (!partial.renameTo(file)) {
        throw IllegalStateException("Could not write |$file|")
    }
}

/**
 * Does the same ".part"-then-rename write for text made on the device, such as the serialised
 * venue list.
 */
private fun writeStringToDisk(file: File, text: String) {
    file.parentFile?.mkdirs()
    val partial = File(file.path + ".part")
    partial.writeText(text)
    if (!partial.renameTo(file)) {
        throw IllegalStateException("Could not write |$file|")
    }
}

/**
 * An empty list counts as all present.
 */
internal fun allFilesExist(files: List<File>) = files.all { it.exists() }

/**
 * Kotlin's readText decodes as UTF-8 and throws if the file is missing.
 */
internal fun loadJSONStringFromFile(file: File) = file.readText()

internal fun loadBitmapDrawableFromFile(file: File) =
    BitmapDrawable(llConfig().requireApplicationContext().resources, BitmapFactory.decodeFile(file.path))

/**
 * Reads from the APK's bundled assets, not from the cache folder.
 */
internal fun readAssetFromAssetsDirectoryAsString(context: Context, path: String) =
    context.assets.open(path).bufferedReader().use { it.readText() }

internal fun cacheVenueListToDisk(venueList: LLVenueList) = writeStringToDisk(fileForVenueList(), venueListObjToJSON(venueList))

/**
 * The file written here is the one assetVersionHasLLVenueFiles looks for.
 */
internal fun cacheLLVenueFiles(venueID: String, assetVersion: String, venueFiles: LLVenueFiles) =
    writeStringToDisk(fileForLLVenueFiles(llConfig().requireAccountID(), venueID, assetVersion), venueFilesObjToJSON(venueFiles))

/**
 * Throws when the file is missing, or when the extractor finds no POIs file in the record and
 * returns null.
 */
internal fun loadCachedLLVenueFiles(venueID: String, assetVersion: String): LLVenueFiles =
    extractLLVenueFilesFromFilesJsonObject(
        JsonParser.parseString(loadJSONStringFromFile(fileForLLVenueFiles(llConfig().requireAccountID(), venueID, assetVersion))).asJsonObject
    ) ?: throw IllegalStateException("Cached venue files of |$venueID| |$assetVersion| have no POIs file")

/**
 * Checks only that the file exists. Its content is not read.
 */
internal fun assetVersionHasLLVenueFiles(accountID: String, venueID: String, assetVersion: String) =
    fileForLLVenueFiles(accountID, venueID, assetVersion).exists()

/** The venue data, POIs, nav graph, style and theme of this version are on disk. */
internal fun assetVersionHasAssetFiles(venueID: String, assetVersion: String) =
    allFilesExist(listOf(keyVenueData(venueID), keyPOIs(venueID), keyNav(venueID), "style", "theme").map { fileForAssetKey(venueID, assetVersion, it, ".json") })

/** The background and every level's map of this version are on disk. */
internal fun assetVersionHasMapFeatureCollectionFiles(venueID: String, assetVersion: String): Boolean {
    // The level list comes from the venue data, so without that file the map keys can't be known.
    val venueDataFile = fileForAssetKey(venueID, assetVersion, keyVenueData(venueID), ".json")
    if (!venueDataFile.exists()) {
        return false
    }
    val buildings = extractBuildings(venueID, JsonParser.parseString(venueDataFile.readText()).asJsonObject)
    // The venue ID names the background map, and each level's ID names that level's map. For
    // example, venue "v" with levels "a" and "b" needs v.json, a.json and b.json.
    val keys = listOf(venueID) + buildings.flatMap { building -> building.levels.map { it.id } }
    return allFilesExist(keys.map { fileForAssetKey(venueID, assetVersion, it, ".json") })
}

/**
 * The sprite sheet counts as present only when one file exists for each of its extensions.
 */
internal fun checkSpriteSheetOnDisk(venueID: String, assetVersion: String) =
    allFilesExist(spriteSheetFileExtensions().map { fileForAssetKey(venueID, assetVersion, spriteSheetFileNameWithoutExtension(), it) })

/** The newest asset version of the venue whose files are all on disk, or null. */
internal fun loadNewestAssetVersionOnDisk(accountID: String, venueID: String): String? =
    getAssetVersionsDir(accountID, venueID).listFiles()
        ?.map { it.name }
        ?.filter { assetVersion ->
            assetVersionHasLLVenueFiles(accountID, venueID, assetVersion) &&
                assetVersionHasAssetFiles(venueID, assetVersion) &&
                assetVersionHasMapFeatureCollectionFiles(venueID, assetVersion) &&
                checkSpriteSheetOnDisk(venueID, assetVersion)
        }
        ?.maxOrNull()

/** Reads the file of this key from disk, or downloads it from the venue's files and keeps it on disk first. */
internal suspend fun loadJSONAssetKeyAndMaybeCacheToDisk(venueID: String, assetVersion: String, key: String, venueFiles: LLVenueFiles): String {
    // When the file is missing it is downloaded first. The result is always read back from this
    // path, so readText throws if the download did not leave a file here.
    val file = fileForAssetKey(venueID, assetVersion, key, ".json")
    if (!file.exists()) {
        downloadFileListedInKeyList(venueID, key, venueFiles, assetVersion)
    }
    return loadJSONStringFromFile(file)
}

internal suspend fun loadVenue(venueID: String, assetVersion: String, venueFiles: LLVenueFiles): Venue {
    val venueData = JsonParser.parseString(loadJSONAssetKeyAndMaybeCacheToDisk(venueID, assetVersion, keyVenueData(venueID), venueFiles)).asJsonObject
    // This is the entry under the venue ID. The two dynamic-POI flags are read from it and default
    // to false when absent.
    val venueJsonObject = venueData.getAsJsonObject(venueID)
    return Venue(
        venueID,
        venueFiles,
        extractVenueName(venueID, venueData),
        extractAirportCode(venueID, venueData),
        extractVenueDetails(venueID, venueData),
        assetVersion,
        extractVenueCategory(venueID, venueData),
        determineVenueCenterAsLatLng(venueID, venueData),
        determineVenueRadius(venueID, venueData),
        determineDefaultOrdinal(venueID, venueData),
        determineQueueTypes(venueID, venueData),
        extractEnableGrab(venueID, venueData),
        extractBuildings(venueID, venueData),
        extractBooleanPropertyIfExists(venueJsonObject, "hasDynamicPOIs", false),
        extractBooleanPropertyIfExists(venueJsonObject, "hasDynamicSecurityWaitTimePOIs", false)
    )
}

internal suspend fun loadPOIs(venueID: String, assetVersion: String, buildings: List<Building>, queueTypes: List<QueueType>, venueFiles: LLVenueFiles, locale: Locale): List<POI> =
    extractPOIs(buildings, JsonParser.parseString(loadJSONAssetKeyAndMaybeCacheToDisk(venueID, assetVersion, keyPOIs(venueID), venueFiles)).asJsonObject, locale, queueTypes)

internal suspend fun loadNavGraphAndMaybeCacheToDisk(venueID: String, assetVersion: String, venueFiles: LLVenueFiles, pois: List<POI>, buildings: List<Building>): Pair<List<NavNode>, List<NavEdge>> {
    val navJsonObject = JsonParser.parseString(loadJSONAssetKeyAndMaybeCacheToDisk(venueID, assetVersion, keyNav(venueID), venueFiles)).asJsonObject
    // Nodes are extracted first because the edges are resolved against them, and against the POIs.
    val navNodes = extractNavNodes(navJsonObject, buildings)
    return Pair(navNodes, extractNavEdges(navJsonObject, navNodes, pois))
}

/** The SDK's servers; the host app's backend setting, when given, points them at its backend. */
@JvmName("configureRetrofitOfReceiver")
internal fun String.configureRetrofit(): Retrofit.Builder {
    val baseUrl = backendUrlOverride()?.let { backend -> "$backend/" + substringAfter("://").substringAfter('/') } ?: this
    // Each call creates a new OkHttpClient, so every service built here has its own client.
    return Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
}

internal fun configureRetrofit(url: String) = url.configureRetrofit()

/**
 * Returns false when there is no active network. Otherwise it reports whether that network is
 * connected.
 */
@Suppress("DEPRECATION")
internal fun isNetworkAvailable(context: Context): Boolean =
    (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

/**
 * Builds a new service on every call, by default on llBaseURL.
 */
private fun venueAssetsService(baseURL: String = llBaseURL()) =
    baseURL.configureRetrofit().build().create(VenueAssetsService::class.java)

/**
 * Callers depend on this interface, so another implementation can stand in for the server.
 */
interface AssetKeyDownloader {
    suspend fun downloadAssetKey(venueID: String, key: String, venueFiles: LLVenueFiles): ResponseBody
}

internal class AssetKeyDownloaderImpl : AssetKeyDownloader {
    /**
     * Returns the open body. writeResponseBodyToDisk closes it through use.
     */
    override suspend fun downloadAssetKey(venueID: String, key: String, venueFiles: LLVenueFiles): ResponseBody =
        venueAssetsService().downloadFromURL(assetKeyURL(venueID, key, venueFiles))
}

interface SpriteSheetFileDownloader {
    suspend fun downloadSpriteSheetFile(venueFiles: LLVenueFiles, spriteSheetFileExtension: String): ResponseBody
}

internal class SpriteSheetFileDownloaderImpl : SpriteSheetFileDownloader {
    /**
     * Fetches one file of the sprite sheet, chosen by its extension.
     */
    override suspend fun downloadSpriteSheetFile(venueFiles: LLVenueFiles, spriteSheetFileExtension: String): ResponseBody =
        venueAssetsService().downloadFromURL(spriteSheetURL(venueFiles, spriteSheetFileExtension))
}

internal class KeyListDownloaderImpl : KeyListDownloader {
    /**
     * Uses the given base URL instead of llBaseURL.
     */
    override suspend fun downloadKeyList(baseURL: String, accountID: String, venueID: String, assetVersion: String, assetFormatVersionNumber: String): List<String> =
        venueAssetsService(baseURL).getKeyList(accountID, venueID, assetVersion, assetFormatVersionNumber)
}
