package com.velverel.playbytr.home

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.velverel.playbytr.R
import com.velverel.playbytr.StartApp
import com.velverel.playbytr.auth.ui.SignInActivity
import com.velverel.playbytr.onboarding.ui.OnboardingActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Taps the visible button labelled [label] and lets its panel animate out. */
private fun tap(activity: Activity, label: String) {
    val found = ArrayList<View>()
    activity.window.decorView.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT)
    found.first { it is TextView && it.isShown && it.text.toString() == label }.performClick()
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
}

@RunWith(StartApp.Host::class)
class OnboardingTest {

    private val app = RuntimeEnvironment.getApplication()

    /** Answers the system's permission dialog the activity asked for, as the guest grants it. */
    private fun grant(activity: Activity, permission: String) {
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(permission))
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun signInThenPermissionsThenHome() {
        // A first run: no location permission, notifications not yet allowed.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, OnboardingActivity.createIntent(app, 0)).setup().get()
        val steps = (onboarding.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
        assertEquals(R.id.getStartedScreen, steps.currentDestination?.id)

        // Get started: sign in, and come back signed in to the next step, the location pre-prompt.
        tap(onboarding, "Sign in")
        val signInScreen = shadowOf(app).nextStartedActivity
        assertEquals(SignInActivity::class.java.name, signInScreen.component?.className)
        signIn()
        shadowOf(onboarding).receiveResult(signInScreen, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.locationPermissionScreen, steps.currentDestination?.id)

        // Allow: the system's location permission; then the notification step.
        tap(onboarding, "Allow")
        grant(onboarding, Manifest.permission.ACCESS_FINE_LOCATION)
        assertEquals(R.id.notificationPermissionFragment, steps.currentDestination?.id)

        // Allow: the system's notification permission; then home, onboarding closed.
        tap(onboarding, "Allow")
        grant(onboarding, Manifest.permission.POST_NOTIFICATIONS)
        assertTrue(onboarding.isFinishing)
        assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}

@RunWith(StartApp.Host::class)
class OlderDeviceOnboardingTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun belowAndroid13AllowOnTheNotificationStepLeavesOnboarding() {
        // A device on Android 12, location already allowed, the app's notifications turned off in its
        // settings: the step after get started is the notification step.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val sdk = android.os.Build.VERSION.SDK_INT
        ReflectionHelpers.setStaticField(android.os.Build.VERSION::class.java, "SDK_INT", 32)
        try {
            val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, OnboardingActivity.createIntentWithSkip(app, 0, true)).setup().get()
            val steps = (onboarding.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
            assertEquals(R.id.notificationPermissionFragment, steps.currentDestination?.id)

            // Android 12 has no notification permission to ask for: Allow goes on to home.
            tap(onboarding, "Allow")
            assertTrue(onboarding.isFinishing)
            assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
