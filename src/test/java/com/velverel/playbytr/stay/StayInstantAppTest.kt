/*
 * Robolectric tests that drive the instant-app screens through the app's real activities: the home
 * screen's explore card, the filtered restaurant list with its filter sheet, the reserve screen
 * for a restaurant that exists and for one that does not. They share two helpers: started drains
 * the intents an activity has launched, and click sends a tap to the nearest clickable ancestor of
 * a view. The list and booking tests call loadConfig before building their activities, and the
 * list test also saves a selected market first. Each test builds its own activity, so the classes
 * do not depend on each other's order.
 */
package com.velverel.playbytr.stay

import com.velverel.playbytr.waitFor
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.empire.loaders.MarketDataRepository
import app.location.CurrentMarketManager
import com.velverel.playbytr.R
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.explore.loadConfig
import com.velverel.playbytr.texts
import com.velverel.playbytr.explore.viewWithText
import com.velverel.playbytr.instantapp.ui.ExploreFilteredListActivity
import com.velverel.playbytr.instantapp.ui.InstantAppHomeActivity
import com.velverel.playbytr.instantapp.ui.InstantAppOpenTableReserveActivity
import com.velverel.playbytr.opentable.ui.OpenTableReserveActivity
import com.velverel.playbytr.opentable.ui.RestaurantReserveFragment
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

// The instant-app screens: the home's explore card, the restaurant list narrowed by the filter sheet,
// and booking a table through the instant app's reserve screen (the backend stand-in's Las Vegas data).


/** The next activity the app started (the list's location prompt aside). */
private fun started(activity: Activity): Intent? =
    waitFor { generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component != null } }

/**
 * The view found by its text is often a label inside a clickable row, so the loop climbs parents
 * until one has a click listener. If no ancestor up to the decor view has one, the cast of the
 * window's non-View parent throws ClassCastException.
 */
private fun click(view: View) {
    var target = view
    while (!target.hasOnClickListeners()) target = target.parent as View
    target.performClick()
}

/**
 * Renders the home screen, checks its version label and saves a screenshot before tapping the
 * explore card.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(StartApp.Host::class)
class StayInstantAppHomeTest {
    @Test
    fun homesExploreCardOpensTheRestaurantList() {
        val home = Robolectric.buildActivity(InstantAppHomeActivity::class.java).setup().get()
        assertEquals("Version 9.9.5", home.findViewById<TextView>(R.id.version).text.toString())
        StartApp.saveScreen(home, "stay-instant-app-home")
        home.findViewById<View>(R.id.exploreListCard).performClick()
        // The card only starts an activity, so the test checks the started intent's component
        // class name and not a new screen.
        assertEquals(ExploreFilteredListActivity::class.java.name, started(home)?.component?.className)
    }
}

// A tall screen, so that every card of the list is laid out.
@Config(qualifiers = "w400dp-h2400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(StartApp.Host::class)
class StayInstantAppListTest {
    /**
     * Covers two steps on one screen: narrowing the list with the Seafood filter, then opening a
     * restaurant's booking from the narrowed list.
     */
    @Test
    fun filterNarrowsTheListAndARestaurantOpensItsBooking() {
        loadConfig()
        // The market the guest picked (as the stay picker saves it).
        val context = RuntimeEnvironment.getApplication()
        // loadAllMarkets runs inside runBlocking. first throws NoSuchElementException if the
        // repository has no market with code LAS.
        val lasVegas = runBlocking { GlobalContext.get().get<MarketDataRepository>().loadAllMarkets() }.first { it.marketCode == "LAS" }
        // Saved before the activity is built, so the market is already set when the list starts.
        // The title checked after filtering begins with this market's name.
        CurrentMarketManager.setSelectedMarket(context, lasVegas)
        val activity = Robolectric.buildActivity(ExploreFilteredListActivity::class.java, ExploreFilteredListActivity.createIntent(context)).setup().get()
        val root = activity.window.decorView
        // Each assertion message is a dump of the visible texts, so a failure shows what the list
        // held instead.
        assertNotNull(texts(root).toString(), waitFor { viewWithText(root, "Garden Noodle Bar") })

        // The filter button opens the sheet; Seafood leaves Harbor Grill alone, and the button says so.
        activity.findViewById<View>(R.id.filterButton).performClick()
        // Only a dialog that is showing counts, so an earlier dismissed dialog is not taken for
        // the sheet.
        val sheet = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
        // The filter chips and the apply button go through click, because the view holding the
        // text may not be the one with the listener.
        click(waitFor { viewWithText(sheet.window!!.decorView, "Seafood") }!!)
        click(viewWithText(sheet.window!!.decorView, "Apply filters")!!)
        // The block is inverted: it returns true once Garden Noodle Bar has left the list and null
        // while it is still there.
        assertNotNull(texts(root).toString(), waitFor { if (viewWithText(root, "Garden Noodle Bar") == null) true else null })
        assertEquals("Las Vegas · Seafood", activity.findViewById<TextView>(R.id.card_title).text.toString())
        StartApp.saveScreen(activity, "stay-instant-app-filtered-list")

        // A restaurant opens its booking screen.
        click(viewWithText(root, "Harbor Grill")!!)
        // started consumes the intents it reads, including any it skips, so the booking intent
        // must be the first one with a component.
        val booking = started(activity)
        assertEquals(OpenTableReserveActivity::class.java.name, booking?.component?.className)
        // The aid extra carries 3001, the same id the booking test below passes for Harbor Grill.
        assertEquals("3001", booking!!.getStringExtra("aid"))
    }
}

/**
 * Books a table end to end on the instant app's reserve screen: it picks a slot, fills in the
 * guest and checks the confirmation panel.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(StartApp.Host::class)
class StayInstantAppBookingTest {
    @Test
    fun guestBooksATableThroughTheInstantAppsReserveScreen() {
        loadConfig()
        val intent = InstantAppOpenTableReserveActivity.createIntent(RuntimeEnvironment.getApplication(), "3001", null, false, "LAS")
        val activity = Robolectric.buildActivity(InstantAppOpenTableReserveActivity::class.java, intent).setup().get()
        assertEquals("Book a Table", activity.findViewById<TextView>(R.id.titleLeft).text.toString())
        // The reserve screen is a fragment added after setup, so the test waits until a
        // RestaurantReserveFragment exists and has a view.
        val fragment = waitFor { activity.supportFragmentManager.fragments.firstOrNull { it is RestaurantReserveFragment && it.view != null } }!!
        val root = fragment.requireView()
        assertEquals("HARBOR GRILL", root.findViewById<TextView>(R.id.restaurantName).text.toString())
        pickTomorrowEvening(fragment, root)
        // The test waits until the first slot is on screen and reads 7:00 PM, so a click on a slot
        // list that has not loaded yet is avoided.
        waitFor { root.findViewById<RadioButton>(R.id.FIRST_SLOT).takeIf { it.isShown && it.text == "7:00 PM" } }!!.performClick()
        // The view that fillGuest returns is clicked; the booking result is then awaited on
        // upcomingReservationLayout.
        fillGuest(root, "Robin", "Hale", "robin.hale@example.com", "(702) 555-0142")!!.performClick()
        waitFor { root.findViewById<View>(R.id.upcomingReservationLayout).takeIf { it.isShown } }!!
        assertEquals("Your table at Harbor Grill is booked.", root.findViewById<TextView>(R.id.reservationBooked).text.toString())
        // The pattern MMM dd with Locale.US gives the three-letter English month and a zero-padded
        // day, so the 5th of a month becomes 05.
        val tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("MMM dd", Locale.US))
        assertEquals("Tomorrow, $tomorrow", root.findViewById<TextView>(R.id.reservationOtResDate).text.toString())
        StartApp.saveScreen(activity, "stay-instant-app-booked")
    }

}

/**
 * Opens the reserve screen for restaurant 9999, which has no data, and runs without loadConfig.
 */
@RunWith(StartApp.Host::class)
class StayInstantAppErrorTest {
    @Test
    fun unknownRestaurantShowsTheErrorAndOkOpensTheList() {
        val intent = InstantAppOpenTableReserveActivity.createIntent(RuntimeEnvironment.getApplication(), "9999", null, false, "LAS")
        val activity = Robolectric.buildActivity(InstantAppOpenTableReserveActivity::class.java, intent).setup().get()
        // The cast with as? turns any dialog other than an AlertDialog into null, so only the
        // error alert ends the wait.
        val dialog = waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }!!
        assertEquals(View.GONE, activity.findViewById<View>(R.id.toolbar).visibility)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val list = started(activity)
        assertEquals(ExploreFilteredListActivity::class.java.name, list?.component?.className)
        // The list that OK opens receives the unknown restaurant's id as its preference extra.
        assertEquals("9999", list!!.getStringExtra("EXPLORE_EXTRA_PREFERENCE_ID"))
        // The error path leaves no reserve fragment in the activity.
        assertNull(activity.supportFragmentManager.fragments.firstOrNull { it is RestaurantReserveFragment })
    }
}
