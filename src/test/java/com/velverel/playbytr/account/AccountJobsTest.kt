package com.velverel.playbytr.account

import com.velverel.playbytr.DataHost
import com.velverel.playbytr.waitFor
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.velverel.playbytr.R
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.account.ui.DashboardActivity
import com.velverel.playbytr.account.ui.SignInSignUpFragment
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.auth.ui.BiometricActivity
import com.velverel.playbytr.auth.ui.SignInActivity
import com.velverel.playbytr.offers.OffersActivity
import com.velverel.playbytr.offers.OffersFragment
import com.velverel.playbytr.partners.OurPartnersActivity
import com.velverel.playbytr.privinix.data.db.model.PriviNixCall
import dao.PartnersCallDao
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ui.dialog.MessageDialogFragment
import android.webkit.WebView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.flags.SessionStore
import com.velverel.playbytr.legal.network.repo.AcceptTermsRepo
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import com.velverel.playbytr.account.ui.OptInWebFragment
import com.velverel.playbytr.auth.sessions.UserSessionManager
import dialog.OverlayDialogFragment
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.velverel.playbytr.privinix.PriviNixActivity
import com.velverel.playbytr.privinix.data.db.model.HowToEarnCallEntity
import dao.HowToEarnCallDao
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import app.image.rotate
import app.ui.ScreenOrientation
import com.velverel.playbytr.rewardscard.BarcodedRewardsCardActivity
import com.velverel.playbytr.rewardscard.LaunchMode
import com.velverel.playbytr.rewardscard.RewardsBarcodeHelper
import com.velverel.playbytr.views.ShimmerLandOverlay
import com.velverel.playbytr.allTexts
import com.velverel.playbytr.allViews
import com.google.android.material.bottomnavigation.BottomNavigationView

// This part's jobs, each through the app's own screens as the manifest and AppModules join them,
// against the backend stand-in. One test a class: each class runs in a fresh JVM (the app is one process).

/** The next activity of this app that [activity] starts (requests to other apps, such as permissions, are passed over). */
internal fun startedBy(activity: FragmentActivity): String? =
    waitFor { shadowOf(activity).nextStartedActivity?.component?.className }

/**
 * setup() runs create, start, postCreate, resume and visible, and only the activity is returned. A
 * test that must later pause, stop, restart or recreate the activity builds and keeps its own
 * controller instead, as the rewards-return and rotation tests do.
 */
internal inline fun <reified A : FragmentActivity> start(): A = Robolectric.buildActivity(A::class.java).setup().get()

/** The bottom bar's tabs, as the guest reads them, and the one it shows as current. */
private fun bottomBar(activity: FragmentActivity) = activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)!!
    .let { bar -> (0 until bar.menu.size()).map { bar.menu.getItem(it).title.toString() } to bar.selectedItemId }

/**
 * These are the titles in menu order. bottomBar pairs this list with the selected item id, so a
 * single assertEquals checks both the titles and which tab is current.
 */
private val tabs = listOf("Home", "Stay", "Rewards", "Do & See", "Offers")

/** Fills the sign-in form and taps Sign in. */
private fun signInFromForm(activity: SignInActivity, email: String, password: String) {
    // Only the first lookup waits; once the email field exists, the other two fields are taken to
    // be inflated with it. If waitFor runs out and returns null, the !! fails the test here.
    waitFor { activity.findViewById<EditText>(R.id.emailInput) }!!.setText(email)
    activity.findViewById<EditText>(R.id.passwordInput)!!.setText(password)
    // performClick runs the button's handler at once, but the sign-in call finishes later on
    // another thread, so callers wait afterwards with waitFor or startedBy.
    activity.findViewById<TextView>(R.id.submitButton)!!.performClick()
}

@RunWith(StartApp.Host::class)
class SignInFormTest {
    @Test
    fun rightEmailAndPasswordSignInAndOfferBiometrics() {
        // This is a fresh process with no session, so the form starts empty and no one is signed
        // in.
        val activity = start<SignInActivity>()
        signInFromForm(activity, "alex.rivera@example.com", "Sunrise-2026")
        // startedBy polls the shadow's started intents. The successful sign-in moves on to
        // BiometricActivity, not straight to a home screen.
        assertEquals(BiometricActivity::class.java.name, startedBy(activity))
        // This is the same AuthRepository instance the app resolves from Koin, so it shows the
        // app's own session state.
        assertTrue(GlobalContext.get().get<AuthRepository>().isLoggedIn())
    }
}

@RunWith(StartApp.Host::class)
class SignInRefusedTest {
    @Test
    fun wrongPasswordShowsItsErrorAndEmptyFieldKeepsSubmitOff() {
        val activity = start<SignInActivity>()
        signInFromForm(activity, "alex.rivera@example.com", "not-the-password")
        // The error is a DialogFragment that is added only after the backend's refusal arrives, so
        // the test polls until it is attached.
        val dialog = waitFor {
            activity.supportFragmentManager.fragments.filterIsInstance<MessageDialogFragment>().firstOrNull()
        }
        // The texts come from the dialog's own window, because a dialog's views are not under the
        // activity's decor view. allTexts also includes hidden text views.
        val texts = dialog!!.dialog!!.window!!.decorView.allTexts()
        assertTrue(texts.toString(), "The username or password is incorrect." in texts)
        assertFalse(GlobalContext.get().get<AuthRepository>().isLoggedIn())

        // Setting the text fires the form's text watchers synchronously, so the submit button's
        // enabled state can be read on the next line without idling.
        activity.findViewById<EditText>(R.id.passwordInput)!!.setText("")
        assertFalse(activity.findViewById<TextView>(R.id.submitButton)!!.isEnabled)
    }
}

@RunWith(StartApp.Host::class)
class RewardsTabSignedOutTest {
    @Test
    fun signedOutRewardsTabOffersSignInThatOpensTheForm() {
        val activity = start<DashboardActivity>()
        // Started with no extras, the dashboard shows the rewards tab as current.
        assertEquals(tabs to R.id.rewardsTab, bottomBar(activity))
        val fragment = waitFor {
            activity.supportFragmentManager.fragments.filterIsInstance<SignInSignUpFragment>().firstOrNull()
        }
        assertNotNull(fragment)
        // actionButton is the prompt's sign-in button. Clicking it must start SignInActivity,
        // which startedBy then reports.
        fragment!!.requireView().findViewById<TextView>(R.id.actionButton)!!.performClick()
        assertEquals(SignInActivity::class.java.name, startedBy(activity))
    }
}

@RunWith(StartApp.Host::class)
class RewardsTabSignedOutBackTest {
    @Test
    fun backOnTheSignedOutRewardsTabLeavesIt() {
        val activity = start<DashboardActivity>()
        assertNotNull(waitFor { activity.supportFragmentManager.fragments.filterIsInstance<SignInSignUpFragment>().firstOrNull() })
        // The system's back key reaches the activity's onBackPressed.
        @Suppress("DEPRECATION") activity.onBackPressed()
        // finish() sets isFinishing at once, so no looper idle is needed before the check.
        assertTrue(activity.isFinishing)
    }
}

@RunWith(StartApp.Host::class)
class RewardsTabSignInReturnTest {
    @Test
    fun signingInFromTheRewardsTabShowsTheRewardsPageOnReturn() {
        // The controller is kept so the lifecycle can be stepped by hand, as when returning from
        // another screen.
        val controller = Robolectric.buildActivity(DashboardActivity::class.java).setup()
        val activity = controller.get()
        assertNotNull(waitFor { activity.supportFragmentManager.fragments.filterIsInstance<SignInSignUpFragment>().firstOrNull() })
        // The sign-in form opened over the tab and left without signing in: the one prompt stays.
        controller.pause().stop().restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is SignInSignUpFragment })
        // Signed in this time, back on the tab.
        controller.pause().stop()
        // The session is created while the activity is stopped, so the only way the tab can learn
        // of it is on restart or resume.
        signInAs("alex.rivera@example.com", "Sunrise-2026")
        controller.restart().resume()
        assertNotNull(waitFor { activity.supportFragmentManager.fragments.filterIsInstance<OptInWebFragment>().firstOrNull() })
        // Back once more: the rewards page alone fills the container, the prompt gone and no second page over it.
        controller.pause().stop().restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // Only fragments in fragment_container are counted, so others the manager holds are
        // ignored. A list holding just one OptInWebFragment shows that the prompt was removed and
        // that no duplicate page was added.
        assertEquals(listOf(OptInWebFragment::class.java), activity.supportFragmentManager.fragments.filter { it.id == R.id.fragment_container }.map { it.javaClass })
    }
}

@RunWith(StartApp.Host::class)
class OffersTabTest {
    @Test
    fun offersTabShowsTheOffersPage() {
        val activity = start<OffersActivity>()
        // The as? cast yields null until the container holds an OffersFragment, which keeps
        // waitFor polling.
        assertNotNull(waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? OffersFragment })
        assertEquals(tabs to R.id.offersTab, bottomBar(activity))
    }
}

@RunWith(StartApp.Host::class)
class PartnersTest {
    @Test
    fun partnersScreenListsTheBackendsPartnersAndCachesThem() {
        val activity = start<OurPartnersActivity>()
        // takeIf turns the membership check into a nullable value, since waitFor stops only on a
        // non-null result.
        assertNotNull(waitFor { "Earn credits on every rental.".takeIf { it in activity.window.decorView.allTexts() } })
        val dao = GlobalContext.get().get<PartnersCallDao>()
        // The DAO is queried on a worker thread and blocked on with get(), because Room refuses
        // queries on the main thread unless it is configured to allow them. The cast is needed
        // because the task is typed Any?.
        val cached = java.util.concurrent.Executors.newSingleThreadExecutor().submit<Any?> { dao.findByCallKey(PriviNixCall.PARTNERS.name) }.get()
            as com.velverel.playbytr.privinix.data.db.model.PartnersCallEntity?
        assertEquals(listOf("Harbour Car Rental"), cached?.partnersEntities?.map { it.name })
    }
}

@RunWith(StartApp.Host::class)
class TermsOverlayTest {
    @Test
    fun newTermsShowAfterSignInAndAcceptingRecordsThemAtTheBackend() {
        val activity = start<SignInActivity>()
        // This second account answers sign-in with new terms still to accept, so an overlay comes
        // up before the biometric step.
        signInFromForm(activity, "sam.lee@example.com", "Harbour-77")
        val accept = waitFor {
            activity.supportFragmentManager.fragments.filterIsInstance<OverlayDialogFragment>().firstOrNull()
                ?.view?.findViewById<TextView>(R.id.terms_accept)
        }
        accept!!.performClick()
        // none returns a Boolean, and takeIf { it } maps false to null, so this waits until the
        // overlay has been removed.
        assertNotNull(waitFor { activity.supportFragmentManager.fragments.none { it is OverlayDialogFragment }.takeIf { it } })
        assertEquals(BiometricActivity::class.java.name, startedBy(activity))
        // Recorded at the backend: the next sign-in's answer has the terms accepted, so it goes on with no overlay.
        val again = start<SignInActivity>()
        signInFromForm(again, "sam.lee@example.com", "Harbour-77")
        assertEquals(BiometricActivity::class.java.name, startedBy(again))
        assertTrue(again.supportFragmentManager.fragments.none { it is OverlayDialogFragment })
    }
}

@RunWith(StartApp.Host::class)
class TermsOverlayRotationTest {
    /**
     * Rotated while the new terms are pending, the sign-in screen shows one overlay, and accepting
     * the terms closes it: the rebuilt overlay has lost its pages and callback and closes, and the
     * screen's checks after the rebuild add no second overlay over the one shown.
     */
    @Test
    fun rotatedWhileTermsArePendingOneOverlayShowsAndAcceptingClosesIt() {
        val controller = Robolectric.buildActivity(SignInActivity::class.java).setup()
        signInFromForm(controller.get(), "sam.lee@example.com", "Harbour-77")
        // This waits until the overlay's view exists, so that the rotation happens while the
        // overlay is on screen.
        waitFor { controller.get().supportFragmentManager.fragments.filterIsInstance<OverlayDialogFragment>().firstOrNull()?.view }!!
        // recreate destroys the activity and builds a new one, and the FragmentManager restores
        // the overlay from saved state into the new activity.
        val rebuilt = controller.recreate().get()
        // The kept age-check result and onResume's rerun each ask the backend for the terms.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }
        val overlays = rebuilt.supportFragmentManager.fragments.filterIsInstance<OverlayDialogFragment>()
        // Exactly one overlay means the restored overlay was kept and the terms checks that ran
        // after the rebuild did not add another.
        assertEquals(1, overlays.size)
        overlays.single().view!!.findViewById<TextView>(R.id.terms_accept)!!.performClick()
        assertNotNull(waitFor { rebuilt.supportFragmentManager.fragments.none { it is OverlayDialogFragment }.takeIf { it } })
    }
}

/** The backend stand-in accepting a guest's patron token for one second, though it gives it out for an hour. */
class ShortPatronTokenHost(testClass: Class<*>) :
    DataHost(testClass, { it.getAsJsonObject("account").addProperty("patronTokenSeconds", 1) })

@RunWith(ShortPatronTokenHost::class)
class PatronTokenRefreshTest {
    @Test
    fun signedInCallAnswered401IsSentAgainWithARefreshedToken() {
        signInAs("alex.rivera@example.com", "Sunrise-2026")
        val auth = GlobalContext.get().get<AuthRepository>()
        // The token is read right after sign-in, while it is still fresh.
        val first = auth.patronAuthTokenFactory.getElvoFen(System.currentTimeMillis())
        Thread.sleep(1500)
        // The terms lookup sends the token the app still holds valid; the backend answers 401.
        val result = runBlocking { GlobalContext.get().get<AcceptTermsRepo>().getHasAcceptedNewTermsResponse() }
        // A Successful result here, despite the 401, means the call was sent again with a new
        // token.
        assertTrue(result.toString(), result is OpResult.Successful)
        assertEquals("true", (result as OpResult.Successful).data.body?.agreedToTerms)
        val refreshed = auth.patronAuthTokenFactory.getElvoFen(System.currentTimeMillis())
        assertNotNull(refreshed)
        // The token must be a new one, not the first token resent.
        assertNotEquals(first, refreshed)
    }
}

@RunWith(StartApp.Host::class)
class SessionExpiredTest {
    @Test
    fun sessionExpiredBroadcastShowsItsDialogThenSignsOut() {
        signInAs("alex.rivera@example.com", "Sunrise-2026")
        val activity = start<DashboardActivity>()
        // The logout intent goes through LocalBroadcastManager, so only receivers inside the app
        // get it. The dashboard's receiver shows the dialog.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(android.content.Intent(UserSessionManager.LOGOUT))
        val dialog = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<MessageDialogFragment>().firstOrNull()?.dialog }
        val texts = dialog!!.window!!.decorView.allTexts()
        assertTrue(texts.toString(), "Your session has expired. Please sign in again." in texts)
        // The session is cleared only by tapping the dialog's positive button, and that tap also
        // starts SignInActivity.
        dialog.findViewById<TextView>(R.id.positiveButton)!!.performClick()
        assertEquals(SignInActivity::class.java.name, startedBy(activity))
        assertFalse(GlobalContext.get().get<AuthRepository>().isLoggedIn())
    }
}

@RunWith(StartApp.Host::class)
class RewardsTabSignedInTest {
    @Test
    fun signedInRewardsTabOpensTheOptInPageAndStoresTheOptInItAnswers() {
        signInAs("sam.lee@example.com", "Harbour-77")
        val activity = start<DashboardActivity>()
        assertEquals(tabs to R.id.rewardsTab, bottomBar(activity))
        val fragment = waitFor {
            // Only the fragment is attached at first; takeIf waits until its view has been
            // created, so the WebView can be looked up.
            activity.supportFragmentManager.fragments.filterIsInstance<OptInWebFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        val webView = fragment!!.requireView().findViewById<WebView>(R.id.webView)!!
        // lastLoadedUrl is the shadow's record of the address the fragment asked to load. The page
        // itself is never rendered.
        val page = waitFor { shadowOf(webView).lastLoadedUrl }
        assertTrue(page!!, page.endsWith("/pages/earn-and-redeem"))
        // The page, once the guest opts in, lands on its own address with the answer.
        shadowOf(webView).webViewClient.onPageFinished(webView, "$page?optIn=true")
        // takeIf makes waitFor wait for "true" itself, not for an earlier non-null value.
        assertEquals("true", waitFor { GlobalContext.get().get<SessionStore>().optedIntoMfa?.takeIf { it == "true" } })
    }
}

@RunWith(StartApp.Host::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
class PriviNixTabsTest {
    @Test
    fun benefitsFromTheGuestsTierThenEarnAndRedeemFromTheBackendCachedInRoom() {
        signInAs("alex.rivera@example.com", "Sunrise-2026")
        val activity = start<PriviNixActivity>()
        val root = activity.window.decorView
        // Compose measures and lays out again only when its view draws, as the screen does each frame.
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888))
        // Each poll draws the whole window into the one bitmap before searching, so Compose has
        // applied the latest state first.
        fun shown(text: String) = waitFor { root.draw(frame); root.composeNode(text) }
        // Benefits: the public tiers from the lowest, those up to the guest's (Platinum) unlocked.
        assertNotNull(shown("GOLD"))
        assertNotNull(shown("Unlocked"))
        tapTab(root, "Earn")
        assertNotNull(shown("Hotel stays"))
        // composeNode matches the whole text, so this finds a node whose text is exactly "10".
        assertNotNull(shown("10")) // its reward credits, beside its one tier credit
        tapTab(root, "Redeem")
        assertNotNull(shown("Use credits at our restaurants."))
        val dao = GlobalContext.get().get<HowToEarnCallDao>()
        val cached = java.util.concurrent.Executors.newSingleThreadExecutor()
            .submit<HowToEarnCallEntity?> { dao.findByCallKey(PriviNixCall.HOW_TO_EARN.name) }.get()
        assertEquals(listOf("Stay"), cached?.earnInfoEntities?.map { it.title })
    }

    private fun tapTab(root: android.view.View, label: String) {
        // The tab's OnClick semantics action is invoked directly, not through a touch event. If
        // the label is missing or the node has no click action, the !! fails the test.
        root.composeNode(label)!!.config[SemanticsActions.OnClick].action!!.invoke()
    }
}

@RunWith(StartApp.Host::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class RewardsCardTest {
    @Test
    fun barcodedCardTurnedToLandscapeDrawsTheGuestsRewardsNumber() {
        signInAs("alex.rivera@example.com", "Sunrise-2026")
        val barcodes = GlobalContext.get().get<RewardsBarcodeHelper>()
        barcodes.setDebugEnabledOverride(true) // the debug menu's switch; the config leaves the barcode off
        // FromSensor is the launch mode used when the card is opened by the device's orientation.
        val intent = barcodes.createLaunchIntent(org.robolectric.RuntimeEnvironment.getApplication(), LaunchMode.FromSensor, "test")
        val activity = Robolectric.buildActivity(BarcodedRewardsCardActivity::class.java, intent).setup().get()
        // The view list is captured once, so later checks see these view instances and never views
        // the activity adds afterwards.
        val views = activity.window.decorView.allViews()
        // The device turned to landscape, as the overlay's orientation sensor reports it.
        views.filterIsInstance<ShimmerLandOverlay>().single().orientationListener!!
            .onOrientationChanged(ScreenOrientation.LANDSCAPE_TOP_TO_LEFT)
        // sameAs compares size, config and pixels, so the test needs the exact barcode for this
        // number, rotated 270 degrees.
        val expected = barcodes.generateBarcode("812345678")!!.rotate(270f)
        assertNotNull(waitFor {
            views.filterIsInstance<ImageView>().firstOrNull { ((it.drawable as? BitmapDrawable)?.bitmap)?.sameAs(expected) == true }
        })
    }
}

@RunWith(StartApp.Host::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class RewardsCardShownSideTest {
    @Test
    fun theShownBarcodeIsTheOneTurnedForTheSideThatShows() {
        signInAs("alex.rivera@example.com", "Sunrise-2026")
        val barcodes = GlobalContext.get().get<RewardsBarcodeHelper>()
        barcodes.setDebugEnabledOverride(true)
        val intent = barcodes.createLaunchIntent(org.robolectric.RuntimeEnvironment.getApplication(), LaunchMode.FromSensor, "test")
        val activity = Robolectric.buildActivity(BarcodedRewardsCardActivity::class.java, intent).setup().get()
        val views = activity.window.decorView.allViews()
        // Top to the right: the left side shows, with the barcode turned 270 degrees to read upright.
        views.filterIsInstance<ShimmerLandOverlay>().single().orientationListener!!
            .onOrientationChanged(ScreenOrientation.LANDSCAPE_TOP_TO_RIGHT)
        val expected = barcodes.generateBarcode("812345678")!!.rotate(270f)
        assertNotNull(waitFor {
            // isShown also requires every ancestor to be visible, so only the barcode on the side
            // that shows counts, not one drawn on the hidden side.
            views.filterIsInstance<ImageView>().firstOrNull { it.isShown && ((it.drawable as? BitmapDrawable)?.bitmap)?.sameAs(expected) == true }
        })
    }
}


/** The Compose node under this view whose text is [text] (ignoring case), its children's texts merged in. */
internal fun android.view.View.composeNode(text: String): SemanticsNode? = when (this) {
    is ViewRootForTest -> semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).firstOrNull { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.equals(text, ignoreCase = true) }
    }
    is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).composeNode(text) }
    else -> null
}

/**
 * runBlocking blocks the caller until the repository's sign-in returns. The tests call this before
 * starting an activity, so the activity starts with a signed-in session.
 */
internal fun signInAs(email: String, password: String) = runBlocking {
    assertTrue(GlobalContext.get().get<AuthRepository>().loginWithUserNameAndPassword(email, password) is com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult.Successful)
}

