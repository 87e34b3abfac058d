package com.dorvomex.sdk.llprotected

/** A beacon region of a venue, as the venue list names it. */
data class LLBeaconRegionEntry(val uuid: String)
