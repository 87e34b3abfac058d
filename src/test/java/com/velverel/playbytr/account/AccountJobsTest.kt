package com.velverel.playbytr.account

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
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ui.dialog.MessageDialogFragment

// This part's jobs, each through the app's own screens as the manifest and AppModules join them,
// against the backend stand-in. One test a class: each class runs in a fresh JVM (the app is one process).

/** Runs the main looper until [found] gives a value, the backend's calls finishing on other threads. */
internal fun <T> waitFor(found: () -> T?): T? {
    repeat(150) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        found()?.let { return it }
        Thread.sleep(20)
    }
    return null
}

/** The next activity of this app that [activity] starts (requests to other apps, such as permissions, are passed over). */
internal fun startedBy(activity: FragmentActivity): String? =
    waitFor { shadowOf(activity).nextStartedActivity?.component?.className }

internal inline fun <reified A : FragmentActivity> start(): A = Robolectric.buildActivity(A::class.java).setup().get()

/** Fills the sign-in form and taps Sign in. */
private fun signInFromForm(activity: SignInActivity, email: String, password: String) {
    waitFor { activity.findViewById<EditText>(R.id.emailInput) }!!.setText(email)
    activity.findViewById<EditText>(R.id.passwordInput)!!.setText(password)
    activity.findViewById<TextView>(R.id.submitButton)!!.performClick()
}

@RunWith(StartApp.Host::class)
class SignInFormTest {
    @Test
    fun rightEmailAndPasswordSignInAndOfferBiometrics() {
        val activity = start<SignInActivity>()
        signInFromForm(activity, "alex.rivera@example.com", "Sunrise-2026")
        assertEquals(BiometricActivity::class.java.name, startedBy(activity))
        assertTrue(GlobalContext.get().get<AuthRepository>().isLoggedIn())
    }
}

@RunWith(StartApp.Host::class)
class SignInRefusedTest {
    @Test
    fun wrongPasswordShowsItsErrorAndEmptyFieldKeepsSubmitOff() {
        val activity = start<SignInActivity>()
        signInFromForm(activity, "alex.rivera@example.com", "not-the-password")
        val dialog = waitFor {
            activity.supportFragmentManager.fragments.filterIsInstance<MessageDialogFragment>().firstOrNull()
        }
        val texts = dialog!!.dialog!!.window!!.decorView.allTexts()
        assertTrue(texts.toString(), "The username or password is incorrect." in texts)
        assertFalse(GlobalContext.get().get<AuthRepository>().isLoggedIn())

        activity.findViewById<EditText>(R.id.passwordInput)!!.setText("")
        assertFalse(activity.findViewById<TextView>(R.id.submitButton)!!.isEnabled)
    }
}

@RunWith(StartApp.Host::class)
class RewardsTabSignedOutTest {
    @Test
    fun signedOutRewardsTabOffersSignInThatOpensTheForm() {
        val activity = start<DashboardActivity>()
        val fragment = waitFor {
            activity.supportFragmentManager.fragments.filterIsInstance<SignInSignUpFragment>().firstOrNull()
        }
        assertNotNull(fragment)
        fragment!!.requireView().findViewById<TextView>(R.id.actionButton)!!.performClick()
        assertEquals(SignInActivity::class.java.name, startedBy(activity))
    }
}

@RunWith(StartApp.Host::class)
class OffersTabTest {
    @Test
    fun offersTabShowsTheOffersPage() {
        val activity = start<OffersActivity>()
        assertNotNull(waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? OffersFragment })
    }
}

internal fun android.view.View.allTexts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).allTexts() }
    else -> emptyList()
}
