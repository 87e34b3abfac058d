/*
 * Turns a number into a barcode bitmap after wrapping it in the configured prefix and suffix. It
 * chooses which rewards card activity to launch: a stored debug override wins over the settings
 * flag. It also checks whether auto-rotate is on and the user is logged in, and saves the debug
 * override to the session store's debug preferences.
 */
package com.velverel.playbytr.rewardscard

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.provider.Settings
import app.barcode.BarcodeEncoder
import app.flags.SessionStore
import com.velverel.playbytr.auth.repo.AuthRepository
import com.velverel.playbytr.dataobjects.RewardsBarcodeDebugSettings
import com.velverel.playbytr.dataobjects.RewardsBarcodeSettings
import org.koin.core.component.KoinComponent

class RewardsBarcodeHelper(
  private val rewardsBarcodeSettings: RewardsBarcodeSettings,
  private val rewardsBarcodeDebugSettings: RewardsBarcodeDebugSettings,
  private val velverelSharedPreferences: SessionStore,
  private val authRepository: AuthRepository,
  private val application: Application,
) : KoinComponent {

  /**
   * Defaults to 315 by 63 pixels, and a null density is passed straight to BarcodeEncoder.
   */
  fun generateBarcode(
    crNumber: String,
    width: Int = 315,
    height: Int = 63,
    density: Float? = null,
  ): Bitmap? {
    val barcodeText = applyAffixes(crNumber)
    return encodeBarcode(barcodeText, width, height, density)
  }

  private fun encodeBarcode(
    barcodeText: String,
    width: Int,
    height: Int,
    density: Float?,
  ): Bitmap? {
    return BarcodeEncoder.createBarcode(barcodeText, width, height, density)
  }

  private fun applyAffixes(crNumber: String): String {
    val prefix = rewardsBarcodeSettings.prefix ?: ""
    val suffix = rewardsBarcodeSettings.suffix ?: ""
    // A null prefix or suffix adds nothing, so prefix "A", number "123" and suffix null give
    // "A123".
    return "$prefix$crNumber$suffix"
  }

  private fun isAutoRotateEnabled(): Boolean {
    // A value of 1 means auto-rotate is on. A missing setting reads as 0, which gives false.
    return Settings.System.getInt(
      application.contentResolver,
      Settings.System.ACCELEROMETER_ROTATION, 0
    ) == 1
  }

  fun getDebugEnabledOverride(): Boolean? {
    // A null value means no override is set.
    return rewardsBarcodeDebugSettings.debugIsEnabledValue
  }

  fun createLaunchIntent(
    context: Context,
    launchMode: LaunchMode,
    source: String,
  ): Intent {
    // true picks the barcoded card and false picks the basic card.
    val intent = if (isBarcodeEnabled()) {
      BarcodedRewardsCardActivity.intentFor(context)
    } else {
      RewardsCardActivity.intentFor(context)
    }
    // These keys must match the ones RewardsCardBaseActivity reads in readSourceExtra and
    // readLaunchMode.
    intent.putExtra("source", source)
    intent.putExtra("launch_mode", launchMode)
    return intent
  }

  /**
   * A non-null override wins, even when it is false. Otherwise String.toBoolean enables the
   * barcode only for a case-insensitive "true".
   */
  fun isBarcodeEnabled(): Boolean {
    return getDebugEnabledOverride()
      ?: rewardsBarcodeSettings.isEnabled().toBoolean()
  }

  fun isBarcodeAvailable(): Boolean {
    return isAutoRotateEnabled() && authRepository.isLoggedIn()
  }

  /**
   * Passing null clears the override, so isBarcodeEnabled falls back to the settings. The value is
   * set in memory first and then saved.
   */
  fun setDebugEnabledOverride(debugEnabled: Boolean?) {
    rewardsBarcodeDebugSettings.debugIsEnabledValue = debugEnabled
    val debugPrefs = velverelSharedPreferences.debugPreferences
    rewardsBarcodeDebugSettings.saveToSharedPreferences(debugPrefs)
  }
}
