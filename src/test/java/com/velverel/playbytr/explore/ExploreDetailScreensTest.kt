/*
 * Opens the attraction gallery, hotel highlight, full-screen map and reviews screens directly,
 * each with the intent its caller would build. Every test builds the activity through Robolectric
 * and waits for asynchronously loaded text to reach the views. It then saves a screenshot, which
 * NATIVE graphics mode lets render, and checks one interaction: paging, a pick that starts the
 * detail screen for a result, a tap that launches directions, or just the rendered reviews.
 * lasVegas reads the loaded markets and keeps the one whose code is "LAS".
 */
package com.velverel.playbytr.explore

import com.velverel.playbytr.texts
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.common.createMapsDirectionsIntent
import app.empire.loaders.MarketDataRepository
import app.geo.GeoAddress
import app.location.CurrentMarketManager
import com.google.gson.Gson
import com.velverel.playbytr.R
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.activities.main.FullScreenMapActivity
import com.velverel.playbytr.activities.main.TripAdvisorReviewsActivity
import com.velverel.playbytr.attractions.db.AttractionsRepository
import com.velverel.playbytr.attractions.model.AttractionType
import com.velverel.playbytr.attractions.model.BaseAttraction
import com.velverel.playbytr.explore.ui.detail.AttractionDetailActivity
import com.velverel.playbytr.explore.ui.detail.AttractionImagePagerActivity
import com.velverel.playbytr.explore.ui.detail.HotelHighlightActivity
import com.velverel.playbytr.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

// The attraction's gallery and highlight screens, the full-screen map and the reviews screen, each
// opened with the extras its caller hands over, against the backend stand-in's Las Vegas data.


/** The Las Vegas market, as the app loads it. */
private fun lasVegas() = runBlocking {
    // first throws if no loaded market has the code "LAS", which stops the test before any screen
    // opens.
    GlobalContext.get().get<MarketDataRepository>().loadAllMarkets().first { it.marketCode == "LAS" }
}

@RunWith(StartApp.Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AttractionImagePagerTest {
    @Test
    fun pagesTheStoredAttractionsImagesFromTheAskedOne() {
        loadConfig()
        // The Do & See load stores the market's restaurants; the pager reads one back by its preference id.
        runBlocking { GlobalContext.get().get<AttractionsRepository>().fetchRestaurants(lasVegas()) }
        // Asks for image index 1 of the restaurant with this preference id.
        val intent = AttractionImagePagerActivity.createIntent(RuntimeEnvironment.getApplication(), "8d1f2c3b-4a5e-4f60-9b7c-1d2e3f4a5b6c", AttractionType.RESTAURANTS, 1, false)
        val activity = Robolectric.buildActivity(AttractionImagePagerActivity::class.java, intent).setup().get()
        val title = activity.findViewById<TextView>(R.id.pagerTitle)
        // The title is one-based, so index 1 of three images reads "2 of 3". The failure message
        // shows the title that was actually displayed.
        assertNotNull(title.text.toString(), waitFor { title.text.toString().takeIf { it == "2 of 3" } })
        val pager = activity.findViewById<ViewPager2>(R.id.imagePager)
        // The pager opens on the requested index, not on the first page.
        assertEquals(1, pager.currentItem)
        // Moving to the last page must update the title to "3 of 3".
        pager.currentItem = 2
        assertNotNull(waitFor { title.text.toString().takeIf { it == "3 of 3" } })
        StartApp.saveScreen(activity, "AttractionImagePagerActivity")
        // The close button must finish the activity.
        activity.findViewById<android.view.View>(R.id.closeButton).performClick()
        assertTrue(activity.isFinishing)
    }
}

@RunWith(StartApp.Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HotelHighlightTest {
    @Test
    fun picksARestaurantOfThePropertyAndOpensItsDetail() {
        loadConfig()
        // The market set here is the one the detail intent's destinationName is checked against
        // below.
        CurrentMarketManager.marketFlow.value = lasVegas()
        val intent = HotelHighlightActivity.createIntent(RuntimeEnvironment.getApplication(), AttractionType.RESTAURANTS, "LVX", "Harbor Resort dining")
        // The controller is kept so the same activity can be recreated later.
        val controller = Robolectric.buildActivity(HotelHighlightActivity::class.java, intent).setup()
        val activity = controller.get()
        val root = activity.window.decorView
        val grill = waitFor { viewWithText(root, "Harbor Grill") }
        // If "Harbor Grill" never shows, the failure message lists every text on the screen.
        assertNotNull(texts(root).toString(), grill)
        assertTrue(texts(root).containsAll(listOf("Harbor Resort dining", "Garden Noodle Bar")))
        StartApp.saveScreen(activity, "HotelHighlightActivity")

        grill!!.performClick()
        // The detail screen is started for a result, so it appears among results-started
        // activities, with request code 103.
        val started = waitFor { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(AttractionDetailActivity::class.java.name, started?.intent?.component?.className)
        assertEquals(103, started!!.requestCode)
        // The tapped restaurant travels as a serializable BaseAttraction under "attraction_extra".
        assertEquals("Harbor Grill", (started.intent.getSerializableExtra("attraction_extra") as BaseAttraction).name)
        assertEquals("Las Vegas", started.intent.getStringExtra("destinationName"))
        // One pick opens one detail screen.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivityForResult }.none { it.intent.component?.className == AttractionDetailActivity::class.java.name })

        // Rotated, the screen is built again from its intent: the same title and restaurants.
        val rotated = controller.recreate().get().window.decorView
        // After recreation the content reloads, so the test waits again before checking.
        assertNotNull(texts(rotated).toString(), waitFor { viewWithText(rotated, "Harbor Grill") })
        assertTrue(texts(rotated).toString(), texts(rotated).contains("Harbor Resort dining"))
    }
}

@RunWith(StartApp.Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FullScreenMapTest {
    @Test
    fun showsTheAddressAndItsContainerOpensDirections() {
        val address = Gson().fromJson(
            """{"street": "3400 Harbor Way", "city": "Las Vegas", "region": "NV", "latitude": 36.1, "longitude": -115.17}""",
            GeoAddress::class.java
        )
        // A maps app is installed that answers the directions link.
        val directions = createMapsDirectionsIntent(address)
        // The package manager now resolves this exact directions intent to the maps package, so
        // the tap has an app to open.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(directions,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.google.android.apps.maps"; name = "Maps" } })
        // The address reaches the map screen as the "EXTRA_LOCATION" extra.
        val intent = Intent(RuntimeEnvironment.getApplication(), FullScreenMapActivity::class.java).putExtra("EXTRA_LOCATION", address)
        val activity = Robolectric.buildActivity(FullScreenMapActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        assertNotNull(waitFor { viewWithText(root, "Las Vegas") })
        assertNotNull(viewWithText(root, "3400 Harbor Way"))
        StartApp.saveScreen(activity, "FullScreenMapActivity")

        activity.findViewById<android.view.View>(R.id.mapContainer).performClick()
        // There is no waitFor here, so the click must start the directions activity synchronously.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.google.android.apps.maps", started?.`package`)
        // The destination parameter joins street, city and region with ", ". The latitude and
        // longitude do not appear in it.
        assertEquals("3400 Harbor Way, Las Vegas, NV", Uri.parse(started!!.dataString).getQueryParameter("destination"))
    }
}

@RunWith(StartApp.Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TripAdvisorReviewsTest {
    @Test
    fun showsThePlacesRatingAndReviews() {
        // The reviews are looked up by the id passed as "argTaId".
        val intent = Intent(RuntimeEnvironment.getApplication(), TripAdvisorReviewsActivity::class.java).putExtra("argTaId", "ta-3001")
        val activity = Robolectric.buildActivity(TripAdvisorReviewsActivity::class.java, intent).setup().get()
        // The texts are read right after setup, without waiting, so the rating and reviews must
        // already be shown by then.
        val shown = texts(activity.window.decorView)
        // Expects a rating summary line ("4.5 of 5 · 2 reviews") and an author-and-rating line per
        // review ("marcus_t · 4 of 5").
        assertTrue(shown.toString(), shown.containsAll(listOf("Reviews", "Harbor Grill", "4.5 of 5 · 2 reviews", "Best view on the strip", "Good, a bit loud", "marcus_t · 4 of 5")))
        StartApp.saveScreen(activity, "TripAdvisorReviewsActivity")
    }
}
