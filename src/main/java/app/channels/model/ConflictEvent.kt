/*
 * Holds a conflict's tag groups, attributes, subscription lists, associated channels and
 * conflicting named user id, and compares them by value. The fields are private and have no
 * getters, so only equals, hashCode and toString use them. Both equals and hashCode cover the same
 * five fields, so equal events always hash alike.
 */
package app.channels.model

import app.pool2.HashUtils

class ConflictEvent(
    private val tagGroups: Map<*, *>,
    private val attributes: Map<*, *>,
    private val subscriptionLists: Map<*, *>,
    private val associatedChannels: MutableList<AssociatedChannel?>,
    private val conflictingNameUserId: String?,
) {
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is ConflictEvent) {
            return false
        }

        if (tagGroups != o.tagGroups) {
            return false
        }
        if (attributes != o.attributes) {
            return false
        }
        if (subscriptionLists != o.subscriptionLists) {
            return false
        }

        // List equality is element by element and in order, using AssociatedChannel.equals, so the
        // same channels in a different order are not equal.
        if (associatedChannels != o.associatedChannels) {
            return false
        }

        // Two null user ids count as equal.
        return (conflictingNameUserId == o.conflictingNameUserId)
    }

    override fun hashCode(): Int {
        return HashUtils.hash(tagGroups, attributes, subscriptionLists, associatedChannels, conflictingNameUserId)
    }

    override fun toString(): String {
        return "ConflictEvent(" +
            "tagGroups=" + tagGroups +
            ", attributes=" + attributes +
            ", subscriptionLists=" + subscriptionLists +
            ", associatedChannels=" + associatedChannels +
            ", conflictingNameUserId=" + conflictingNameUserId +
            ")"
    }
}
