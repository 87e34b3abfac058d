/*
 * Fetches the venue asset named by key through the injected downloader, then writes the response
 * body to that key's .json file for the given asset version.
 */
package com.dorvomex.sdk.llprivate

import com.dorvomex.sdk.llpublic.LLVenueFiles
import okhttp3.ResponseBody

suspend fun downloadFileListedInKeyList(
    venueID: String,
    key: String,
    venueFiles: LLVenueFiles,
    assetVersion: String
) {
    val callFactory = llPrivateDI().assetKeyDownloader
    val response: ResponseBody = callFactory.downloadAssetKey(venueID, key, venueFiles)
    val file = fileForAssetKey(venueID, assetVersion, key, ".json")
    writeResponseBodyToDisk(file, response)
}
