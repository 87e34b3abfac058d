package app.push

import android.content.Context
import app.empire.loaders.GetPropertyUiModelsForMarketUseCase
import app.flags.SessionStore
import app.location.CurrentMarketManager
import app.model.reservation.ReservationDates
import app.tiers.TierLookup
import app.util3.toDate
import app.util3.Logger
import app.util3.StringUtils
import com.velverel.playbytr.reservations.entity.HotelReservation
import com.velverel.playbytr.responses.WCSProfileResult
import com.velverel.playbytr.privinix.data.network.Tier
import com.velverel.playbytr.urbanairship.EventProperty
import com.urbanairship.UAirship
import com.urbanairship.analytics.CustomEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext

/**
 * This manages tag updates to Urban Airship.
 */
object PushTagManager : KoinComponent {
    private val service by inject<GetPropertyUiModelsForMarketUseCase>()
    private val coroutineScope by inject<CoroutineScope>()
    private val preferences by inject<SessionStore>()

    /**
     * Maps a tag prefix to the Airship tag group its tags are added to.
     */
    private val tagGroupMap = mapOf(
        "isAuthenticated" to "global",
        "tier_" to "tierLevel",
        "version_" to "appVersion",
        "favoriteAttraction_" to "attractionFavorites",
        "locationPermission_" to "locationPermissions",
        "birthday_" to "birthdays",
        "onboardingGroup_" to "onboardingGroups",
    )

    // Tag prefixes whose existing tags are replaced when a new tag with the same prefix is added.
    private val partialTags = hashSetOf(
        "tier_",
        "version_",
        "birthday_",
        "onboardingGroup_"
    )

    fun initialize(context: Context) {
    }

    /**
     * Adds the tier tag of the profile.
     */
    fun updateProfileTags(
        profile: WCSProfileResult,
        tiers: List<Tier>,
        ioDispatcher: CoroutineContext = Dispatchers.IO
    ) {
        coroutineScope.launch(ioDispatcher) {
            val tierCode = getTierCode(profile, tiers)
            val activeTier = toCamelCase(tierCode) // standardize expectations
            // Nothing is tagged when the profile has no tier or no tier in the list matches.
            if (activeTier != null) {
                addTag("tier_", activeTier)
            }
        }
    }
    fun getTierCode(
        profile: WCSProfileResult,
        tiers: List<Tier>
    ): String? {
        // Returns null when any link of the chain is missing or TierLookup finds no match.
        val profileTier = profile.profileLoginInfo?.tier?.extendedCode
        val managedTier = profileTier?.let { TierLookup.findTier(it, tiers) }
        return managedTier?.airshipTag
    }

    /**
     * Store the birthdate of the user profile as an attribute, once per date.
     */
    fun setBirthdate(birthdate: String?) {
        if (birthdate != null) {
            try {
                // A string that doesn't match MM/dd/yyyy throws and falls into the catch, so
                // nothing is set. For example, "07/04/1990" gives midnight of that day.
                val localDateTime = LocalDate.from(DateTimeFormatter.ofPattern("MM/dd/yyyy").parse(birthdate)).atStartOfDay()
                val date = toDate(localDateTime)
                // The preferences key is the date's string form, so the attribute is written once
                // per distinct birthdate; a changed birthdate makes a new key and is written
                // again.
                if (date != null && shouldSetAttribute(date.toString())) {
                    setAirshipAttribute(Pair("birthdate", date))
                    // Marked only after setAirshipAttribute returns, so if that call throws, the
                    // key stays unmarked and the next call retries.
                    markKeyAsSet(date.toString())
                    UAirship.shared().channel.editTagGroups().setTag("birthdays", "").apply()
                }
            } catch (ex: Exception) {
                // All exceptions in the block, including ones from the Airship calls, end up here
                // and are only logged.
                Logger.logInfo(
                    "VelverelPush",
                    "addBirthMonthAttribute: exception parsing birth date: ${ex.message}"
                )
            }
        }
    }

    /**
     * Tracks that the user contacted a host with the given method.
     */
    fun trackContact(contactMethodType: String) {
        addEvent("contactedHost",
            EventProperty("method", contactMethodType)
        )
    }

    fun trackPropertyWithoutReservation(hotelReservations: List<HotelReservation>) {
        val currentProperty = CurrentMarketManager.currentPropertyValue

        if (currentProperty != null) {
            // An empty list counts as no active reservation, so the event fires whenever a current
            // property exists.
            val activeReservation = hotelReservations.any { it.isActiveReservation() }

            if (!activeReservation) {
                addEvent(
                    "isOnPropertyWithoutHotelReservation",
                    EventProperty("propertyCode", currentProperty.propCode),
                    EventProperty("propertyName", currentProperty.propertyName)
                )
            }
        }
    }

    fun trackHotelReservation(hotelReservation: HotelReservation) {
        val startDate = ReservationDates.checkInDateTime(hotelReservation)?.toLocalDate()
        val endDate = ReservationDates.checkOutDateTime(hotelReservation)?.toLocalDate()
        // The event is skipped when either date is missing. lengthOfStay counts whole days, so a
        // stay from the 3rd to the 5th gives "2".
        if (startDate != null && endDate != null) {
            addEvent(
                "hasHotelReservationToday",
                EventProperty("propertyCode", hotelReservation.propertyCode),
                EventProperty("propertyName", hotelReservation.property?.propertyName),
                EventProperty("checkOutDate", DateTimeFormatter.ofPattern("M/d/yy", Locale.US).format(endDate)),
                EventProperty("lengthOfStay", ChronoUnit.DAYS.between(startDate, endDate).toString()),
            )
        }
    }

    /**
     * Sends a custom event with the given properties; a null property adds nothing.
     */
    fun trackEvent(event: String, vararg properties: EventProperty?) {
        addEvent(event, properties.getOrNull(0), properties.getOrNull(1), properties.getOrNull(2), properties.getOrNull(3), properties.getOrNull(4))
    }

    /**
     * Tags the channel with [partialTag] + [restOfTag] in the tag group of [partialTag] (for
     * "isAuthenticated", the "global" group).
     */
    fun trackEvent(partialTag: String, restOfTag: String) = addTag(partialTag, restOfTag)

    fun sendTestPush() {
        addEvent(
            "sendTestPushNotification"
        )
    }

    // region Events
    fun addEvent(
        event: String,
        p1: EventProperty? = null,
        p2: EventProperty? = null,
        p3: EventProperty? = null,
        p4: EventProperty? = null,
        p5: EventProperty? = null,
        ioDispatcher: CoroutineContext = Dispatchers.IO
    ) {
        // The caller returns at once, and separate events run in separate coroutines, so their
        // order is not guaranteed.
        coroutineScope.launch(ioDispatcher) {
            val analytic = CustomEvent.Builder(event)
                .applyProperty(p1)
                .applyProperty(p2)
                .applyProperty(p3)
                .applyProperty(p4)
                .applyProperty(p5)
                .build()
            // track the event
            analytic.track()
            val propertyString = analytic.properties
                .map {
                    "${it.key}=${it.value}"
                }
                .joinToString(",")
            Logger.logDebug("VelverelPush", "addEvent: $event: $propertyString")
        }
    }

    // alternative to addEvent that will ignore null values.
    fun addEventMap(
        event: String,
        propertiesMap: Map<String, String?>,
        ioDispatcher: CoroutineContext = Dispatchers.IO
    ) {
        coroutineScope.launch(ioDispatcher) {
            val builder = CustomEvent.Builder(event)

            // Null values are left out, so the key is absent from the event rather than sent
            // empty.
            propertiesMap.forEach { (key, value) ->
                value?.let { builder.addProperty(key, it) }
            }

            val analytic = builder.build()
            // track the event
            analytic.track()
            val propertyString = analytic.properties
                .map { "${it.key}=${it.value}" }
                .joinToString(",")
            Logger.logDebug("VelverelPush", "addEvent: $event: $propertyString")
        }
    }

    // endregion Events

    // region UA Airship Only
    /**
     * Sets a date attribute in Airship.
     */
    private fun setAirshipAttribute(pair: Pair<String, Date>) {
        Logger.logDebug("AIR_SHIP", "Airship attribute set: Key:${pair.first} , Value:${pair.second}")
        UAirship.shared().contact.editAttributes().setAttribute(pair.first, pair.second).apply()
    }
    private fun markKeyAsSet(key: String) {
        // commit() writes synchronously, so the key is present before the next shouldSetAttribute
        // check. Only the key's presence matters; the stored value is empty.
        preferences.getPreferences().edit().putString(key, "").commit()
    }
    private fun shouldSetAttribute(key: String): Boolean {
        // A blank key never passes, so nothing is set or marked for it.
        return StringUtils.isNotBlank(key) && !preferences.getPreferences().contains(key)
    }
    // endregion UA Airship Only

    /**
     * Adds the tag [partialTag] + [restOfTag] (only [restOfTag] for tier tags), replacing
     * existing tags with the same prefix, and adds it to the tag group of [partialTag].
     */
    fun addTag(partialTag: String?, restOfTag: String, ioDispatcher: CoroutineContext = Dispatchers.IO) {
        // A null or empty prefix is ignored without a log.
        if (partialTag == null || partialTag.isEmpty()) return
        // The tag is dropped here, not queued; only a debug line records it.
        if (!UAirship.isFlying()) {
            Logger.logDebug("VelverelPush", "Attempt to add $partialTag when UAirship is NOT flying")
            return
        }

        coroutineScope.launch(ioDispatcher) {
            synchronized(PushTagManager) {
            val existingTags = getTags().toMutableSet()
            // Returns only on an exact match with the tag as added below (restOfTag alone for tier
            // tags), so nothing is sent for a tag already present.
            val tagPrefix = if (partialTag.equals("tier_", ignoreCase = true)) "" else partialTag
            if (hasTag(existingTags, tagPrefix, restOfTag)) return@launch // already tagged

            // Only prefixes in partialTags pass through removeTagsByPrefix here; tags with other
            // prefixes are left in place and accumulate.
            syncTagGroup(partialTag, existingTags)
            existingTags.removeAll(filterTagsByPrefix(existingTags, partialTag))

            // Tier tags are added without their prefix.
            if (partialTag.equals("tier_", ignoreCase = true)) {
                // Tier tags carry no prefix, so a restOfTag of X becomes the tag X.
                // addTagWithGroup applies the same rule, and the two must stay in step.
                existingTags.add(restOfTag)
            } else {
                existingTags.add(partialTag + restOfTag)
            }
            UAirship.shared().channel.setTags(existingTags)
            }

            // This launches its own coroutine, so the group update is not ordered with the work
            // above.
            addTagWithGroup(partialTag, restOfTag)
        }
    }

    /**
     * Add a tag with a specific tag group.
     *
     * @param partialTag The tag prefix to look up the group.
     * @param restOfTag The remainder of the tag.
     */
    fun addTagWithGroup(partialTag: String, restOfTag: String, ioDispatcher: CoroutineContext = Dispatchers.IO) {
        coroutineScope.launch(ioDispatcher) {
            val tagGroup = getTagGroup(partialTag)
            // Must match the tier rule in addTag, or the channel tag and the group tag would
            // differ.
            val fullTag = if (partialTag.equals("tier_", ignoreCase = true)) {
                restOfTag
            } else {
                partialTag + restOfTag
            }
            // A prefix missing from tagGroupMap is only logged, and no group is updated. For
            // example, "isAuthenticated" maps to "global".
            if (tagGroup != null) {
                Logger.logDebug("VelverelPush", "addTagWithTagGroup: group: $tagGroup, tag: $fullTag")
                UAirship.shared().channel.editTagGroups().addTag(tagGroup, fullTag).apply()
            } else {
                Logger.logInfo("VelverelPush", "addTagWithTagGroup: tag: $fullTag (Group definition does not exist in TAG_GROUP_MAP above. Add it.)")
            }
        }
    }

    /**
     * Checks the presence of an existing tag.
     *
     * @param pmTags the Set of tags present
     * @param partialTag a partial tag to look for (if passing full tag, be sure rest of tag is empty)
     * @param restOfTag the rest of the tag -- dynamic data
     */
    fun hasTag(pmTags: MutableSet<String>, partialTag: String, restOfTag: String): Boolean {
        pmTags.forEach {
            // Only an exact match counts. Pass an empty restOfTag to test a full tag.
            if (it.startsWith(partialTag) && it == partialTag + restOfTag) {
                return true
            }
        }
        return false
    }


    /**
     * Removes the given tags from the channel and from the tag group of [partialTag].
     *
     * @param partialTag the tag prefix used to look up the tag group
     * @param tags the tags to remove
     */
    @JvmStatic
    fun removeTagsByPrefix(partialTag: String, tags: Set<String>) {
        // Runs on the calling thread; only the group removal is launched.
        if (tags.isEmpty()) return
        val currentTags = getTags().toMutableSet()
        // If the channel has no tags, nothing is removed, including from the tag group.
        if (currentTags.isNotEmpty()) {
            val tagGroup = getTagGroup(partialTag)
            for (tag in tags) {
                if (currentTags.contains(tag)) {
                    currentTags.remove(tag)
                }
                // Stops early once there is nothing left to remove.
                if (currentTags.isEmpty()) {
                    break
                }
            }
            UAirship.shared().channel.setTags(currentTags)
            // All given tags are removed from the group, including ones not found on the channel.
            if (tagGroup != null) {
                removeTagsFromTagGroup(tagGroup, tags)
            } else {
                Logger.logInfo("VelverelPush", "removeTags: tag: $partialTag Group definition does not exist in TAG_GROUP_MAP above. Add it.)")
            }
        }

    }

    /**
     * Removes the given tags from a tag group.
     *
     * @param tagGroup the tag group to remove the tags from
     * @param tagSet the tags to remove
     */
    private fun removeTagsFromTagGroup(tagGroup: String, tagSet: Set<String>, ioDispatcher: CoroutineContext = Dispatchers.IO) {
        Logger.logDebug("VelverelPush", "removeTagsFromTagGroup: group: $tagGroup, ${tagSet.size} tags.")
        // An empty set returns before any coroutine is launched.
        if (tagSet.isEmpty()) return

        // Launch a coroutine in the IO dispatcher
        coroutineScope.launch(ioDispatcher) {
            val tagEditor = UAirship.shared().channel.editTagGroups()
            for (tag in tagSet) {
                // remove the tag
                tagEditor.removeTag(tagGroup, tag)
            }
            tagEditor.apply();
        }
    }

    /**
     * For a [partialTag] in [partialTags], removes the tags in [tagSet] that start with it.
     */
    private fun syncTagGroup(partialTag: String, tagSet: Set<String>) {
        if (!isPartialTag(partialTag)) return
        val tagsInGroup = filterTagsByPrefix(tagSet, partialTag)
        if (tagsInGroup.isNotEmpty()) {
            removeTagsByPrefix(partialTag, tagsInGroup)
        }
    }

    /**
     * Returns the tags in [existingTags] that start with [partialTag], if it is in [partialTags].
     */
    private fun filterTagsByPrefix(existingTags: Set<String>, partialTag: String) : Set<String> {
        return buildSet {
            existingTags.forEach {
                // Returns an empty set for a prefix not in partialTags.
                if (it.startsWith(partialTag) && partialTags.contains(partialTag)) {
                    add(it)
                }
            }
        }
    }

    /**
     * @return true if the tag is one of [partialTags].
     */
    private fun isPartialTag(tag: String) : Boolean {
        return partialTags.contains(tag)
    }

    /**
     * @return the set of all tags of the channel from Urban Airship
     */
    fun getTags() : MutableSet<String> {
        return UAirship.shared().channel.tags
    }

    /**
     * Obtain the appropriate tag group
     *
     * @param tag The partial tag to find a group for.
     */
    private fun getTagGroup(tag: String?): String? {
        // A null or unknown prefix gives null.
        return tagGroupMap[tag]
    }
}
