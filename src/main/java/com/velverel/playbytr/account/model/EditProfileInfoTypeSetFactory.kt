/*
 * Compares the old and new profile prefs field by field and collects which kinds of change
 * occurred.
 */
package com.velverel.playbytr.account.model

import java.util.EnumSet

object EditProfileInfoTypeSetFactory {
    fun fromProfileEdit(old: RequiredEditProfilePrefs, prefs: RequiredEditProfilePrefs): EnumSet<EditProfileInfoType> {
        // The set starts empty and NoChange is never added, so an unchanged profile yields an
        // empty set whose summed value is 0.
        val set = EnumSet.noneOf(EditProfileInfoType::class.java)

        if (old.businessAddress != prefs.businessAddress || old.homeAddress != prefs.homeAddress) {
            set.add(EditProfileInfoType.Address)
        }
        // A changed email and a changed mobile opt-in both map to the single marketing kind.
        if (old.email != prefs.email || old.mobileOptIn != prefs.mobileOptIn) {
            set.add(EditProfileInfoType.EmailMarketingOptInReservations)
        }
        if (old.mobilePhoneNumber != prefs.mobilePhoneNumber) {
            set.add(EditProfileInfoType.Phone)
        }
        return set
    }
}
