package push.status

/** Told by [PushNotificationStatusStore] of each reported status. */
fun interface PushNotificationStatusListener {
    fun onStatusChanged(status: PushNotificationStatus)
}
