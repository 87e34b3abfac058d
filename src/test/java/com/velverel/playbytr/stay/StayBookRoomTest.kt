package com.velverel.playbytr.stay

import com.velverel.playbytr.DataHost
import com.velverel.playbytr.waitFor
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.empire.loaders.MarketDataRepository
import app.location.CurrentMarketManager
import com.google.gson.JsonParser
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.explore.loadConfig
import com.velverel.playbytr.texts
import com.velverel.playbytr.explore.viewWithText
import com.velverel.playbytr.explore.stay.StayActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

// The Stay tab's "Book a Room" page: the saved market's properties (the backend stand-in's data, with
// a third market, Lake Tahoe, that has no property of its own), and a property's tap to its booking.

/** The backend stand-in's data with the market Lake Tahoe added, with no property. */
class EmptyMarketHost(testClass: Class<*>) : DataHost(testClass, { data ->
    data.getAsJsonObject("content").getAsJsonArray("markets").add(JsonParser.parseString(
        """{"id": "TAH", "name": "Lake Tahoe", "latitudeV2": 39.1, "longitudeV2": -120.0, "minLatitudeV2": 38.9,
           "minLongitudeV2": -120.2, "maxLatitudeV2": 39.3, "maxLongitudeV2": -119.9}"""))
    data.getAsJsonObject("config").getAsJsonObject("empireContentFeed").getAsJsonArray("markets")
        .add(JsonParser.parseString("""{"destination": "Lake Tahoe", "marketCode": "TAH"}"""))
})

/** Saves [code]'s market as the current one, as the stay picker does. */
private fun pickMarket(code: String) {
    val market = runBlocking { GlobalContext.get().get<MarketDataRepository>().loadAllMarkets() }!!.first { it.marketCode == code }
    CurrentMarketManager.setSelectedMarket(RuntimeEnvironment.getApplication(), market)
}

/** The Stay tab opened on its "Book a Room" page, once [shown] is on it. */
private fun bookARoom(shown: String): ActivityController<StayActivity> {
    val controller = Robolectric.buildActivity(StayActivity::class.java).setup()
    val root = controller.get().window.decorView
    viewWithText(root, "Book a Room")!!.let { tab -> generateSequence(tab) { it.parent as? View }.first { it.isClickable }.performClick() }
    assertNotNull(texts(root).toString(), waitFor { viewWithText(root, shown) })
    return controller
}

private fun started(activity: AppCompatActivity): Intent? =
    waitFor { generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }

@RunWith(StartApp.Host::class)
class StayBookRoomTest {
    @Test
    fun savedMarketsPropertiesAndATapOpensItsBookingPage() {
        loadConfig()
        pickMarket("LAS")
        val activity = bookARoom("Book a room at Harbor Resort").get()
        val root = activity.window.decorView
        assertEquals(listOf("Las Vegas", "Book a room at Harbor Resort", "Guest services"),
            texts(root).dropWhile { it != "Las Vegas" }.take(3))

        // A guest who isn't signed in is asked to first; without signing in, the property's booking page opens.
        viewWithText(root, "Book a room at Harbor Resort")!!.performClick()
        val dialog = waitFor { activity.supportFragmentManager.fragments.firstOrNull { it.tag == "stayAttractionListDialogTag" }?.view }!!
        viewWithText(dialog, "Continue without signing in")!!.performClick()
        val booking = started(activity)
        assertEquals("LVX", booking?.data?.getQueryParameter("propcode"))
    }
}

@RunWith(StartApp.Host::class)
class StayBookRoomRecreatedTest {
    @Test
    fun afterTheScreenIsRecreatedAPropertysTapStillReachesItsBooking() {
        loadConfig()
        pickMarket("LAS")
        // A rotation: the page comes back from its saved state, not from the adapter.
        val activity = bookARoom("Book a room at Harbor Resort").recreate().get()
        val root = activity.window.decorView
        waitFor { viewWithText(root, "Book a room at Harbor Resort") }!!.performClick()
        assertNotNull(waitFor { activity.supportFragmentManager.fragments.firstOrNull { it.tag == "stayAttractionListDialogTag" }?.view })
    }
}

@RunWith(EmptyMarketHost::class)
class StayBookRoomEmptyMarketTest {
    @Test
    fun aMarketWithNoPropertyOfItsOwnShowsNone() {
        loadConfig()
        pickMarket("LAS")
        val controller = bookARoom("Book a room at Harbor Resort")
        // Lake Tahoe chosen while away: back on the page, its name and none of Las Vegas's properties.
        pickMarket("TAH")
        controller.pause().stop().restart().start().resume()
        val root = controller.get().window.decorView
        assertNotNull(texts(root).toString(), waitFor { viewWithText(root, "Lake Tahoe") })
        assertFalse(texts(root).toString(), texts(root).any { it.startsWith("Book a room at") || it == "Guest services" })
    }
}
