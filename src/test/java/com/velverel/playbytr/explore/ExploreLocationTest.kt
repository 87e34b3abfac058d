package com.velverel.playbytr.explore

import com.velverel.playbytr.texts
import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.flags.SessionStore
import app.location.CurrentMarketManager
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.explore.ui.ExploreActivity
import com.velverel.playbytr.home.HomeActivity
import com.velverel.playbytr.location.ui.PreciseLocationPromptActivity
import com.velverel.playbytr.offers.OffersActivity
import com.velverel.playbytr.waitFor
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

// The location job: the device's location given to Android's location service (Robolectric's
// stand-in, handed on by the fused provider's stand-in ShadowFusedLocation), through the app's start
// (the first screen starts the market tracking and the location requests), the current market, the
// precise-location prompt and the start's location report.

private val app get() = RuntimeEnvironment.getApplication()

/** The app's analytics actions, as the analytics stand-in writes them to the log. */
private fun trackedActions() = ShadowLog.getLogsForTag("MobileCore").map { it.msg }

/** The start with approximate location allowed, as most guests give it; the first screen on the foreground. */
private fun startWithApproximateLocation() {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
    loadConfig()
    Robolectric.buildActivity(HomeActivity::class.java).setup()
}

/** The device's location in Reno (inside the market's bounds, at the Lakeside Lodge), once the app asks for it. */
private fun locateInReno() {
    val manager = shadowOf(app.getSystemService(LocationManager::class.java))
    assertNotNull(waitFor { manager.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).firstOrNull() })
    manager.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
        latitude = 39.53
        longitude = -119.81
        accuracy = 500f
        time = System.currentTimeMillis()
    })
}


@RunWith(StartApp.Host::class)
@Config(shadows = [ShadowFusedLocation::class, ShadowFusedLocation.Installed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NearbyMarketTest {
    @Test
    fun aFixInRenoMakesItTheCurrentMarketThatDoAndSeeShows() {
        startWithApproximateLocation()
        locateInReno()
        assertEquals("Reno", waitFor { CurrentMarketManager.currentMarket }?.uiFriendlyName)
        assertEquals("Lakeside Lodge", CurrentMarketManager.propertyFlow.value?.name)

        // The Do & See tab: the current market's places, not the first market's.
        val explore = Robolectric.buildActivity(ExploreActivity::class.java).setup().get()
        val root = explore.window.decorView
        assertNotNull(texts(root).toString(), waitFor { viewWithText(root, "Lakeside Steakhouse") })
        assertNull(viewWithText(root, "Harbor Grill"))
        StartApp.saveScreen(explore, "DoSeeNearbyMarket")
    }
}

@RunWith(StartApp.Host::class)
@Config(shadows = [ShadowFusedLocation::class, ShadowFusedLocation.Installed::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PreciseLocationPromptTest {
    /** The screens started since the last call. */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()

    @Test
    fun theOffersTabAsksOnceAndThePromptsButtonsDoWhatTheySay() {
        startWithApproximateLocation()
        locateInReno()
        waitFor { CurrentMarketManager.currentMarket }
        started()

        // The Offers tab: a market found, approximate location only, never asked: the prompt (its title
        // capitalised as the code does, only the first letter).
        Robolectric.buildActivity(OffersActivity::class.java).setup()
        assertTrue(waitFor { started().takeIf { PreciseLocationPromptActivity::class.java.name in it } } != null)
        val later = Robolectric.buildActivity(PreciseLocationPromptActivity::class.java).setup()
        val root = later.get().window.decorView
        assertNotNull(waitFor { viewWithText(root, "Welcome to reno") })
        assertNotNull(viewWithText(root, "Turn on precise location to see offers and places near you."))
        StartApp.saveScreen(later.get(), "PreciseLocationPrompt")

        // Not now: the prompt closes without asking; the summary says no opt-in.
        viewWithText(root, "Not now")!!.performClick()
        assertNotNull(waitFor { later.get().isFinishing.takeIf { it } })
        assertNull(shadowOf(later.get()).lastRequestedPermission)
        later.pause().stop().destroy()
        assertNotNull(waitFor { trackedActions().firstOrNull { it == "trackAction requestPreciseLocationScreenSummary {market=RNO, didOptIn=false}" } })

        // Asked today: the tab doesn't ask again.
        Robolectric.buildActivity(OffersActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(PreciseLocationPromptActivity::class.java.name !in started())

        // Turn on precise location: the system's fine-location permission, then the prompt closes.
        val allow = Robolectric.buildActivity(PreciseLocationPromptActivity::class.java).setup()
        viewWithText(allow.get().window.decorView, "Turn on precise location")!!.performClick()
        val request = shadowOf(allow.get()).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        allow.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertNotNull(waitFor { allow.get().isFinishing.takeIf { it } })
        allow.pause().stop().destroy()
        assertNotNull(waitFor { trackedActions().firstOrNull { it == "trackAction requestPreciseLocationScreenSummary {market=RNO, didOptIn=true}" } })
    }
}

@RunWith(StartApp.Host::class)
@Config(shadows = [ShadowFusedLocation::class, ShadowFusedLocation.Installed::class, ShadowFusedLocation.Geocoding::class])
class LocationReportTest {
    @Test
    fun theStartReportsThePermissionsAndThePostalCodeOfTheLastFix() {
        // An earlier run's last fix, whose postal code the device's geocoder knows.
        GlobalContext.get().get<SessionStore>().apply {
            lastLatitude = "39.53"
            lastLongitude = "-119.81"
        }
        ShadowFusedLocation.Geocoding.postalCode = "89501"
        startWithApproximateLocation()
        assertEquals(
            "trackAction appLaunchSummary {isUserAuthenticated=false, hasAllowedNotificationsPermission=true, " +
                "hasAllowedLocationServicesPermission=true, zipCode=89501, gimbalId=89501, trNumber=, isInStay=false, tierLevel=}",
            waitFor { trackedActions().firstOrNull { it.startsWith("trackAction appLaunchSummary") } })
    }
}
