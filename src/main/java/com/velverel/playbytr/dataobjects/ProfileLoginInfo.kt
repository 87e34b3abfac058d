/*
 * Holds the guest profile that Gson maps from login JSON. Addresses and the mobile number sit in
 * private holder objects, which the setters create on first use; getters return null or false
 * while a holder is absent. Named addresses and phone numbers are replaced by name: the setter
 * removes the first entry with that name, then appends the new one at the end. The preferred
 * address is stored only as a name and is looked up in the list when read.
 */
package com.velverel.playbytr.dataobjects

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ProfileLoginInfo : Serializable {

    @SerializedName("accountid")
    var accountId: String? = null

    @SerializedName("accounttype")
    var accountType: String? = null

    @SerializedName("addresses")
    private var addresses: Addresses? = null

    @SerializedName("dateofbirth")
    var dateOfBirth = ""

    @SerializedName("email")
    var email: String? = null

    @SerializedName("firstname")
    var firstName: String? = null

    @SerializedName("preferences")
    var guestPreferences: GuestPreferences? = null
        private set

    @SerializedName("lastname")
    var lastName: String? = null

    @SerializedName("mobilenumber")
    private var mobileNumber: MobileNumber? = null

    @SerializedName("phonenumbers")
    var phoneNumbers: MutableList<PhoneNumber>? = null
        private set

    @SerializedName("propcode")
    var propCode: String? = null

    @SerializedName("rewardcredits")
    var rewardCredits: RewardCredits? = null

    @SerializedName("tier")
    var tier: TierInfo? = null

    @SerializedName("token")
    var token: String? = null

    /**
     * Null when there is no holder, no preferred name, or no address whose name equals it exactly
     * (case counts).
     */
    val preferredAddress: Address?
        get() = getAddress(preferredAddressName)

    val preferredAddressName: String?
        get() = if (addresses != null) addresses!!.preferred else null

    fun getAddresses(): List<Address>? = addresses?.addressList

    /**
     * Returns the first address whose name equals addressName exactly, or null for a null name or
     * missing list.
     */
    fun getAddress(addressName: String?): Address? {
        val addressList = getAddresses()
        var address: Address? = null
        if (addressList != null && addresses != null && addressName != null) {
            for (candidate in addressList) {
                if (addressName == candidate.name) {
                    address = candidate
                    break
                }
            }
        }
        return address
    }

    /**
     * optedIn starts false, so a holder created only to set a number reports no opt-in.
     */
    private class MobileNumber : Serializable {
        @SerializedName("number")
        var number: String? = null
        @SerializedName("optin")
        var optedIn: Boolean = false
    }

    fun getMobileNumber(): String? = mobileNumber?.number

    /**
     * Creating the holder here lets a number be set before any opt-in; the opt-in flag stays as it
     * was.
     */
    fun setMobileNumber(number: String) {
        if (mobileNumber == null) mobileNumber = MobileNumber()
        mobileNumber?.number = number
    }

    fun hasOptedIn(): Boolean = mobileNumber?.optedIn ?: false

    fun setOptedIn(optedIn: Boolean) {
        if (mobileNumber == null) mobileNumber = MobileNumber()
        mobileNumber?.optedIn = optedIn
    }

    /**
     * Called by setters that add or name addresses, so that they can work on a profile whose JSON
     * had no addresses.
     */
    private fun initAddresses() {
        if (addresses == null)
            addresses = Addresses()

        // This creates an empty list only when none exists yet. Existing addresses are kept.
        if (addresses?.addressList == null)
            addresses?.addressList = ArrayList()
    }

    /**
     * Removes only the first entry with that name, so duplicates from the JSON are left in place;
     * it does nothing for a null name or missing list.
     */
    private fun removeAddress(addressName: String?) {
        if (addressName == null) return
        val addressList = addresses?.addressList ?: return
        var address: Address? = null
        for (candidate in addressList) {
            if (addressName == candidate.name) {
                address = candidate
                break
            }
        }
        if (address != null) {
            addresses?.addressList?.remove(address)
        }
    }

    /**
     * Keyed by the new address's own name, not by a fixed label: [Home, Office] plus a new
     * "Office" gives [Home, Office']. Passing null only creates the holder.
     */
    fun setBusinessAddress(businessAddress: Address?) {
        initAddresses()

        removeAddress(businessAddress?.name)
        if (businessAddress != null) {
            addresses?.addressList?.add(businessAddress)
        }
    }

    /**
     * Always removes the entry named "Home", then appends homeAddress whatever its name; passing
     * null just deletes Home.
     */
    fun setHomeAddress(homeAddress: Address?) {
        initAddresses()
        removeAddress("Home")
        if (homeAddress != null) {
            addresses?.addressList?.add(homeAddress)
        }
    }

    /**
     * The new entry goes to the end: [Home:1, Business:2] with "3" becomes [Business:2, Home:3].
     */
    fun setHomePhoneNumber(number: String) {
        if (phoneNumbers == null) phoneNumbers = mutableListOf()
        var homeNumber: PhoneNumber? = null
        phoneNumbers?.let { list ->
            for (phoneNumber in list) {
                if ("Home" == phoneNumber.name) {
                    homeNumber = phoneNumber
                    break
                }
            }
        }
        homeNumber?.let { phoneNumbers?.remove(it) }
        phoneNumbers?.add(PhoneNumber("Home", number))
    }

    /**
     * Follows the same steps as setHomePhoneNumber, under the fixed label "Business".
     */
    fun setBusinessPhoneNumber(number: String) {
        if (phoneNumbers == null) phoneNumbers = mutableListOf()
        var businessNumber: PhoneNumber? = null
        phoneNumbers?.let { list ->
            for (phoneNumber in list) {
                if ("Business" == phoneNumber.name) {
                    businessNumber = phoneNumber
                    break
                }
            }
        }
        businessNumber?.let { phoneNumbers?.remove(it) }
        phoneNumbers?.add(PhoneNumber("Business", number))
    }

    fun setPreferredAddress(addressName: String) {
        // This also creates the addresses holder when missing, unlike setPreferredAddressName.
        initAddresses()
        addresses?.preferred = addressName
    }

    /**
     * Does nothing when no addresses holder exists, so the name is dropped rather than stored.
     */
    fun setPreferredAddressName(preferredName: String?) {
        addresses?.preferred = preferredName
    }

    /**
     * Maps the nested JSON object: "address" is the list and "preferred" is the name that
     * preferredAddress looks up.
     */
    private class Addresses : Serializable {
        @SerializedName("address")
        var addressList: MutableList<Address>? = null
        @SerializedName("preferred")
        var preferred: String? = null
    }

}
