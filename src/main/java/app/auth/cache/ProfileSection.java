/*
 * Lists six profile-related keys that can be used wherever a CacheKey is expected. The private
 * entries field wraps values() as Kotlin EnumEntries.
 */
package app.auth.cache;

import app.util3.CacheKey;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProfileSection implements CacheKey {
    ProfileBasic,
    ProfilePreferences,
    ProfileComprehensive,
    Recommendations,
    MobileStatus,
    EditProfile;

    private static final EnumEntries<ProfileSection> entries = EnumEntriesKt.enumEntries(values());
}
