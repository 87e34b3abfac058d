/*
 * Holds the lifecycle shared by both rewards card screens. In onCreate it reads the "launch_mode"
 * and "source" extras and locks the orientation according to the launch mode. It then reacts to
 * the view model's orientation and login state: a sensor-launched card closes when the phone is
 * turned back upright, and a tap-launched card closes on any login-state emission. Each resume
 * closes the screen if the user is logged out or has no profile data. Subclasses must set the view
 * model before calling super.onCreate.
 */
package com.velverel.playbytr.rewardscard

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.auth.cache.UserRepository
import app.rewards.barcode.BarcodeViewModel
import app.ui.ScreenOrientation
import app.ui.setTransparentStatusBar
import app.util3.Logger
import com.velverel.playbytr.auth.repo.AuthRepository
import org.koin.android.ext.android.inject

open class RewardsCardBaseActivity : AppCompatActivity() {
  /**
   * Read in onCreate, onAttachedToWindow, onPause and onResume, so it must be set before
   * super.onCreate.
   */
  lateinit var rewardsCardBaseActivityViewModel: BarcodeViewModel
  /**
   * Stays null if the extra is missing or unreadable. In that case applyOrientation changes
   * nothing and upright orientation is only logged.
   */
  private var launchMode: LaunchMode? = null
  var source: String? = null
    private set

  private val authRepository: AuthRepository by inject()
  private val userRepository: UserRepository by inject()

  private val logTag = "RewardsCardBaseActivityTag"

  open fun readLaunchMode() {
    try {
      // Before TIRAMISU, a missing extra makes the cast throw. The exception is caught and
      // launchMode stays null.
      launchMode =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          intent.getSerializableExtra("launch_mode", LaunchMode::class.java)
        } else {
          @Suppress("DEPRECATION")
          intent.getSerializableExtra("launch_mode") as LaunchMode
        }
    } catch (e: Exception) {
      Logger.logDebug(logTag, "handleLaunchModeExtra Exception:$e")
    }
  }

  fun readSourceExtra() {
    try {
      source = intent.getStringExtra("source")
    } catch (e: Exception) {
      Logger.logDebug(logTag, "handleLaunchModeExtra Exception:$e")
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Any emitted value closes the screen, but only when it was launched by tap.
    rewardsCardBaseActivityViewModel.loginState.observe(this) { finishIfTapLaunched() }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Reading the launch mode must come before applyOrientation, which depends on it.
    readLaunchMode()
    readSourceExtra()
    applyOrientation()
    rewardsCardBaseActivityViewModel.orientation.observe(this) { orientation -> handleOrientationChange(orientation) }
  }

  override fun onNavigateUp() = false

  override fun onBackPressed() {}

  override fun onPause() {
    rewardsCardBaseActivityViewModel.stopLoading()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    // Called before the login check, so it runs even when the screen is about to finish.
    rewardsCardBaseActivityViewModel.notifyCallbackDisabled()
    // Leave when the user is logged out or no profile data is available
    if (!authRepository.isLoggedIn() || userRepository.getProfileBasicData().isEmpty()) {
      finish()
    }
    setTransparentStatusBar(true)
  }

  private fun finishIfTapLaunched() {
    if (launchMode == LaunchMode.FromTap) {
      finish()
    }
  }

  private fun handleOrientationChange(orientation: ScreenOrientation?) {
    when (orientation) {
      // Upright portrait closes a sensor-launched card and locks a tap-launched one back to
      // landscape.
      ScreenOrientation.PORTRAIT_TOP_UP -> when (launchMode) {
        LaunchMode.FromSensor -> finish()
        LaunchMode.FromTap -> applyOrientation()
        else -> Logger.logDebug(logTag, "requestedOrientation: $requestedOrientation")
      }

      // Landscape and upside-down portrait keep whatever orientation is currently requested.
      ScreenOrientation.LANDSCAPE_TOP_TO_LEFT,
      ScreenOrientation.LANDSCAPE_TOP_TO_RIGHT,
      ScreenOrientation.PORTRAIT_TOP_DOWN,
      -> {
        // Nothing to do
      }

      else -> applyOrientation()
    }
  }

  private fun applyOrientation() {
    // FromSensor lets the sensor decide the orientation, and FromTap forces landscape.
    when (launchMode) {
      LaunchMode.FromSensor -> requestedOrientation =
        ActivityInfo.SCREEN_ORIENTATION_SENSOR

      LaunchMode.FromTap -> requestedOrientation =
        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

      else -> { // Don't change anything.
      }
    }
  }
}
