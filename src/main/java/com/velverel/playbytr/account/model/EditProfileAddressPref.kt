/*
 * Editable address paired with a preferred flag; validity is delegated entirely to the address's
 * own isValid check.
 */
package com.velverel.playbytr.account.model

import com.velverel.playbytr.dataobjects.Address

data class EditProfileAddressPref(
    var address: Address = Address(),
    var isPreferredAddress: Boolean = false
) {
    val isValid: Boolean get() = address.isValid()
}
