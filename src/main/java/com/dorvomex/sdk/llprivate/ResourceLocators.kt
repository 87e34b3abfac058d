/*
 * Builds the local paths, cache directories and URLs for venue assets, all keyed off llBaseAssets,
 * which picks a string resource by the configured assetStage. Relative paths nest as
 * base/accounts/account/venue/version/format/, so venueAssetPath builds on venueDirectoryPath,
 * which builds on accountDirectoryPath. Cache directories nest the same way beneath the app cache
 * directory. Every helper reads LLConfiguration.singleton through llConfig, so each one depends on
 * requireApplicationContext supplying a context.
 */
package com.dorvomex.sdk.llprivate

import androidx.annotation.VisibleForTesting
import com.dorvomex.sdk.R
import com.dorvomex.sdk.llpublic.LLConfiguration
import com.dorvomex.sdk.llpublic.LLDependencyInjector
import com.dorvomex.sdk.llpublic.LLVenueFiles
import java.io.File

/**
 * With separator '/' and account "a1" this yields "/<base>/accounts/a1/"; the trailing separator
 * lets callers append the next part directly.
 */
internal fun accountDirectoryPath(accountId:String, separator:Char) = "${separator.toString()+ llBaseAssets()}${separator}accounts${separator}$accountId$separator"

/**
 * Checks the fixed keys in order (venue data, style, theme, POIs, nav), and the first match wins;
 * any other key is treated as a GeoJSON id.
 */
internal fun assetKeyURL(venueID: String, assetKey: String, venueFiles: LLVenueFiles) =
        when {
            isKeyVenueData(assetKey, venueID) -> venueFiles.venueData
            isKeyStyle(assetKey, venueID) -> venueFiles.style
            isKeyTheme(assetKey, venueID) -> venueFiles.theme
            isKeyPOIs(assetKey, venueID) -> venueFiles.pois
            isKeyNav(assetKey, venueID) -> venueFiles.nav
            else -> geoJSONURLForAssetKey(assetKey, venueFiles)
        }

internal fun geoJSONURLForAssetKey(assetKey: String, venueFiles: LLVenueFiles): String {
    // The backslash escapes Kotlin templating, so the literal ${geoJsonId} token is replaced; a
    // template without that token comes back unchanged.
    return venueFiles.geoJson.replace("\${geoJsonId}", assetKey)
}

@VisibleForTesting
internal fun getAccountsDir(): File {
    // Gives <cache>/<base>/accounts; getVenuesDir and getAssetVersionsDir append the account and
    // then the venue beneath it.
    return  File("${llCacheDirForDorvoMex()}${File.separator}${llBaseAssets()}"+ File.separator + "accounts")
}


@VisibleForTesting
internal fun getVenuesDir(accountID:String): File {
    return File("${getAccountsDir()}${File.separator}$accountID")
}

@VisibleForTesting
internal fun getAssetVersionsDir(accountID:String, venueID:String): File {
    return File("${getVenuesDir(accountID)}${File.separator}$venueID")
}

@VisibleForTesting
internal fun spriteSheetFilesPathInCacheDir(accountID:String, venueID:String, venueVersion:String) = "file://${llConfig().requireApplicationContext().cacheDir}${File.separator}dorvomex${File.separator}${llBaseAssets()}${File.separator}accounts${File.separator}$accountID${File.separator}$venueID${File.separator}$venueVersion${File.separator}v5${File.separator}"
/**
 * Fills the stage-specific base assets value into the URL template resource.
 */
internal fun llBaseURL() = llConfig().requireApplicationContext().getString(R.string.ll_http_url_template, llBaseAssets())

@VisibleForTesting
internal fun llBaseAssets():String {
    val context = llConfig().requireApplicationContext()
    // Matching is exact and case-sensitive; any other value throws IllegalArgumentException, so
    // every path and URL helper built on this throws as well.
    return when (llConfig().assetStage) {
        "PROD" -> {
            context.getString(R.string.ll_base_assets)
        }
        "BETA" -> {
            context.getString(R.string.ll_base_assets_beta)
        }
        "GAMMA" -> {
            context.getString(R.string.ll_base_assets_gamma)
        }
        "ALPHA" -> {
            context.getString(R.string.ll_base_assets_alpha)
        }
        else -> {
            throw IllegalArgumentException("Unrecognized assetStage |${llConfig().assetStage}| so falling back to PROD")
        }
    }
}

@VisibleForTesting
internal fun llRESTAPIBaseURL() = llConfig().requireApplicationContext().getString(R.string.ll_http_url_rest_api)

@VisibleForTesting
internal fun spriteSheetURL(venueFiles: LLVenueFiles, spriteSheetFileNameExtension:String):String {
    return venueFiles.spritesheet+"@2x"+spriteSheetFileNameExtension
}

@VisibleForTesting
internal fun spriteSheetFileNameWithoutExtension() = "spritesheet@2x"

@VisibleForTesting
internal fun spriteSheetFileExtensions() = listOf(".png", ".json")

internal fun glyphsFilesBaseNameInAssetsDir():String {
    // The {fontstack} and {range} tokens stay literal so the consumer can fill them per font and
    // glyph range.
    return "asset://{fontstack}/{range}.pbf"
}

@VisibleForTesting
internal fun venueAssetPath(accountId:String, venueId: String, assetVersion:String, assetFormatVersionNumber:String, key:String, extension: String, separator: Char) = "${venueDirectoryPath(accountId, venueId, assetVersion, assetFormatVersionNumber, separator)}${key}${extension}"

@VisibleForTesting
@Suppress("NOTHING_TO_INLINE")
internal inline fun venueDirectoryPath(accountId:String, venueId: String, assetVersion:String, assetFormatVersionNumber:String, separator: Char) = "${accountDirectoryPath(accountId, separator)}${venueId}${separator}${assetVersion}${separator}${assetFormatVersionNumber}${separator}"

@VisibleForTesting
internal fun venueListPath(accountId:String, separator: Char) = "${accountDirectoryPath(accountId, separator)}v5.json"

internal fun llPublicDI() = LLDependencyInjector.singleton
internal fun llPrivateDI() = LLPrivateDependencyInjector.singleton

internal fun llConfig() = LLConfiguration.singleton
