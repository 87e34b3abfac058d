/*
 * True only when the key equals keyPOIs applied to venueID.
 */
package com.dorvomex.sdk.llprivate

internal val isKeyPOIs = fun(key: String, venueID: String) : Boolean  {
    return keyPOIs(venueID) == key
}
