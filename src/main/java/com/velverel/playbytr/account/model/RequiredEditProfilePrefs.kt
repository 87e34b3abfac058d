/*
 * Holds the profile values for editing, with defaults so an empty instance can be built, and picks
 * the address flagged as preferred.
 */
package com.velverel.playbytr.account.model

data class RequiredEditProfilePrefs(
        var homeAddress: EditProfileAddressPref = EditProfileAddressPref(),
        var businessAddress: EditProfileAddressPref = EditProfileAddressPref(),
        var mobilePhoneNumber:String = "",
        var mobileOptIn:Boolean = false,
        var email:String = ""
)
{
        /**
         * Home wins when both addresses are flagged; returns null when neither is.
         */
        fun getPreferredAddress(): EditProfileAddressPref? = when {
                homeAddress.isPreferredAddress -> homeAddress
                businessAddress.isPreferredAddress -> businessAddress
                else -> null
        }

        /**
         * Uses the address's own name if it has one, else "Home" or "Business"; it never returns
         * null and falls back to "Home" when no address is flagged.
         */
        fun getPreferredAddressName(): String = when {
                homeAddress.isPreferredAddress -> when {
                        homeAddress.address.name.isNotEmpty() -> homeAddress.address.name
                        else -> "Home"
                }
                businessAddress.isPreferredAddress -> when {
                        businessAddress.address.name.isNotEmpty() -> businessAddress.address.name
                        else -> "Business"
                }
                else -> "Home"
        }
}
