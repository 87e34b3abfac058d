/*
 * True only when the key equals keyVenueData applied to venueID.
 */
package com.dorvomex.sdk.llprivate

internal val isKeyVenueData = fun(key: String, venueID: String) : Boolean  {
    return keyVenueData(venueID) == key
}
