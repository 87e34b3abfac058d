/*
 * Caches profile data for the ExpiringCache base class, keyed by ProfileSection, and keeps the
 * values in the SessionStore preferences. The three profile sections share one store: put flattens
 * a profile into many preference keys, and getCachedValue rebuilds a string map from those keys.
 * The base class handles the freshness of these sections. MobileStatus and Recommendations instead
 * keep their own timestamps, which refresh sets to the current time and isValid compares against
 * fixed lifetimes. put never updates these timestamps, so validity for these two sections counts
 * from the refresh call.
 */
package app.auth.cache

import android.content.SharedPreferences
import com.velverel.playbytr.dataobjects.Address
import com.velverel.playbytr.dataobjects.PhoneNumber
import com.velverel.playbytr.dataobjects.ProfileLoginInfo
import com.velverel.playbytr.network.model.NetworkStatus
import com.velverel.playbytr.responses.WCSProfileResult
import com.google.gson.Gson
import app.flags.SessionStore
import app.util3.CacheInfo
import app.util3.CacheKey
import app.util3.ExpiringCache
import app.util3.Logger

class ProfileCache(
    velverelSharedPreferences: SessionStore
) : ExpiringCache() {

    private val prefs: SharedPreferences = velverelSharedPreferences.getPreferences()

    /**
     * Each entry pairs a lifetime with Long.MIN_VALUE. getCacheMap hands this map to the base
     * class, and isValid and refresh defer to the base class for the three profile sections.
     */
    private val cacheInfoMap: Map<CacheKey, CacheInfo> = mapOf(
        ProfileSection.ProfileBasic to CacheInfo(basicTtl, Long.MIN_VALUE),
        ProfileSection.ProfilePreferences to CacheInfo(preferencesTtl, Long.MIN_VALUE),
        ProfileSection.ProfileComprehensive to CacheInfo(comprehensiveTtl, Long.MIN_VALUE),
        ProfileSection.Recommendations to CacheInfo(recommendationsTtl, Long.MIN_VALUE),
        ProfileSection.MobileStatus to CacheInfo(mobileStatusTtl, Long.MIN_VALUE)
    )

    companion object {
        // Lifetimes are in milliseconds: 15 minutes is 900,000 and 5 minutes is 300,000.
        private val basicTtl = java.util.concurrent.TimeUnit.MINUTES.toMillis(15)
        private val preferencesTtl = java.util.concurrent.TimeUnit.MINUTES.toMillis(60)
        private val comprehensiveTtl = java.util.concurrent.TimeUnit.MINUTES.toMillis(60)
        private val recommendationsTtl = java.util.concurrent.TimeUnit.MINUTES.toMillis(5)
        private val mobileStatusTtl = java.util.concurrent.TimeUnit.MINUTES.toMillis(5)
    }

    override fun getCacheMap(): Map<CacheKey, CacheInfo> {
        return cacheInfoMap
    }

    override fun isValid(type: CacheKey): Boolean {
        return when (type) {
            ProfileSection.ProfileBasic,
            ProfileSection.ProfilePreferences,
            ProfileSection.ProfileComprehensive -> super.isValid(type)
            // A missing timestamp means invalid. A timestamp T stays valid while now is strictly
            // before T + 300,000, so T + 299,999 is valid and T + 300,000 is not.
            ProfileSection.MobileStatus -> {
                prefs.contains("mobileStatusCacheTime") &&
                        prefs.getLong(
                            "mobileStatusCacheTime",
                            Long.MIN_VALUE
                        ) + mobileStatusTtl > System.currentTimeMillis()
            }

            // This uses the same rule as MobileStatus, with the recommendations timestamp and the
            // same five-minute lifetime.
            ProfileSection.Recommendations ->
                prefs.contains("recommendationsCacheTime") &&
                        prefs.getLong(
                            "recommendationsCacheTime",
                            Long.MIN_VALUE
                        ) + recommendationsTtl > System.currentTimeMillis()

            else -> super.isValid(type)
        }
    }

    /**
     * The three profile sections return the same map because they share keys. Recommendations and
     * unknown keys return null.
     */
    override fun getCachedValue(type: CacheKey): Any? =
        when (type) {
            ProfileSection.ProfileBasic,
            ProfileSection.ProfilePreferences,
            ProfileSection.ProfileComprehensive -> loadProfileMap()

            ProfileSection.MobileStatus -> getMobileStatus()
            else -> null
        }

    override fun put(type: CacheKey, value: Any?) {
        when (type) {
            ProfileSection.ProfileBasic,
            ProfileSection.ProfilePreferences,
            ProfileSection.ProfileComprehensive -> {
                // A WCSProfileResult is saved through its login info and also as JSON, and nothing
                // is written if its login info is null. A bare ProfileLoginInfo saves only fields,
                // and any other value is ignored.
                if (value is WCSProfileResult) {
                    Logger.logDebug(
                        "PROFILE_CACHE",
                        "UpdateCache is WCSProfileResult data"
                    )
                    value.profileLoginInfo?.let { loginInfo ->
                        saveProfileLoginInfo(loginInfo, value)
                    }
                } else {
                    Logger.logDebug(
                        "PROFILE_CACHE",
                        "UpdateCache NOT WCSProfileResult data"
                    )
                    (value as? ProfileLoginInfo)?.let { loginInfo ->
                        saveProfileLoginInfo(loginInfo)
                    }
                }
            }

            ProfileSection.MobileStatus -> {
                // A null value leaves the stored status unchanged.
                if (value != null) {
                    saveMobileStatus(value as NetworkStatus)
                }
            }

            else -> {}
        }
    }

    override fun refresh(type: CacheKey) {
        when (type) {
            ProfileSection.ProfileBasic,
            ProfileSection.ProfilePreferences,
            ProfileSection.ProfileComprehensive -> {
                super.refresh(type)
            }
            // commit writes the timestamp synchronously, so an isValid call made right after this
            // one sees it.
            ProfileSection.MobileStatus -> {
                prefs.edit()
                    .putLong(
                        "mobileStatusCacheTime",
                        System.currentTimeMillis()
                    )
                    .commit()
            }

            ProfileSection.Recommendations -> {
                prefs.edit()
                    .putLong(
                        "recommendationsCacheTime",
                        System.currentTimeMillis()
                    )
                    .commit()
            }

            else -> super.refresh(type)
        }
    }

    /**
     * Writes every field through one editor and commits once at the end. A null string is passed
     * to putString, which SharedPreferences treats as removing that key. A missing tier score or
     * balance is stored as 0.
     */
    private fun saveProfileLoginInfo(
        info: ProfileLoginInfo,
        wcsResult: WCSProfileResult? = null
    ) {
        val editor = prefs.edit()
        editor.putString("dateOfBirth", info.dateOfBirth)
        editor.putString("accountId", info.accountId)
        editor.putString("accountType", info.accountType)
        // Concatenation turns a null part into the text null. For example, a null firstName with
        // lastName Doe gives the name "null Doe".
        editor.putString("primaryWinetId", "00" + info.accountId)
        editor.putString("name", info.firstName + " " + info.lastName)
        editor.putString("firstName", info.firstName)
        editor.putString("propCode", info.propCode)
        editor.putString("lastName", info.lastName)
        editor.putString("email", info.email)
        val tierScore: Int = info.tier?.tierScore ?: 0
        editor.putInt("tierScore", tierScore)
        val balance: Int = info.rewardCredits?.balance ?: 0
        editor.putInt("accountBalance", balance)
        editor.putString("tier", info.tier?.code)
        editor.putString("tierExtendedCode", info.tier?.extendedCode)
        val phoneNumbers: List<PhoneNumber>? = info.phoneNumbers
        if (phoneNumbers != null) {
            // Only entries named exactly Home or Business are kept, and other names are skipped.
            // If several entries share a name, the last one in the list wins.
            for (phoneNumber in phoneNumbers) {
                if (phoneNumber.name == "Home") {
                    editor.putString("phoneNumber", phoneNumber.number)
                } else if (phoneNumber.name == "Business") {
                    editor.putString("phoneNumberBusiness", phoneNumber.number)
                }
            }
        }

        // The mobile number and the preferred address name are written only when present, so
        // earlier stored values survive a profile that lacks them.
        if (info.getMobileNumber() != null) {
            editor.putString("phoneNumberCell", info.getMobileNumber())
        }

        if (info.preferredAddressName != null) {
            editor.putString("preferredAddressName", info.preferredAddressName)
        }

        // The bare rootName key, holding address.toString(), is what addAddressToMap checks before
        // it reads the parts back.
        info.getAddress("Home")?.let { putAddress(editor, it, "homeAddress") }
        info.getAddress("Business")?.let { putAddress(editor, it, "businessAddress") }

        // Smoking is written only when known, so an earlier value can remain. Bed type and
        // companion id are written even when null, which removes their keys.
        info.guestPreferences?.hotelPreferences?.let {
            it.isSmoking()?.let { isSmoking -> editor.putBoolean("isSmoking", isSmoking) }
            editor.putString("bedType", it.bedType)
            editor.putString("companionTr", it.companionId)
        }

        // JSON is written only on the WCSProfileResult path and only if serialization succeeds.
        // Otherwise any earlier JSON stays.
        wcsResult?.let {
            val jsonString = toJsonString(it)
            if (jsonString != null) {
                editor.putString("profile_json_string", jsonString)
            }
        }

        editor.commit()
    }

    private fun putAddress(
        editor: SharedPreferences.Editor,
        address: Address,
        rootName: String
    ) {
        editor.putString(rootName, address.toString())
        editor.putString("${rootName}Name", address.name)
        editor.putString("${rootName}Street1", address.address1)
        editor.putString("${rootName}Street2", address.address2)
        editor.putString("${rootName}ApartmentNumber", address.apartmentNumber)
        editor.putString("${rootName}City", address.city)
        editor.putString("${rootName}State", address.stateProvince)
        editor.putString("${rootName}Zip", address.zipCode)
        editor.putString("${rootName}Country", address.country)
    }

    private fun saveMobileStatus(networkStatus: NetworkStatus) {
        prefs.edit().putString("mobileStatusData", networkStatus.status).apply()
    }

    private fun getMobileStatus(): NetworkStatus {
        // Missing text, or text that matches no NetworkStatus, yields NORMAL.
        val statusString = prefs.getString("mobileStatusData", NetworkStatus.NORMAL.status)
        return NetworkStatus.values().find { it.status == statusString } ?: NetworkStatus.NORMAL
    }
    
    /**
     * Every listed string key is present in the result, with null where nothing is stored. Ints
     * and booleans become text, defaulting to "0" and "false".
     */
    private fun loadProfileMap(): Map<String, String?> {
        val map = mutableMapOf<String, String?>()
        
        // Generic Strings
        val stringKeys = listOf(
            "firstName",
            "lastName",
            "name",
            "accountId",
            "accountType",
            "primaryWinetId",
            "dateOfBirth",
            "email",
            "zip",
            "propCode",
            "tier",
            "tierExtendedCode",
            "userId",
            "phoneNumber",
            "phoneNumberBusiness",
            "phoneNumberCell",
            "preferredAddressName",
            "companionTr",
            "bedType",
            "profile_json_string"
        )
        
        for (key in stringKeys) {
            copyStringToMap(map, prefs, key)
        }
        
        // Ints and booleans, stored as strings
        map["accountBalance"] = prefs.getInt("accountBalance", 0).toString()
        map["tierScore"] = prefs.getInt("tierScore", 0).toString()
        map["optIn"] = prefs.getBoolean("optIn", false).toString()
        map["isSmoking"] = prefs.getBoolean("isSmoking", false).toString()

        // Addresses
        addAddressToMap(map, "homeAddress")
        addAddressToMap(map, "businessAddress")

        // Returns a copy typed as read-only.
        return map.toMap()
    }

    private fun copyStringToMap(
        map: MutableMap<String, String?>,
        pref: SharedPreferences,
        key: String
    ) {
        map[key] = pref.getString(key, null)
    }

    private fun addAddressToMap(
        map: MutableMap<String, String?>,
        key: String
    ) {
        // Parts are added only when the bare address key exists, and missing parts then read as
        // empty strings rather than null.
        if (prefs.contains(key)) {
            map["${key}Name"] = prefs.getString("${key}Name", "")
            map["${key}Street1"] = prefs.getString("${key}Street1", "")
            map["${key}Street2"] = prefs.getString("${key}Street2", "")
            map["${key}ApartmentNumber"] = prefs.getString("${key}ApartmentNumber", "")
            map["${key}City"] = prefs.getString("${key}City", "")
            map["${key}Zip"] = prefs.getString("${key}Zip", "")
            map["${key}State"] = prefs.getString("${key}State", "")
            map["${key}Country"] = prefs.getString("${key}Country", "")
        }
    }

    private fun toJsonString(data: WCSProfileResult): String? {
        return try {
            // Any serialization exception yields null, so the JSON key is not written.
            Gson().toJson(data, WCSProfileResult::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
