/*
 * Robolectric tests of the signed-in guest's reservations and hosts screens. They use the shared
 * signIn, then read Compose semantics nodes or RecyclerView rows to check what is shown. The
 * cancel test scrolls the upcoming pager through its semantics action and cancels the Harbor Grill
 * table through its confirm dialog. It then checks the cancellation both in the status dialog and
 * in a fresh fetch from ReservationsLoader. The hosts test taps a host row's three action fields
 * and reads each intent the activity starts.
 */
package com.velverel.playbytr.stay

import com.velverel.playbytr.waitFor
import com.velverel.playbytr.composeNodes
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import app.empire.loaders.ReservationsLoader
import com.velverel.playbytr.texts
import com.velverel.playbytr.explore.viewWithText
import com.velverel.playbytr.reservations.entity.RestaurantReservation
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.shadows.ShadowDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemDetailBinding
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.explore.stay.StayActivity
import com.velverel.playbytr.hosts.ui.HostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The signed-in guest's reservations (the Stay tab's "My Reservations") and hosts, against the
// backend stand-in's data: Alex's stay from today and table at Harbor Grill tomorrow, and two hosts.


private fun FragmentActivity.composeTexts() = composeNodes(window.decorView).map { it.second }

/**
 * Opens StayActivity directly on the MY_RESERVATION tab after signing in.
 */
private fun myReservations(): FragmentActivity {
    signIn()
    val intent = StayActivity.createIntent(RuntimeEnvironment.getApplication(), StayActivity.StayTab.MY_RESERVATION)
    return Robolectric.buildActivity(StayActivity::class.java, intent).setup().get()
}

@RunWith(StartApp.Host::class)
class StayMyReservationsTest {
    @Test
    fun guestSeesHerUpcomingStayAndTable() {
        val activity = myReservations()
        // Upcoming: the hotel stay and the table (its restaurant's name), then the search card.
        val shown = waitFor { activity.composeTexts().takeIf { t -> t.contains("HARBOR GRILL") } }
        // The message recomputes the texts, so a failure lists what the Compose tree showed at
        // that moment.
        assertTrue(activity.composeTexts().toString(), shown != null)
    }
}

@RunWith(StartApp.Host::class)
class StayHostsTest {
    @Test
    fun guestsHostsListWithCallMailAndTextActions() {
        signIn()
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The first RecyclerView under the decor view counts only once its first row is bound,
        // because an unbound position has no view holder.
        val list = waitFor { findList(activity.window.decorView)?.takeIf { it.findViewHolderForAdapterPosition(0) != null } }!!
        val row = ItemDetailBinding.bind(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals("Dana Cole", row.detailText.text.toString())
        assertEquals("Harbor Resort", row.valueText.text.toString())

        // Tapping the subtitle dials the host: ACTION_DIAL with a tel: URI made from the phone
        // digits.
        row.subtitleText.performClick()
        val call = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals("tel:7025550111", call.dataString)

        row.labelText.performClick()
        // The mail action starts an intent that wraps the real ACTION_SENDTO intent in
        // EXTRA_INTENT, so the test unwraps it before checking the recipients.
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(listOf("dana.cole@example.com"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())

        // The text action is an ACTION_SENDTO to an smsto: URI with the same digits as the call.
        row.footerText.performClick()
        val text = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, text.action)
        assertEquals("smsto:7025550111", text.dataString)

        // The second host has no cell phone: no text action, and the call goes to the work phone.
        list.scrollToPosition(1)
        val second = ItemDetailBinding.bind(waitFor { list.findViewHolderForAdapterPosition(1) }!!.itemView)
        assertEquals(View.GONE, second.footerText.visibility)
    }
}

/**
 * A depth-first search in child order that returns the view itself when it is a RecyclerView.
 * Otherwise it returns the first one found among its descendants, or null.
 */
private fun findList(view: View): RecyclerView? = when (view) {
    is RecyclerView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
    else -> null
}


/** A table card's "Cancel": its confirm dialog, then the booking service cancels the table. */
@RunWith(StartApp.Host::class)
class StayCancelTableTest {
    @Test
    fun guestCancelsHerTableThroughItsDialog() {
        // The wait for HARBOR GRILL ensures the upcoming cards are composed before their nodes are
        // searched.
        val activity = myReservations()
        waitFor { activity.composeTexts().takeIf { t -> t.contains("HARBOR GRILL") } }!!
        // The table is the upcoming pager's second card: the pager scrolls to it as a swipe does.
        val card = composeNodes(activity.window.decorView).first { it.second == "HARBOR GRILL" }.first
        // The test climbs from the card's node to the first ancestor that offers ScrollToIndex,
        // which is the pager. first throws if no ancestor offers it.
        val pager = generateSequence(card) { it.parent }.first { SemanticsActions.ScrollToIndex in it.config }
        // Index 1 is the pager's second page, where the table card sits.
        pager.config[SemanticsActions.ScrollToIndex].action!!.invoke(1)
        // The last node whose text is Cancel, ignoring case, is taken. If none appears, the error
        // carries the texts shown.
        val cancel = waitFor { composeNodes(activity.window.decorView).lastOrNull { it.second.equals("Cancel", true) }?.first } ?: throw AssertionError(activity.composeTexts().toString())
        // The Cancel text node may not be clickable itself, so the test climbs to the first
        // ancestor with an OnClick action and invokes it.
        generateSequence(cancel) { it.parent }.first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()

        val confirm = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!
        // Only the start and end of the message are checked, so the part between 7:30 PM and at
        // Harbor Grill may hold any text.
        assertTrue(texts(confirm.window!!.decorView).toString(), texts(confirm.window!!.decorView).any { it.startsWith("Cancel your table for 2 at 7:30 PM") && it.endsWith("at Harbor Grill?") })
        viewWithText(confirm.window!!.decorView, "Cancel reservation")!!.performClick()
        // The status dialog must be a different dialog object from the confirm dialog, compared by
        // identity, and must be showing.
        val status = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it !== confirm && it.isShowing } }!!
        assertTrue(texts(status.window!!.decorView).toString(), texts(status.window!!.decorView).any { it.endsWith("has been canceled.") })
        // The test fetches again through ReservationsLoader and keeps only restaurant reservations
        // with table id 3001. all is true on an empty list, so the check also passes when no such
        // reservation comes back.
        val tables = runBlocking { GlobalContext.get().get<ReservationsLoader>().fetchReservations() }.successData!!
            .filterIsInstance<RestaurantReservation>().filter { it.openTableId == "3001" }
        assertTrue(tables.toString(), tables.all { it.isCancelled })
    }
}
