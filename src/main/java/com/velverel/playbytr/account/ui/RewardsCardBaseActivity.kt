package com.velverel.playbytr.account.ui

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velverel.playbytr.auth.repo.UserRepository
import launch.LaunchMode
import logging.AppLogger
import org.koin.android.ext.android.inject
import rewardscard.RewardsCardBaseActivityViewModel
import session.SessionManager
import util.ScreenOrientation
import util.WindowInsetsHelper

/**
 * Subclasses must assign rewardsCardBaseActivityViewModel before calling super.onCreate, because
 * onCreate observes it right away and an unset lateinit throws.
 */
open class RewardsCardBaseActivity : AppCompatActivity() {
    private val sessionManager: SessionManager by inject()
    private val userRepository: UserRepository by inject()

    lateinit var rewardsCardBaseActivityViewModel: RewardsCardBaseActivityViewModel

    private val logTag = "RewardsCardBaseActivityTag"
    /**
     * Stays null when the "launch_mode" extra is missing or unreadable, and then no orientation is
     * requested.
     */
    private var launchMode: LaunchMode? = null

    /* Set the window orientation according to the value of launchMode. */
    private fun updateRequestedOrientation() {
        when (launchMode) {
            LaunchMode.FromSensor -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }
            LaunchMode.FromTap -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            else -> {}
        }
    }

    private fun handleOrientationChange(orientation: ScreenOrientation?) {
        /* Respond to the current orientation based on launchMode. */
        when (orientation) {
            /* Landscape and upside-down portrait orientations are ignored. */
            ScreenOrientation.LANDSCAPE_TOP_TO_LEFT,
            ScreenOrientation.LANDSCAPE_TOP_TO_RIGHT,
            ScreenOrientation.PORTRAIT_TOP_DOWN -> {}

            /* Upright portrait orientation. */
            ScreenOrientation.PORTRAIT_TOP_UP -> when (launchMode) {
                /* Close the window if it was launched by a device orientation change. */
                LaunchMode.FromSensor -> finish()

                /* If launched by a user tap, leave the window open and reapply the launch orientation. */
                LaunchMode.FromTap -> updateRequestedOrientation()

                /* Leave the window open for all other values of launchMode. */
                else -> AppLogger.log(logTag, "requestedOrientation: $requestedOrientation")
            }

            /* Any other or missing orientation: reapply the orientation for the launch mode. */
            else -> updateRequestedOrientation()
        }
    }

    open fun handleLaunchModeExtra() {
        try {
            // On older APIs a missing extra makes the cast to non-null LaunchMode throw; the catch
            // below leaves launchMode null.
            launchMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("launch_mode", LaunchMode::class.java)
            } else {
                intent.getSerializableExtra("launch_mode") as LaunchMode
            }
        } catch (exception: Exception) {
            AppLogger.log(logTag, "handleLaunchModeExtra Exception:$exception")
        }
    }

    var source: String? = null
        private set

    fun handleSourceExtra() {
        try {
            source = intent.getStringExtra("source")
        } catch (exception: Exception) {
            AppLogger.log(logTag, "handleLaunchModeExtra Exception:$exception")
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Dismiss events close the window only when it was launched by a tap.
        rewardsCardBaseActivityViewModel.dismissEvents().observe(this) { finishIfFromTap() }
    }

    /**
     * Back presses are ignored, so the window closes only through finish().
     */
    override fun onBackPressed() {
        /* Override back button */
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: launchMode must be read before updateRequestedOrientation, or no
        // orientation is applied.
        handleLaunchModeExtra()
        handleSourceExtra()
        updateRequestedOrientation()
        rewardsCardBaseActivityViewModel.orientationChanges().observe(this) { orientation ->
            handleOrientationChange(orientation)
        }
    }

    /**
     * Up navigation is also disabled.
     */
    override fun onNavigateUp(): Boolean = false

    override fun onPause() {
        // The view model is told about the pause before the framework pause runs.
        rewardsCardBaseActivityViewModel.onActivityPaused()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        rewardsCardBaseActivityViewModel.onActivityResumed()

        /* Close the card window if the user isn't logged in. */
        if (sessionManager.isLoggedIn() && userRepository.profileMap.isNotEmpty()) {
            /* not logged out */
        } else {
            /* logged out */
            finish()
        }

        WindowInsetsHelper.applySystemBarStyle(this, true)
    }

    private fun finishIfFromTap() {
        if (launchMode == LaunchMode.FromTap) finish()
    }
}
