package com.dorvomex.sdk.llprivate

/**
 * A prefix match, so many keys per venue match, but the bare venueID does not.
 */
internal val isKeyStructureAndLevelMap = fun(key: String, venueID: String) : Boolean  {
    // Structure and level map keys start with the venue ID followed by a dash
    return key.startsWith("$venueID-")
}
