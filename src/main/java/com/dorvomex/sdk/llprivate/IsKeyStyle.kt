/*
 * Matches only the fixed key "style"; venueID is ignored.
 */
package com.dorvomex.sdk.llprivate

internal val isKeyStyle = fun(key: String, venueID: String) : Boolean  {
    return "style" == key
}
