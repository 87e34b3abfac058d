/*
 * Matches only the fixed key "theme"; venueID is ignored.
 */
package com.dorvomex.sdk.llprivate

internal val isKeyTheme = fun(key: String, venueID: String) : Boolean  {
    return "theme" == key
}
