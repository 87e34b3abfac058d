/*
 * True only when the key exactly equals the venue ID.
 */
package com.dorvomex.sdk.llprivate

internal val isKeyBaseMap = fun(key: String, venueID: String) : Boolean  {
    return venueID == key
}
