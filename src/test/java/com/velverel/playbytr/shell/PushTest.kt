package com.velverel.playbytr.shell

import com.velverel.playbytr.waitFor
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import app.push.PromoNotificationFactory
import app.push.PushTagManager
import app.reservations.cache.ReservationCache
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.reservations.entity.HotelReservation
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push as the push service hands it to the SDK: [extras] beside the alert. */
private fun push(alert: String, vararg extras: Pair<String, String>) = PushMessage(Bundle().apply {
    putString(PushMessage.EXTRA_ALERT, alert)
    extras.forEach { (key, value) -> putString(key, value) }
})

@RunWith(StartApp.Host::class)
class PushTest {
    @Test
    fun pushesBecomeTitledNotificationsRoomReadyClearsTheCachedStaysAndDeepLinksOpen() {
        val app = RuntimeEnvironment.getApplication()
        val pushManager = UAirship.shared().pushManager
        assertTrue(pushManager.notificationProvider is PromoNotificationFactory)
        // The app's version tag reaches the channel once Airship flies.
        assertNotNull(waitFor { UAirship.shared().channel.tags.takeIf { "version_909050" in it } })

        val picture = File.createTempFile("promo", ".png").apply {
            outputStream().use { Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val roomReady = push(
            "Your room is ready",
            PushMessage.EXTRA_STYLE to """{"type":"big_picture","big_picture":"${picture.toURI()}"}""",
            "source" to "runtriz",
            "propertyName" to "Harbour Hotel",
            PushMessage.EXTRA_ACTIONS to """{"deep_link_action":"https://resort.example/mytr/reservations","app_state":"CET_TortaRix_1"}"""
        )
        // The room-ready mark (in an action's value, any case) drops the cached reservations; other pushes keep them.
        val stay = HotelReservation().apply { id = "H-1001" }
        runBlocking { ReservationCache.saveReservation(stay) }
        val info = pushManager.deliverPush(roomReady)!!
        assertNull(ReservationCache.getHotelDetailCached("H-1001"))
        runBlocking { ReservationCache.saveReservation(stay) }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val posted = notifications.getNotification(info.notificationId)
        assertEquals("Harbour Hotel", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Your room is ready", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertNotNull(posted.extras.get(Notification.EXTRA_PICTURE))

        // The title follows the push's source: an offer's own title, else the message title, else the default.
        val offer = pushManager.deliverPush(push("20% off", "source" to "ocrm_offer", "title" to "Spa offer", PushMessage.EXTRA_TITLE to "unused"))!!
        assertEquals("Spa offer", notifications.getNotification(offer.notificationId).extras.getString(Notification.EXTRA_TITLE))
        assertEquals(stay, ReservationCache.getHotelDetailCached("H-1001"))
        val plain = pushManager.deliverPush(push("Hello", PushMessage.EXTRA_STYLE to "not json"))!!
        val plainPosted = notifications.getNotification(plain.notificationId)
        assertEquals(app.getString(com.velverel.playbytr.R.string.defaultNotificationTitle), plainPosted.extras.getString(Notification.EXTRA_TITLE))
        assertNull(plainPosted.extras.get(Notification.EXTRA_PICTURE))

        // Opening it: the app's listener takes the deep link, so the SDK opens only the link.
        pushManager.openNotification(info)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://resort.example/mytr/reservations", opened.dataString)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}

/** The channel's tags: a tag of a replacing prefix (the app's version) takes the place of the one before it. */
@RunWith(StartApp.Host::class)
class PushTagTest {
    @Test
    fun anUpdatedVersionTagReplacesTheOldOne() {
        val channel = UAirship.shared().channel
        assertNotNull(waitFor { channel.tags.takeIf { "version_909050" in it } })
        // The channel as an update finds it: the last version's tag, then the new version's tag added.
        channel.setTags(setOf("version_909040"))
        PushTagManager.addTag("version_", "909050")
        assertEquals(setOf("version_909050"), waitFor { channel.tags.takeIf { "version_909050" in it } })
    }
}
