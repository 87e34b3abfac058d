package com.velverel.playbytr.activities.main

import com.velverel.playbytr.waitFor
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.environment.BACKEND_URL_PROPERTY
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.agerestricted.AgeRestrictedActivity
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.home.HomeActivity
import com.velverel.playbytr.onboarding.ui.OnboardingActivity
import com.velverel.playbytr.retrofitnetwork.errorhandling.OpResult
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runner.notification.RunNotifier
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ui.dialog.MessageDialogFragment
import app.auth.cache.UserRepository

// The start's routes, each through the app's own StartupActivity against the backend stand-in. The app
// keeps process-wide state (Koin, Picasso, the process lifecycle), so surefire runs each class in a
// fresh JVM, as each start of the app is a fresh process.

/** Starts StartupActivity as the launcher does. */
private fun startup(): FragmentActivity = Robolectric.buildActivity(
    StartupActivity::class.java,
    Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
).setup().get()

/** The activity that a start of StartupActivity routes to. */
private fun routeOfStartup(): String? {
    val activity = startup()
    return waitFor { shadowOf(activity).nextStartedActivity }?.component?.className
}

@RunWith(StartApp.Host::class)
class FirstRunTest {
    @Test
    fun firstRunGoesToOnboarding() {
        assertEquals(OnboardingActivity::class.java.name, routeOfStartup())
    }
}

@RunWith(StartApp.Host::class)
class ReturningRunTest {
    @Test
    fun returningRunGoesToHome() {
        routeOfStartup()
        assertEquals(HomeActivity::class.java.name, routeOfStartup())
    }
}

@RunWith(StartApp.Host::class)
class AgeCheckTest {
    @Test
    fun minorGuestGoesToAgeRestrictedScreen() {
        runBlocking {
            val koin = GlobalContext.get()
            val signedIn = koin.get<AuthRepository>().loginWithUserNameAndPassword("sam.lee@example.com", "Harbour-77")
            assertTrue(signedIn is OpResult.Successful)
            assertTrue(koin.get<UserRepository>().getProfile(1, forceApiCall = true) is OpResult.Successful)
        }
        val activity = startup()
        val next = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(AgeRestrictedActivity::class.java.name, next?.component?.className)
        assertTrue(next!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}

/** With the backend out of reach, the critical config call fails and its error dialog shows. */
@RunWith(UnreachableBackendTest.Unreachable::class)
class UnreachableBackendTest {

    /** Points the app at a loopback port where nothing listens. */
    class Unreachable(testClass: Class<*>) : StartApp.Host(testClass) {
        override fun run(notifier: RunNotifier) {
            System.setProperty(BACKEND_URL_PROPERTY, "http://127.0.0.1:9")
            super.run(notifier)
        }
    }

    @Test
    fun failedCriticalCallShowsErrorDialog() {
        val activity = startup()
        val dialog = waitFor {
            activity.supportFragmentManager.fragments.filterIsInstance<MessageDialogFragment>().firstOrNull()
        }
        assertTrue(dialog?.dialog?.isShowing == true)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
