package com.velverel.playbytr.stay

import com.velverel.playbytr.waitFor
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import org.robolectric.RuntimeEnvironment
import app.attractions.cache.AttractionsCache
import app.config.ConfigRepository
import app.empire.loaders.MarketDataRepository
import app.empire.loaders.ReservationsLoader
import app.reservation.DateSelectionViewModel
import com.velverel.playbytr.R
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.opentable.ui.OpenTableDatePickerDialog
import com.velverel.playbytr.opentable.ui.OpenTableModifyActivity
import com.velverel.playbytr.opentable.ui.OpenTableReserveActivity
import com.velverel.playbytr.opentable.ui.RestaurantReserveFragment
import com.velverel.playbytr.reservations.entity.RestaurantReservation
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// Restaurant booking through OpenTableReserveActivity and OpenTableModifyActivity against the backend
// stand-in's booking service (Harbor Grill: open 17:00-22:00, two tables a time).

/** The market's restaurants, loaded as Do & See and the map load them before a table is booked. */
internal fun loadRestaurants() = runBlocking {
    val koin = GlobalContext.get()
    koin.get<ConfigRepository>().refreshConfig(true)
    koin.get<AttractionsCache>().loadRestaurants(koin.get<MarketDataRepository>().loadAllMarkets().first { it.marketCode == "LAS" })
}

private fun FragmentActivity.fragment(): Fragment? = supportFragmentManager.fragments.firstOrNull { it.view != null }

/** Picks tomorrow in the date dialog and 19:00 in the time dialog, so that the slots asked for are open. */
internal fun pickTomorrowEvening(fragment: Fragment, root: View) {
    root.findViewById<View>(R.id.dateLayout).performClick()
    val dates = waitFor { fragment.parentFragmentManager.fragments.filterIsInstance<OpenTableDatePickerDialog>().firstOrNull()?.view }!!
    ViewModelProvider(fragment)[DateSelectionViewModel::class.java].setSelectedDate(LocalDate.now().plusDays(1))
    shadowOf(Looper.getMainLooper()).idle() // the date is posted; let it land before the dialog confirms it
    dates.findViewById<View>(app.resources2.ViewIds.calendar_confirm).performClick()
    root.findViewById<View>(R.id.timeLayout).performClick()
    val times = waitFor { ShadowDialog.getLatestDialog() as? TimePickerDialog }!!
    times.updateTime(19, 0)
    times.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
}

/** Opens restaurant [rid]'s reserve screen and returns its fragment once shown. */
internal fun openReserveScreen(rid: String): RestaurantReserveFragment {
    val intent = OpenTableReserveActivity.createIntent(RuntimeEnvironment.getApplication(), rid, false)
    val activity = Robolectric.buildActivity(OpenTableReserveActivity::class.java, intent).setup().get()
    return waitFor { activity.fragment() as? RestaurantReserveFragment }!!
}

/** Types the guest's details into the reserve form; returns the Book button once they enable it. */
internal fun fillGuest(root: View, firstName: String, lastName: String, email: String, phone: String): View? {
    root.findViewById<EditText>(R.id.opentableEditFirstName).setText(firstName)
    root.findViewById<EditText>(R.id.opentableEditLastName).setText(lastName)
    root.findViewById<EditText>(R.id.opentableEditEmail).setText(email)
    root.findViewById<EditText>(R.id.opentableEditPhone).setText(phone)
    return waitFor { root.findViewById<View>(R.id.bookButton).takeIf { it.isEnabled } }
}

@RunWith(StartApp.Host::class)
class StayRestaurantBookingTest {
    @Test
    fun guestHoldsASlotAndBooksTheTable() {
        loadRestaurants()
        val fragment = openReserveScreen("3001")
        val root = fragment.requireView()
        assertEquals("HARBOR GRILL", root.findViewById<TextView>(R.id.restaurantName).text.toString())
        pickTomorrowEvening(fragment, root)

        // The first offered slot (19:00 the day after) is held; then the guest's fields unlock the booking.
        val slot = waitFor { root.findViewById<RadioButton>(R.id.FIRST_SLOT).takeIf { it.isShown && it.text == "7:00 PM" } }!!
        slot.performClick()
        val book = fillGuest(root, "jordan", "Park", "jordan.park@example.com", "(702) 555-0188")!!
        book.performClick()

        waitFor { root.findViewById<View>(R.id.upcomingReservationLayout).takeIf { it.isShown } }!!
        assertEquals("THANK YOU, JORDAN!", root.findViewById<TextView>(R.id.thanksName).text.toString())
        assertEquals("Your table at Harbor Grill is booked.", root.findViewById<TextView>(R.id.reservationBooked).text.toString())
        assertEquals("2 guests", root.findViewById<TextView>(R.id.reservationOtResParty).text.toString())
    }
}

@RunWith(StartApp.Host::class)
class StayRestaurantCardSlotTest {
    /** Garden Noodle Bar holds its tables from 19:15 on only with a card: a slot before then asks for none. */
    @Test
    fun onlyASlotThatNeedsACardAsksForOne() {
        loadRestaurants()
        val fragment = openReserveScreen("3002")
        val root = fragment.requireView()
        pickTomorrowEvening(fragment, root)
        val card = root.findViewById<View>(R.id.creditCardLayout)
        waitFor { root.findViewById<RadioButton>(R.id.THIRD_SLOT).takeIf { it.isShown && it.text == "7:15 PM" } }!!.performClick()
        waitFor { card.takeIf { it.isShown } }!!
        // The 18:45 table held instead: no card form, and the guest's fields alone unlock the booking.
        root.findViewById<RadioButton>(R.id.FIRST_SLOT).performClick()
        assertNotNull(waitFor { card.takeIf { !it.isShown } })
        assertNotNull(fillGuest(root, "Jordan", "Park", "jordan.park@example.com", "(702) 555-0188"))
    }
}

@RunWith(StartApp.Host::class)
class StayDateDialogRotationTest {
    /** A rotation while the date dialog shows: the activity and the dialog are rebuilt. */
    @Test
    fun dateDialogComesBackAfterARotation() {
        loadRestaurants()
        val intent = OpenTableReserveActivity.createIntent(RuntimeEnvironment.getApplication(), "3001", false)
        val controller = Robolectric.buildActivity(OpenTableReserveActivity::class.java, intent).setup()
        val fragment = waitFor { controller.get().fragment() as? RestaurantReserveFragment }!!
        fragment.requireView().findViewById<View>(R.id.dateLayout).performClick()
        waitFor { fragment.parentFragmentManager.fragments.filterIsInstance<OpenTableDatePickerDialog>().firstOrNull()?.view }!!
        controller.recreate()
        waitFor { controller.get().supportFragmentManager.fragments.filterIsInstance<OpenTableDatePickerDialog>().firstOrNull()?.view }!!
    }
}

@RunWith(StartApp.Host::class)
class StayModifyBookingTest {
    @Test
    fun guestMovesABookingToAnotherSlot() {
        signIn()
        val booking = runBlocking { GlobalContext.get().get<ReservationsLoader>().fetchReservations() }
            .successData!!.filterIsInstance<RestaurantReservation>().first { it.openTableId == "3001" }
        val intent = OpenTableModifyActivity.createIntent(RuntimeEnvironment.getApplication(), booking)
        val activity = Robolectric.buildActivity(OpenTableModifyActivity::class.java, intent).setup().get()
        val root = waitFor { activity.fragment()?.view }!!
        assertEquals("HARBOR GRILL", root.findViewById<TextView>(app.resources2.ViewIds.venueName).text.toString())

        // Four guests instead of two, at the booked time (19:30 the day after), held again and saved.
        root.findViewById<android.widget.Spinner>(app.resources2.ViewIds.partySizeSpinner).setSelection(3, false)
        val slot = waitFor { root.findViewById<RadioButton>(app.resources2.ViewIds.firstSlot).takeIf { it.isShown && it.text == "7:30 PM" } }!!
        slot.performClick()
        val save = waitFor { root.findViewById<View>(app.resources2.ViewIds.continueButton).takeIf { it.isEnabled } }!!
        save.performClick()
        waitFor { root.findViewById<View>(app.resources2.ViewIds.confirmationPanel).takeIf { it.isShown } }!!

        // The guest's list now holds the booking for four.
        val moved = runBlocking { GlobalContext.get().get<ReservationsLoader>().fetchReservations() }
            .successData!!.filterIsInstance<RestaurantReservation>().first { it.id == booking.id }
        assertEquals(4, moved.partySize)
        assertEquals(booking.reservationDateTime, moved.reservationDateTime)
    }
}
