/*
 * Robolectric tests for the offer details and coupon list screens, one test per class, run by
 * StartApp.Host or by a DataHost subclass that edits the served JSON first. Most tests begin with
 * signedInWithOffers, which signs in and loads the guest's offers into the OfferRepository taken
 * from Koin. They then open OfferDetailsActivity through details and drive it by clicks and dialog
 * confirmations. Each outcome is checked on screen, in the local repository, and often through
 * remoteOffer, which fetches the offers afresh from the service.
 */
package com.velverel.playbytr.offers

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.pm.ProviderInfo
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.config.ConfigRepository
import com.velverel.playbytr.R
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.account.signInAs
import com.velverel.playbytr.network.IntegratedOffer
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.shell.CalendarProvider
import com.velverel.playbytr.shell.ShadowSyncManager
import com.velverel.playbytr.shell.messageDialog
import com.velverel.playbytr.waitFor
import kotlinx.coroutines.runBlocking
import offers.sync.OfferRepository
import offers.viewmodel.OffersViewModel2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import com.velverel.playbytr.allTexts
import com.velverel.playbytr.allViews
import com.velverel.playbytr.DataHost
import com.google.gson.JsonArray
import com.velverel.playbytr.offers.viewmodels.OffersViewModel
import app.util3.LocalDateRange
import java.time.LocalDate

// The offer details and coupon list screens (job 7's native half) on the backend stand-in's offers for
// alex.rivera (stubs/backend/AccountOffers.java). One test a class: each class runs in a fresh JVM.

private val repository get() = GlobalContext.get().get<OfferRepository>()
/**
 * A getter, so the URL is looked up in Koin's global context each time it is read; it only works
 * once the app's Koin graph has started, which the test runner's app start provides.
 */
private val offersUrl: String
    get() = GlobalContext.get().get<ConfigRepository>().let { config ->
        runBlocking { config.getUrl("offersUrl") }
        config.resolveUrl("offersUrl", "812345678")!!
    }

/** Signed in as alex.rivera, with the guest's offers loaded into the offer store. */
private fun signedInWithOffers() {
    signInAs("alex.rivera@example.com", "Sunrise-2026")
    // Fails here, at setup, if the refresh does not return OpResult.Successful, rather than later
    // as a missing offer.
    assertTrue(runBlocking { repository.refreshOffers(offersUrl) } is OpResult.Successful)
}

/**
 * Goes past the local store to the sync coordinator's fresh fetch, so tests can check what the
 * service itself recorded; it yields null when no offer has that id, which is how trashing is
 * checked, and throws if the fetch fails.
 */
private fun remoteOffer(offerId: String): IntegratedOffer? =
    runBlocking { GlobalContext.get().get<app.offers.service.SyncCoordinator>().fetchOffers(offersUrl) }
        .getSuccessData()!!.firstOrNull { it.offerId == offerId }

private fun details(offerId: String): OfferDetailsActivity {
    // fromDeepLink is false, so the screen is opened as from within the app.
    val intent = OfferDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), offerId, fromDeepLink = false)
    val activity = Robolectric.buildActivity(OfferDetailsActivity::class.java, intent).setup().get()
    // The title is filled in asynchronously once the offer loads, so the activity is only returned
    // after the title has text; assertNotNull fails the test if waitFor gives back null.
    assertNotNull(waitFor { activity.findViewById<TextView>(R.id.offerDetailTitle).text.takeIf { it.isNotEmpty() } })
    return activity
}

/**
 * Reads a TextView's current text as a String, for comparison with literals and resource strings.
 */
private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

/**
 * Only a dialog that is still showing counts, so a dismissed earlier alert is not returned.
 */
private fun latestAlert(): AlertDialog? = waitFor { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }

/** Presses the positive button of the app's message dialog shown now, and waits for it to close. */
private fun FragmentActivity.confirm() {
    // messageDialog waits for the first MessageDialogFragment in the fragment manager, which here
    // is the confirmation prompt.
    val dialog = messageDialog()!!
    // The button lives in the fragment's Dialog, not in the activity's view tree, so it is looked
    // up through dialog.dialog.
    dialog.dialog!!.findViewById<View>(R.id.positiveButton).performClick()
    // Waiting until the fragment is removed matters: a later messageDialog call would otherwise
    // find this confirmation again instead of the result dialog that follows it.
    waitFor { dialog.isAdded.takeIf { !it } }
}


/**
 * The Offers tab's chosen multi-coupon offer opens its coupon list (OffersActivity's own handler);
 * a coupon opens its details.
 */
@RunWith(StartApp.Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CouponListToDetailsTest {
    @Test
    fun aMultiCouponOfferListsItsCouponsAndACouponOpensItsDetails() {
        signedInWithOffers()
        val offers = Robolectric.buildActivity(OffersActivity::class.java).setup().get()
        val offer = runBlocking { repository.getOfferById("O200") }!!
        // Processing a multi-coupon offer navigates instead of showing details, and the wait below
        // catches that started activity.
        offers.getViewModel<OffersViewModel2>().processOffer(offer)
        // Only an intent aimed at CouponListActivity is accepted; any other started activity keeps
        // the wait going.
        val listIntent = waitFor { shadowOf(offers).nextStartedActivity?.takeIf { it.component?.className == CouponListActivity::class.java.name } }!!

        val list = Robolectric.buildActivity(CouponListActivity::class.java, listIntent).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.recyclerView)
        // A third child means at least three coupon rows have been bound and laid out before their
        // texts are read.
        assertNotNull(waitFor { recycler.getChildAt(2) })
        assertTrue("$40 at the Lakeside Grill" in list.window.decorView.allTexts())
        StartApp.saveScreen(list, "CouponListActivity")
        // The second row, index 1, is the coupon that the intent below must name as C202.
        recycler.getChildAt(1).performClick()

        // The list starts the details for a result, so the intent appears among activities started
        // for result rather than as nextStartedActivity.
        val detailsIntent = shadowOf(list).nextStartedActivityForResult.intent
        assertEquals("C202", detailsIntent.getStringExtra("EXTRA_COUPON_ID"))
        val details = Robolectric.buildActivity(OfferDetailsActivity::class.java, detailsIntent).setup().get()
        // The coupon's title loads asynchronously, so the test waits for that exact text instead
        // of reading it once.
        assertNotNull(waitFor { details.text(R.id.offerDetailTitle).takeIf { it == "$40 at the Lakeside Grill" } })
        assertEquals("Lakeside Lodge", details.text(R.id.offerDetailProperty))
        assertEquals("Accept", details.text(R.id.offerDetailMainCta))
        StartApp.saveScreen(details, "OfferDetailsActivity")
    }
}

/** Accept: confirmed, recorded at the offers service and here; the offer then cannot be trashed or accepted again. */
@RunWith(StartApp.Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OfferAcceptTest {
    @Test
    fun acceptingRecordsTheOfferAndAnEndedOfferIsRefused() {
        signedInWithOffers()
        val activity = details("O100")
        // Accepting asks first; confirm presses the positive button of that prompt and waits for
        // it to close.
        activity.findViewById<View>(R.id.offerDetailMainCta).performClick()
        activity.confirm()
        // After the prompt closes, a second message dialog reports the outcome; its title argument
        // tells success apart.
        val told = waitFor { activity.messageDialog()?.arguments?.getString("argTitle")?.takeIf { it == "Offer accepted" } }
        assertNotNull(told)
        StartApp.saveScreen(activity, "OfferDetailsActivity-accepted")
        // After acceptance the main button reads Accepted and is disabled, and the trash control
        // is hidden, so the offer can be neither accepted again nor trashed.
        assertEquals("Accepted", activity.text(R.id.offerDetailMainCta))
        assertFalse(activity.findViewById<View>(R.id.offerDetailMainCta).isEnabled)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.offerDetailTrashLayout).visibility)
        // Checks both sides: the local flag here and the service's record on the next line.
        assertTrue(runBlocking { repository.getOfferById("O100") }!!.isAccepted)
        assertEquals(true, remoteOffer("O100")?.accepted)

        // The free-night offer ended yesterday: the service refuses it and the screen says so.
        val ended = details("O500")
        ended.findViewById<View>(R.id.offerDetailMainCta).performClick()
        ended.confirm()
        // The refusal is shown as the error text in the result dialog's first message argument.
        assertEquals(ended.getString(R.string.offer_accept_error_alert_primary_text), ended.messageDialog()?.arguments?.getString("argMessage1"))
        // A refused accept leaves the local offer unaccepted.
        assertFalse(runBlocking { repository.getOfferById("O500") }!!.isAccepted)
    }
}

/** Trash: confirmed, the offer leaves the guest's offers at the service and here, and the screen closes. */
@RunWith(StartApp.Host::class)
class OfferTrashTest {
    @Test
    fun trashingRemovesTheOfferAndClosesTheScreen() {
        signedInWithOffers()
        val activity = details("O400")
        // O400's main button shows the visit-the-property text instead of an accept action.
        assertEquals(activity.getString(R.string.visit_property_for_details), activity.text(R.id.offerDetailMainCta))
        activity.findViewById<View>(R.id.offerDetailTrashLayout).performClick()
        activity.confirm()
        // Trashing closes the screen; the wait ends once the activity is finishing.
        assertNotNull(waitFor { activity.isFinishing.takeIf { it } })
        // The offer is gone from the local store and, on the next line, from the service's fetch
        // too.
        assertNull(runBlocking { repository.getOfferById("O400") })
        assertNull(remoteOffer("O400"))
    }
}

/** Save: the mark follows the stored flag; unsaving sends the guest's preference and drops the offer's coupons. */
@RunWith(StartApp.Host::class)
class OfferSaveTest {
    @Test
    fun unsavingSyncsThePreferenceAndSavingMarksTheOffer() {
        signedInWithOffers()
        val activity = details("O200")
        val favorite = activity.findViewById<View>(R.id.offerDetailFavorite)
        // O200 starts out saved, so the mark is expected selected once the offer has loaded.
        assertNotNull(waitFor { favorite.isSelected.takeIf { it } })
        // The click goes to the surrounding layout, not the mark itself.
        activity.findViewById<View>(R.id.offerDetailFavoriteLayout).performClick()
        assertNotNull(waitFor { (!favorite.isSelected).takeIf { it } })
        assertFalse(runBlocking { repository.getOfferById("O200") }!!.isSaved)
        // Unsaving also drops the offer's coupons from the store; null and an empty list both
        // pass.
        assertTrue(runBlocking { repository.getCouponsByOfferId("O200") }.isNullOrEmpty())
        // The service records the guest's preference for this offer as "F" after unsaving.
        assertEquals("F", remoteOffer("O200")?.pref)

        // Saving again selects the mark and sets the stored flag; the service preference is not
        // checked on this side.
        activity.findViewById<View>(R.id.offerDetailFavoriteLayout).performClick()
        assertNotNull(waitFor { favorite.isSelected.takeIf { it } })
        assertTrue(runBlocking { repository.getOfferById("O200") }!!.isSaved)
    }
}

/** Add to calendar: with both permissions, the offer's dates go into the device calendar. */
@RunWith(StartApp.Host::class)
@Config(shadows = [ShadowSyncManager::class])
class OfferCalendarTest {
    @Test
    fun addToCalendarAddsTheOffersDays() {
        // Registering the fake provider under the calendar authority routes the app's calendar
        // queries and inserts to it.
        val calendar = Robolectric.buildContentProvider(CalendarProvider::class.java)
            .create(ProviderInfo().apply { authority = CalendarContract.AUTHORITY }).get()
        // Without both permissions the calendar path cannot be reached, so they are granted before
        // the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        signedInWithOffers()
        val activity = details("O100")
        activity.findViewById<View>(R.id.leftButton).performClick()
        val told = activity.messageDialog()
        assertEquals(activity.getString(R.string.add_event_to_calendar_success), told?.arguments?.getString("argMessage1"))
        // single also proves exactly one event row was inserted.
        val row = calendar.events.single()
        assertEquals("Two nights at half price", row.getAsString(CalendarContract.Events.TITLE))
        // The offer's dates go in as an all-day event, stored as 1.
        assertEquals(1, row.getAsInteger(CalendarContract.Events.ALL_DAY))
    }
}

/** A Salesforce offer's incentives: one at a single property books there at once, one at two asks where. */
@RunWith(StartApp.Host::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OfferIncentivesTest {
    @Test
    fun incentivesListAndEachBooksAtTheChosenProperty() {
        signedInWithOffers()
        val activity = details("O300")
        val recycler = activity.findViewById<RecyclerView>(R.id.sfIncentivesRecyclerView)
        // The adapter holds three items, yet only two incentiveCta views are found below, so one
        // item carries no such button.
        assertNotNull(waitFor { recycler.adapter!!.itemCount.takeIf { it == 3 } })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.sfOfferViewsGroup).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.offerDetailMainCtaViewsGroup).visibility)
        // An explicit 720-wide measure, up to 2000 tall, and a layout make the RecyclerView create
        // and bind its rows, since allViews only finds rows that exist as child views.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        recycler.layout(0, 0, 720, recycler.measuredHeight)
        StartApp.saveScreen(activity, "OfferDetailsActivity-incentives")
        val ctas = recycler.allViews().filter { it.id == R.id.incentiveCta }
        assertEquals(2, ctas.size)

        ctas[0].performClick()
        // An incentive at a single property starts a booking link at once, with no picker in
        // between.
        val spa = waitFor { shadowOf(activity).nextStartedActivity?.takeIf { it.data != null } }!!
        assertTrue(spa.toString(), spa.dataString!!.contains("propcode=LVX&redemptionId=RD301"))

        ctas[1].performClick()
        // An incentive at two properties first shows an alert listing them; item 1 is the second
        // row.
        val pick = latestAlert()!!
        shadowOf(pick).clickOnItem(1)
        val golf = waitFor { shadowOf(activity).nextStartedActivity?.takeIf { it.data != null } }!!
        assertTrue(golf.toString(), golf.dataString!!.contains("propcode=RLX&redemptionId=RD302"))
    }
}

/** The golf incentive also names a property that the app's property list lacks (no name to show). */
class UnlistedIncentivePropertyHost(testClass: Class<*>) : DataHost(testClass, { data ->
    val golf = data.getAsJsonObject("account").getAsJsonArray("offers").map { it.asJsonObject }.single { it["offerId"].asString == "O300" }
        .getAsJsonObject("sfInfo").getAsJsonArray("incentives").map { it.asJsonObject }.single { it["id"].asString == "I302" }
    /**
     * Replaces the golf incentive's property list with three codes, with HBR first and lacking a
     * name in the app's property list.
     */
    golf.add("propertyList", JsonArray().apply { listOf("HBR", "LVX", "RLX").forEach(::add) })
})

/** The picker lists only the named properties, and the chosen row books at that property. */
@RunWith(UnlistedIncentivePropertyHost::class)
class OfferIncentiveUnlistedPropertyTest {
    @Test
    fun thePickedRowBooksAtItsOwnProperty() {
        signedInWithOffers()
        val activity = details("O300")
        val recycler = activity.findViewById<RecyclerView>(R.id.sfIncentivesRecyclerView)
        assertNotNull(waitFor { recycler.adapter!!.itemCount.takeIf { it == 3 } })
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        recycler.layout(0, 0, 720, recycler.measuredHeight)
        recycler.allViews().filter { it.id == R.id.incentiveCta }[1].performClick()
        val pick = latestAlert()!!
        // If HBR were listed, row 1 would be LVX; with it left out the rows are LVX and RLX, so
        // row 1 books at RLX as asserted below.
        shadowOf(pick).clickOnItem(1)
        val golf = waitFor { shadowOf(activity).nextStartedActivity?.takeIf { it.data != null } }!!
        assertTrue(golf.toString(), golf.dataString!!.contains("propcode=RLX&redemptionId=RD302"))
    }
}

/** The dining offer O200 has an end date but no start date. */
class OfferWithoutStartHost(testClass: Class<*>) : DataHost(testClass, { data ->
    data.getAsJsonObject("account").getAsJsonArray("offers").map { it.asJsonObject }.single { it["offerId"].asString == "O200" }.remove("startDate")
})

/** The Offers tab's date filter keeps an offer with an end date and no start date for days before its end. */
@RunWith(OfferWithoutStartHost::class)
class OffersDateFilterTest {
    @Test
    fun anOfferWithOnlyAnEndDateIsKeptForDaysBeforeItsEnd() {
        signedInWithOffers()
        val viewModel = Robolectric.buildActivity(OffersActivity::class.java).setup().get().getViewModel<OffersViewModel>()
        val seen = mutableListOf<List<String>>()
        // Records the offer ids of every emitted filter state; the observer stays attached for the
        // rest of the test.
        viewModel.getFilteredOffersState().observeForever { state -> seen += state.offers.orEmpty().map { it.offerId } }
        // Waits for a state holding both O200 and O500 before the filter changes, so the later
        // absence of O500 is a real change.
        assertNotNull(waitFor { seen.lastOrNull()?.takeIf { "O200" in it && "O500" in it } })
        val today = LocalDate.now()
        // The chosen range runs from today to three days on, for example a four-day span when both
        // ends count.
        viewModel.setDateRangeSelection(LocalDateRange(today, today.plusDays(3)))
        // The free night ended yesterday, so the chosen days leave it out.
        val chosen = waitFor { seen.lastOrNull()?.takeIf { "O500" !in it } }
        // O200, with its start date removed, still passes a range that lies before its end.
        assertTrue(chosen.toString(), "O200" in chosen!!)
    }
}
