package com.dorvomex.sdk.llprivate

/**
 * This function returns true ONLY for nav keys
 */
internal val isKeyNav = fun(key: String, venueID: String) : Boolean  {
    // Exact match against the nav key built from venueID.
    return keyNav(venueID) == key
}
