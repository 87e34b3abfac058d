package com.velverel.playbytr.account

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import app.auth.cache.ProfileCache
import app.auth.cache.ProfileSection
import com.velverel.playbytr.R
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.account.ui.AccountActivity
import com.velverel.playbytr.account.ui.AccountInfoFragment
import com.velverel.playbytr.account.ui.AllPartnersFragment
import com.velverel.playbytr.rewardscard.RewardsCardActivity
import com.velverel.playbytr.waitFor
import java.time.LocalDate
import java.time.YearMonth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import com.velverel.playbytr.allTexts
import com.velverel.playbytr.allViews

// The account screens (AccountActivity): the rewards dashboard and the screens its cards open
// through the activity's own navigation graph, for the signed-in guest, against the backend stand-in.
// A tall screen, so that the dashboard lays out all its cards.
@Config(qualifiers = "w400dp-h1000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(StartApp.Host::class)
class AccountScreensTest {
    // One test for the screens: the app (its Koin context) starts once a test class.
    @Test
    fun dashboardAndTheScreensItsCardsOpen() {
        signInAs("alex.rivera@example.com", "Sunrise-2026")
        val activity = start<AccountActivity>()

        // The dashboard: the signed-in guest's loyalty card from the backend's profile.
        assertNotNull(shown(activity, "Account 812345678 · 48,250 reward credits · 6,200 tier credits"))
        assertEquals("My Rewards", activity.findViewById<TextView>(R.id.titleText).text.toString())
        StartApp.saveScreen(activity, "account-1-dashboard")

        // Partners: the backend's partners list.
        tapCard(activity, "Our Partners", "Open")
        assertNotNull(shown(activity, "Earn credits on every rental."))
        assertNotNull(activity.navFragment() as? AllPartnersFragment)
        StartApp.saveScreen(activity, "account-2-partners")
        back(activity)

        // Benefits (the loyalty card's button): the programme's tiers from the lowest, those up to the guest's unlocked.
        tapCard(activity, "Alex · Platinum", "Benefits")
        val tiers = waitFor { activity.window.decorView.allTexts().filter { " · " in it }.takeIf { it.size > 1 } }
        assertEquals(listOf("Gold · Unlocked", "Platinum · Unlocked", "Diamond · Locked"), tiers?.take(3))
        StartApp.saveScreen(activity, "account-3-benefits")
        back(activity)

        // Redeem: the backend's ways to redeem, each with its action.
        tapCard(activity, "Alex · Platinum", "Redeem")
        assertNotNull(shown(activity, "Use credits at our restaurants."))
        assertNotNull(shown(activity, "See restaurants"))
        StartApp.saveScreen(activity, "account-4-redeem")
        back(activity)

        // Earn: the backend's ways to earn, a row a category under its section, with the programme's note.
        tapCard(activity, "Alex · Platinum", "Earn")
        assertNotNull(shown(activity, "Stay · Hotel stays"))
        StartApp.saveScreen(activity, "account-5-earn")
        back(activity)

        // Reward credits history: this month's credits of the guest at the backend (its dining credits of
        // five days ago, when that is still this month; else none, which the screen says).
        tapCard(activity, "Reward credits history", "Open")
        if (YearMonth.from(LocalDate.now().minusDays(5)) == YearMonth.now()) {
            assertNotNull(shown(activity, "350 · Dining"))
        } else {
            assertNotNull(waitFor { ShadowDialog.getShownDialogs().lastOrNull()?.window?.decorView?.allTexts()
                ?.takeIf { "No reward credits were earned or redeemed this month." in it } })
        }
        StartApp.saveScreen(activity, "account-6-credits-history")
        back(activity)

        // The rewards card: its card opens the guest's card screen (the plain one, as the config leaves the barcode off).
        tapCard(activity, "Rewards card", "Show card")
        assertEquals(RewardsCardActivity::class.java.name,
            waitFor { shadowOf(activity.application).nextStartedActivity?.component?.className })
    }

    private fun back(activity: Activity) {
        activity.findViewById<View>(R.id.navigateButton).performClick()
        assertNotNull(shown(activity, "My Rewards"))
    }

    private fun Activity.navFragment() = (this as AccountActivity).supportFragmentManager
        .findFragmentById(R.id.nav_account_fragment)!!.childFragmentManager.primaryNavigationFragment

    private fun shown(activity: Activity, text: String) =
        waitFor { text.takeIf { it in activity.window.decorView.allTexts() } }

    /** Taps the button [label] of the dashboard card titled [title]. */
    private fun tapCard(activity: Activity, title: String, label: String) {
        val card = waitFor {
            activity.window.decorView.allViews().firstOrNull { it.id == R.id.cardTitle && (it as TextView).text == title }
        }!!.parent as ViewGroup
        card.allViews().filterIsInstance<Button>().first { it.text == label }.performClick()
    }
}

// The account info screen (AccountInfoFragment), in a class of its own as the app's Koin context starts
// once a class. Nothing built opens it (only the left-out account/ui/AccountFragment did), so it is shown
// in AccountActivity: the guest edits the home address with its pickers and the mobile number.
@Config(qualifiers = "w400dp-h1000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(StartApp.Host::class)
class AccountInfoScreenTest {
    @Test
    fun profileEditIsSavedAtTheBackend() {
        signInAs("alex.rivera@example.com", "Sunrise-2026")
        val activity = start<AccountActivity>()
        var view = open(activity)
        // The guest's mobile number from the backend's profile.
        assertNotNull(waitFor { "5550100".takeIf { it == view.text(R.id.mobileNumberText) } })
        // The profile just read is kept fresh in the cache for later reads.
        assertTrue(GlobalContext.get().get<ProfileCache>().isValid(ProfileSection.ProfileBasic))
        view.findViewById<TextView>(R.id.primaryStreetText).text = "12 Lake Road"
        view.findViewById<TextView>(R.id.primaryCityText).text = "Reno"
        view.findViewById<TextView>(R.id.primaryZipText).text = "89501"
        view.findViewById<TextView>(R.id.mobileNumberText).text = "5550199"
        pick(view, R.id.primaryStateText, "NV")
        pick(view, R.id.primaryCountryText, "United States")
        view.findViewById<View>(R.id.saveButton).performClick()
        assertNotNull(waitFor { ShadowDialog.getShownDialogs().lastOrNull()?.window?.decorView?.allTexts()
            ?.takeIf { "Your account information was saved." in it } })
        StartApp.saveScreen(activity, "account-7-account-info")

        // A second read: a new screen reads the profile from the backend, which shows the edit.
        view = open(activity)
        assertNotNull(waitFor { "Reno".takeIf { it == view.text(R.id.primaryCityText) } })
        assertEquals(listOf("12 Lake Road", "NV", "89501", "US", "5550199"),
            listOf(R.id.primaryStreetText, R.id.primaryStateText, R.id.primaryZipText, R.id.primaryCountryText, R.id.mobileNumberText).map { view.text(it) })
    }

    private fun open(activity: AccountActivity): View = AccountInfoFragment().also {
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, it).commitNow()
    }.requireView()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps the picker field [id] and the option [option] of the list dialog it opens. */
    private fun pick(view: View, id: Int, option: String) {
        view.findViewById<View>(id).performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.generic_item_list)
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == option }
        list.performItemClick(null, position, 0)
    }
}

