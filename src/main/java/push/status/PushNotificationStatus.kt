/*
 * Holds four push-related flags as a value object with hand-written equality, hashing and text
 * form, so two statuses with the same flags count as equal. PushNotificationStatusStore depends on
 * this equality to recognise its initial value.
 */
package push.status

/**
 * Represents the current state of all push-related gates.
 */
class PushNotificationStatus(
    val isUserNotificationsEnabled: Boolean,
    val isPushPermissionGranted: Boolean,
    val isPushPrivacyFeatureEnabled: Boolean,
    val isPushTokenRegistered: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null argument or an object of another class fails here, so the cast below cannot
        // throw.
        if (javaClass != other?.javaClass) return false

        other as PushNotificationStatus

        if (isUserNotificationsEnabled != other.isUserNotificationsEnabled) return false
        if (isPushPermissionGranted != other.isPushPermissionGranted) return false
        if (isPushPrivacyFeatureEnabled != other.isPushPrivacyFeatureEnabled) return false
        return isPushTokenRegistered == other.isPushTokenRegistered
    }

    /**
     * Hashes exactly the four flags that equals compares, so equal statuses give equal hashes.
     */
    override fun hashCode(): Int {
        return java.util.Objects.hash(
            isUserNotificationsEnabled,
            isPushPermissionGranted,
            isPushPrivacyFeatureEnabled,
            isPushTokenRegistered
        )
    }

    override fun toString(): String {
        return "PushNotificationStatus(isUserNotificationsEnabled=$isUserNotificationsEnabled, isPushPermissionGranted=$isPushPermissionGranted, isPushPrivacyFeatureEnabled=$isPushPrivacyFeatureEnabled, isPushTokenRegistered=$isPushTokenRegistered)"
    }
}
