/*
 * Drives the app's deep-link entry as the system would: openLink builds a browsable VIEW intent,
 * checks that the manifest sends it to DeepLinkActivity, runs that activity and collects every
 * intent it starts. screens turns those intents into a set of activity class names. The three test
 * classes then compare that set per link for open routes, for routes behind sign-in, and for links
 * that must end on the home screen alone. With settle set, collection keeps polling so that
 * screens started after background work are also caught.
 */
package com.velverel.playbytr.home

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.deeplink.DeepLinkActivity
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.account.ui.DashboardActivity
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.calendar.ui.AddEventToCalendarActivity
import com.velverel.playbytr.explore.stay.StayActivity
import com.velverel.playbytr.explore.ui.ExploreActivity
import com.velverel.playbytr.messages.ui.MessagesActivity
import com.velverel.playbytr.offers.OffersActivity
import com.velverel.playbytr.reactnative.activity.VelverelReactNativeActivity
import com.velverel.playbytr.web.WebDeepLinkActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Delivers [link] as the system does (a VIEW intent resolved from the manifest) and returns the screens it starts. */
internal fun openLink(link: String, settle: Boolean = false): List<Intent> {
    val app = RuntimeEnvironment.getApplication()
    val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
    // Resolution goes through the manifest's intent filters, so this fails if the scheme and host
    // are not routed to DeepLinkActivity.
    val target = app.packageManager.resolveActivity(view, 0)?.activityInfo?.name
    assertEquals(DeepLinkActivity::class.java.name, target)
    val activity = Robolectric.buildActivity(DeepLinkActivity::class.java, view).setup().get()
    // The router only dispatches: it must already be finishing once setup has run.
    assertTrue(activity.isFinishing)
    val started = mutableListOf<Intent>()
    // Without settle, one 100 ms idle pass catches what is started at once. With it, 40 passes
    // give asynchronous routing time to start its screen.
    repeat(if (settle) 40 else 1) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Drains every queued intent, since a task stack starts several together; the elvis break
        // ends the loop once the queue is empty.
        while (true) started += shadowOf(app).nextStartedActivity ?: break
        // The real sleep happens only while nothing has been started, letting work on other
        // threads move on. Later passes then run without sleeping.
        if (settle && started.isEmpty()) Thread.sleep(50)
    }
    return started
}

/** The screens that [link] opens, in no order (a task stack's intents are started together). */
private fun screens(link: String, settle: Boolean = false) = openLink(link, settle).map { it.component?.className }.toSet()

@RunWith(StartApp.Host::class)
class DeepLinkTest {

    @Test
    fun eachRouteOpensItsScreen() {
        val rn = VelverelReactNativeActivity::class.java.name
        val home = HomeActivity::class.java.name
        // Each link maps to the whole set of screens it starts, and HomeActivity is in every set.
        // The calendar link appears twice: an empty reminder parameter must route the same way.
        val routes = mapOf(
            "pbtr://app/home" to setOf(home),
            "pbtr://app/offers?offer=42" to setOf(home, OffersActivity::class.java.name),
            "pbtr://app/webview?url=https%3A%2F%2Fwww.resortgroup.example%2Fspa" to setOf(home, WebDeepLinkActivity::class.java.name),
            "pbtr://app/mytr" to setOf(home, DashboardActivity::class.java.name),
            "pbtr://app/dosee/eat?market_code=LV" to setOf(home, ExploreActivity::class.java.name),
            "pbtr://app/dosee/visit/book?market_code=LV" to setOf(home, StayActivity::class.java.name),
            "pbtr://app/visit?market_code=LV" to setOf(home, StayActivity::class.java.name),
            "pbtr://app/calendarevent?title=Show&startDateTime=2026-12-20T20:00:00-08:00&endDateTime=2026-12-20T22:00:00-08:00" to
                setOf(home, AddEventToCalendarActivity::class.java.name),
            "pbtr://app/calendarevent?title=Show&startDateTime=2026-12-20T20:00:00-08:00&endDateTime=2026-12-20T22:00:00-08:00&reminder=" to
                setOf(home, AddEventToCalendarActivity::class.java.name),
            "pbtr://app/digitalcheckin?hotelReservationId=R1&hotelReservationPropertyCode=LVX" to setOf(home, rn),
            "pbtr://app/checkin?reservationId=R1&propCode=LVX" to setOf(home, rn),
            "pbtr://app/digitalupgrades?hotelReservationId=R1&hotelReservationPropertyCode=LVX" to setOf(home, rn),
            "pbtr://app/checkin/upgrade?reservationId=R1&propCode=LVX" to setOf(home, rn),
            "pbtr://app/digitalcheckout?hotelReservationId=R1&hotelReservationPropertyCode=LVX" to setOf(home, rn),
            "pbtr://app/checkout/?reservationId=R1&propCode=LVX" to setOf(home, rn),
            "pbtr://app/checkin/confirmation?reservationId=R1&propCode=LVX" to setOf(home, rn),
        )
        // The link is the assertion message, so a failure names the route.
        routes.forEach { (link, expected) -> assertEquals(link, expected, screens(link)) }
    }

}

@RunWith(StartApp.Host::class)
class SignedInDeepLinkTest {
    @Test
    fun signedInRoutesNeedASignedInGuest() {
        val dashboard = setOf(HomeActivity::class.java.name, DashboardActivity::class.java.name)
        // While signed out, the messages and reservations routes stop at the dashboard.
        assertEquals(dashboard, screens("pbtr://app/mytr/messages"))
        assertEquals(dashboard, screens("pbtr://app/mytr/reservations"))
        // Settled, so that a screen started late would still show up in the set.
        assertEquals(setOf(HomeActivity::class.java.name), screens("pbtr://app/mytr/hosts", settle = true))

        // Signs in through the auth repository directly, so the same routes can now reach their
        // own screens.
        runBlocking { GlobalContext.get().get<AuthRepository>().loginWithUserNameAndPassword("alex.rivera@example.com", "Sunrise-2026") }
        val messages = openLink("pbtr://app/mytr/messages?message_id=7").first { it.component?.className == MessagesActivity::class.java.name }
        // The message_id parameter reaches MessagesActivity as the launchRecommendation extra.
        assertEquals("7", messages.getStringExtra("launchRecommendation"))
        // Parameters after the message's id, as a mail's link carries them, are not part of it.
        val tagged = openLink("pbtr://app/mytr/messages?message_id=7&utm_source=email").first { it.component?.className == MessagesActivity::class.java.name }
        assertEquals("7", tagged.getStringExtra("launchRecommendation"))
        // Once signed in, reservations reaches StayActivity, possibly only after loading, hence
        // settle.
        assertTrue(StayActivity::class.java.name in screens("pbtr://app/mytr/reservations", settle = true))
    }

}

@RunWith(StartApp.Host::class)
class FallbackDeepLinkTest {
    @Test
    fun unknownOrUnsafeLinksFallBackToHome() {
        val home = setOf(HomeActivity::class.java.name)
        assertEquals(home, screens("pbtr://app/nowhere"))
        // A webview link with an http address, and one pointing at another host, both end on home
        // rather than the web screen.
        assertEquals(home, screens("pbtr://app/webview?url=http%3A%2F%2Fwww.resortgroup.example%2Fspa"))
        assertEquals(home, screens("pbtr://app/webview?url=https%3A%2F%2Fevil.example%2F%3Fotoken%3D%5B0%5D"))
        // A check-in link without its reservation goes home instead of into the flow.
        assertEquals(home, screens("pbtr://app/digitalcheckin?hotelReservationPropertyCode=LVX"))
    }
}
