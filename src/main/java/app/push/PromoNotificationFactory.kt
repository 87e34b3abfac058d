package app.push

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.core.app.NotificationCompat

import com.velverel.playbytr.urbanairship.Style
import com.google.gson.Gson
import com.urbanairship.AirshipConfigOptions
import com.urbanairship.push.PushMessage

import app.resources2.ColorIds
import app.resources2.DrawableIds
import app.resources2.StringResources

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import com.urbanairship.push.notifications.AirshipNotificationProvider
import com.urbanairship.push.notifications.NotificationArguments
import com.urbanairship.util.NotificationIdGenerator

import java.io.IOException
import java.net.URL

import androidx.core.content.ContextCompat

import app.util3.StringUtils

class PromoNotificationFactory(
    context: Context,
    configOptions: AirshipConfigOptions
) : AirshipNotificationProvider(context, configOptions) {

    /**
     * Blocks the calling thread until the image download finishes. The caller ignores the returned
     * builder; only the changes made to it matter.
     */
    private fun applyStyle(builder: NotificationCompat.Builder, url: String): NotificationCompat.Builder? = runBlocking {
        val imageUrl = URL(url)
        // Fetch the bitmap on the IO dispatcher and wait for it
        val bitmap = withContext(Dispatchers.IO) {
            try {
                // Only IOException is caught here. Other exceptions reach the catch in onExtendBuilder, which
                // drops the picture but keeps the notification.
                imageUrl.openStream().use { BitmapFactory.decodeStream(it) }
            } catch(e: IOException) {
                null
            }
        }
        // If the result is null, it means there was a problem fetching the bitmap, otherwise apply it to the builder
        bitmap?.let {
            builder.setLargeIcon(it)
            builder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(it).bigLargeIcon(null as Bitmap?))
        }
    }

    override fun getNextId(context: Context, message: PushMessage): Int =
        NotificationIdGenerator.nextID()

    override fun onExtendBuilder(
        context: Context,
        builder: NotificationCompat.Builder,
        arguments: NotificationArguments
    ): NotificationCompat.Builder {
        val accentColor = ContextCompat.getColor(context, ColorIds.notificationAccent)
        builder.setContentText(arguments.message.alert)

        builder.setAutoCancel(true)
        builder.setSmallIcon(DrawableIds.notificationIcon)
        builder.setCategory("promo")
        builder.setPriority(NotificationCompat.PRIORITY_LOW)

        builder.setColor(accentColor)

        // set large icon and BigPictureStyle if a style json payload is present
        arguments.message.pushBundle.apply {
            // Any failure while parsing the style payload or fetching the picture is swallowed.
            // The notification still posts, just without a large icon or big picture.
            try {
                val style = Gson().fromJson<Style>(arguments.message.stylePayload, Style::class.java)
                applyStyle(builder = builder, url = style.getBigPicture())
            } catch (e: Exception) {
                // a missing or unreadable style payload is ignored
            }
        }.apply {
            // set content title name
            val notificationTitle = when (getString("source")) {
                "runtriz" -> getString("propertyName", getString("title", context.getString(StringResources.defaultNotificationTitle)))
                "ocrm_offer", "recommendation" -> getString("title", context.getString(StringResources.defaultNotificationTitle))
                else -> if (StringUtils.isNotBlank(arguments.message.title)) {
                    arguments.message.title
                } else {
                    context.getString(StringResources.defaultNotificationTitle)
                }
            }

            // runtriz pushes use propertyName, then title, then the default. ocrm_offer and
            // recommendation pushes use title, then the default. All other pushes use the push title when it
            // is not blank, else the default.
            builder.setContentTitle(notificationTitle)
        }

        // return builder
        return builder
    }
}
