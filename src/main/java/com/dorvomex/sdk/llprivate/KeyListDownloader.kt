/*
 * Declares a suspend contract returning key strings for an account, venue and asset version.
 */
package com.dorvomex.sdk.llprivate

interface KeyListDownloader {
    suspend fun downloadKeyList(baseURL : String, accountID : String, venueID : String, assetVersion : String, assetFormatVersionNumber : String): List<String>
}
