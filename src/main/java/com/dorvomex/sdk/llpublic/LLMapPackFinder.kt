package com.dorvomex.sdk.llpublic

import com.dorvomex.sdk.llprivate.llConfig

/**
 * Looks for a map pack that the host app bundles in its assets (dorvomex/mappacks/<accountID>...).
 * This build bundles none, so the venue's files come from the venue list's server.
 */
object LLMapPackFinder {
    fun installMapPack(accountID: String, mapPackAssetPath: String?, callback: LLOnUnpackCallback) {
        try {
            val packs = llConfig().requireApplicationContext().assets.list("dorvomex/mappacks").orEmpty()
            val pack = mapPackAssetPath ?: packs.firstOrNull { it.startsWith(accountID) }
            // A found pack is left for the venue loader to read from the assets; nothing is unpacked.
            callback.onUnpack(pack != null, null)
        } catch (t: Throwable) {
            callback.onUnpack(false, t)
        }
    }
}
