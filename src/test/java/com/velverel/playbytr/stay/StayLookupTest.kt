/*
 * Robolectric tests of the reservation lookup form on ReservationSearchActivity. Each test signs a
 * guest in and builds the activity (lookup). fillForm finds the form fragment through the nav host
 * and fills both text fields. It then picks the first entry of two list pickers in order and taps
 * today in the check-in calendar. The tests then check which result appears after submit: the
 * not-found panel, no submit button, or the found fragment. signIn is internal because the
 * reservations tests reuse it.
 */
package com.velverel.playbytr.stay

import com.velverel.playbytr.waitFor
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.databinding.ReservationFormBaseBinding
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.reservations.ui.CheckInCalendarDialogFragment
import com.velverel.playbytr.reservations.ui.ReservationSearchActivity
import com.velverel.playbytr.reservations.ui.ReservationSearchFragment
import java.time.Duration
import java.time.LocalDate
import app.auth.cache.UserRepository
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// Stay's reservation lookup, through ReservationSearchActivity, its nav graph and the backend stand-in.

private fun FragmentActivity.navFragment(): Fragment? =
    (supportFragmentManager.fragments.firstOrNull() as? NavHostFragment)?.childFragmentManager?.primaryNavigationFragment

/** Picks the first row of the picker dialog that [field]'s tap opens. */
private fun pickFirst(field: View) {
    // Tapping the field opens the picker. The options ListView must already be laid out, because
    // the tap targets its first child.
    field.performClick()
    val list = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<ListView>(app.resources2.ViewIds.optionsList) }!!
    list.performItemClick(list.getChildAt(0), 0, 0)
}

/** Fills the lookup form: confirmation number, last name, today's check-in, the first market and hotel. */
private fun fillForm(activity: FragmentActivity, confirmation: String, lastName: String): ReservationFormBaseBinding {
    // The form is the nav host's primary navigation fragment. navFragment gives null while the
    // first fragment is not a NavHostFragment, so the wait retries.
    val form = waitFor { activity.navFragment() as? ReservationSearchFragment }!!
    // getBinding returns the binding only after the fragment's view exists and was inflated
    // through data binding. Until then it returns null.
    val binding = waitFor { form.view?.let { androidx.databinding.DataBindingUtil.getBinding<ReservationFormBaseBinding>(it) } }!!
    binding.inputField.setText(confirmation)
    binding.secondInputField.setText(lastName)
    // The first picker is opened only after the fragment is resumed. The value the wait returns is
    // not used.
    waitFor { binding.secondValueView.takeIf { form.isResumed } }
    pickFirst(binding.secondValueView)
    // The second picker's field gets its click listener only after the first pick, so the code
    // waits for the listener before tapping.
    waitFor { binding.footerValueView.takeIf { it.hasOnClickListeners() } }
    pickFirst(binding.footerValueView)
    binding.subtitleView.performClick()
    // The calendar dialog fragment is looked for first among the form's child fragments. Only if
    // that wait yields null is it looked for among the child fragments of every top-level
    // fragment.
    val dialog = waitFor { form.childFragmentManager.fragments.filterIsInstance<CheckInCalendarDialogFragment>().firstOrNull()?.dialog }
        ?: waitFor { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<CheckInCalendarDialogFragment>().firstOrNull()?.dialog }!!
    // The day number is compared without padding: on the 7th the cell text must be exactly 7.
    val today = LocalDate.now().dayOfMonth.toString()
    // A depth-first search for a TextView showing today's number that is both shown and has a
    // visible rectangle. A matching number that is hidden or off screen is skipped.
    fun day(v: View): View? = if (v is TextView && v.text.toString() == today && v.isShown && v.getGlobalVisibleRect(android.graphics.Rect())) v
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { day(g.getChildAt(it)) } }
    val cell = waitFor { day(dialog.window!!.decorView) }!!
    var clickable: View = cell
    // Unlike click in the instant-app tests, the climb stops at the topmost View instead of
    // casting past it, so no exception is thrown. The top view is clicked even if it has no
    // listener.
    while (!clickable.hasOnClickListeners() && clickable.parent is View) clickable = clickable.parent as View
    clickable.performClick()
    return binding
}

/** Signs the guest with reservations in, as the sign-in screen does, and loads the profile. */
internal fun signIn() = runBlocking {
    // The config is refreshed with force before sign-in. Sign-in and the profile load for account
    // 1 must both return OpResult.Successful, or the calling test fails here.
    val koin = GlobalContext.get()
    koin.get<app.config.ConfigRepository>().refreshConfig(true)
    assertTrue(koin.get<AuthRepository>().loginWithUserNameAndPassword("alex.rivera@example.com", "Sunrise-2026") is OpResult.Successful)
    assertTrue(koin.get<UserRepository>().getProfile(1, forceApiCall = true) is OpResult.Successful)
}

/**
 * The guest is signed in before the activity is built, so the lookup screen starts with a
 * signed-in user.
 */
private fun lookup(): FragmentActivity {
    signIn()
    return Robolectric.buildActivity(ReservationSearchActivity::class.java).setup().get()
}

@RunWith(StartApp.Host::class)
class StayLookupNotFoundTest {
    @Test
    fun unknownReservationShowsNotFoundPanel() {
        // Confirmation H999 matches no stay, so submit shows footerLayout and navigation stays on
        // the search fragment.
        val activity = lookup()
        val binding = fillForm(activity, "H999", "Rivera")
        waitFor { binding.submitButton.takeIf { it.isShown } }!!.performClick()
        assertTrue(waitFor { binding.footerLayout.takeIf { it.isShown } } != null)
        assertTrue(activity.navFragment() is ReservationSearchFragment)
    }
}

@RunWith(StartApp.Host::class)
class StayLookupValidationTest {
    @Test
    fun emptyFieldKeepsSearchHidden() {
        val activity = lookup()
        val binding = fillForm(activity, "", "Rivera")
        // The submit button's absence cannot be awaited, so the main looper is idled ten times for
        // 100 ms, one second of simulated time, before checking that it is still hidden.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertTrue(!binding.submitButton.isShown)
    }
}

@RunWith(StartApp.Host::class)
class StayLookupFoundTest {
    @Test
    fun matchingStayOpensTheFoundScreen() {
        val activity = lookup()
        // Confirmation H501 with last name Rivera matches a stay, so submit navigates to
        // ReservationFoundFragment.
        val binding = fillForm(activity, "H501", "Rivera")
        waitFor { binding.submitButton.takeIf { it.isShown } }!!.performClick()
        val found = waitFor { activity.navFragment() as? com.velverel.playbytr.reservations.ui.ReservationFoundFragment }
        assertTrue(found != null)
    }
}
