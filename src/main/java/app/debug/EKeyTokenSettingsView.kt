/*
 * Shows six credential inputs. It connects them to a DebugEKeyViewModel and to a debug preferences
 * store reached through the injected SessionStore. Once setupViewModel has run, every text change,
 * including those made by clearAll and loadCredentials, is passed to a view model setter.
 * saveCredentials and loadCredentials copy all six fields to and from preferences under fixed
 * keys. clearAll and isAllBlank act on the same six fields.
 */
package app.debug

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import app.debug2.DebugEKeyViewModel
import app.flags.SessionStore
import app.resources2.ResourceIds
import app.resources2.ViewIds
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EKeyTokenSettingsView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), KoinComponent {

  companion object

  private val resIdInput: EditText
  private val propCodeInput: EditText
  private val accessGrantIdInput: EditText
  private val accessTokenInput: EditText
  private val accessTokenExpInput: EditText
  private val refreshTokenInput: EditText
  private var viewModel: DebugEKeyViewModel? = null

  /**
   * Resolved lazily by Koin the first time it is accessed, which happens only in saveCredentials
   * or loadCredentials.
   */
  private val sharedPrefs: SessionStore by inject()

  init {
    inflate(context, ResourceIds.debugEKeyLayout, this)
    this.resIdInput = findViewById(ViewIds.resIdInput)
    this.propCodeInput = findViewById(ViewIds.propCodeInput)
    this.accessGrantIdInput = findViewById(ViewIds.accessGrantIdInput)
    this.accessTokenInput = findViewById(ViewIds.accessTokenInput)
    this.accessTokenExpInput = findViewById(ViewIds.accessTokenExpInput)
    this.refreshTokenInput = findViewById(ViewIds.refreshTokenInput)
  }

  fun setupViewModel(viewModel: DebugEKeyViewModel) {
    this.viewModel = viewModel

    // Each input is paired with a setter only here, and their names do not match. accessGrantId
    // goes to setPublicKey, accessToken to setExpiry, accessTokenExp to setSignature, refreshToken
    // to setDeviceToken, resId to setKeyId, and propCode to setSharedSecret.
    accessGrantIdInput.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        this@EKeyTokenSettingsView.viewModel?.setPublicKey((s ?: "").toString())
      }
      override fun afterTextChanged(s: Editable?) {}
    })

    accessTokenInput.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        this@EKeyTokenSettingsView.viewModel?.setExpiry((s ?: "").toString())
      }
      override fun afterTextChanged(s: Editable?) {}
    })

    accessTokenExpInput.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        this@EKeyTokenSettingsView.viewModel?.setSignature((s ?: "").toString())
      }
      override fun afterTextChanged(s: Editable?) {}
    })

    refreshTokenInput.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        this@EKeyTokenSettingsView.viewModel?.setDeviceToken((s ?: "").toString())
      }
      override fun afterTextChanged(s: Editable?) {}
    })

    resIdInput.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        this@EKeyTokenSettingsView.viewModel?.setKeyId((s ?: "").toString())
      }
      override fun afterTextChanged(s: Editable?) {}
    })

    propCodeInput.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        this@EKeyTokenSettingsView.viewModel?.setSharedSecret((s ?: "").toString())
      }
      override fun afterTextChanged(s: Editable?) {}
    })
  }

  /**
   * If setupViewModel has already run, each clear fires that field's watcher, which sends an empty
   * string to the view model.
   */
  fun clearAll() {
    resIdInput.text.clear()
    propCodeInput.text.clear()
    accessGrantIdInput.text.clear()
    accessTokenInput.text.clear()
    accessTokenExpInput.text.clear()
    refreshTokenInput.text.clear()
  }

  /**
   * Text made only of whitespace counts as blank. The result is true only when all six fields are
   * blank.
   */
  fun isAllBlank(): Boolean {
    return accessGrantIdInput.text.isNullOrBlank() &&
        accessTokenInput.text.isNullOrBlank() &&
        accessTokenExpInput.text.isNullOrBlank() &&
        refreshTokenInput.text.isNullOrBlank() &&
        resIdInput.text.isNullOrBlank() &&
        propCodeInput.text.isNullOrBlank()
  }

  /**
   * All six values are written through one editor, even when they are empty. Empty values are
   * stored as "" rather than removed. apply() commits to memory right away and writes to disk in
   * the background.
   */
  fun saveCredentials() {
    val prefs = sharedPrefs.debugPreferences.edit()
    prefs.putString("debugEKeyResId", resIdInput.text.toString())
    prefs.putString("debugEKeyPropCode", propCodeInput.text.toString())
    prefs.putString("debugEKeyAccessGrantId", accessGrantIdInput.text.toString())
    prefs.putString("debugEKeyAccessToken", accessTokenInput.text.toString())
    prefs.putString("debugEKeyAccessTokenExp", accessTokenExpInput.text.toString())
    prefs.putString("debugEKeyRefreshToken", refreshTokenInput.text.toString())
    prefs.apply()
  }

  /**
   * A missing key, or a stored null, is loaded as an empty string. The setText calls trigger the
   * watchers, so loading after setupViewModel also passes each value to the view model.
   */
  fun loadCredentials() {
    val prefs = sharedPrefs.debugPreferences
    resIdInput.setText(prefs.getString("debugEKeyResId", "") ?: "")
    propCodeInput.setText(prefs.getString("debugEKeyPropCode", "") ?: "")
    accessGrantIdInput.setText(prefs.getString("debugEKeyAccessGrantId", "") ?: "")
    accessTokenInput.setText(prefs.getString("debugEKeyAccessToken", "") ?: "")
    accessTokenExpInput.setText(prefs.getString("debugEKeyAccessTokenExp", "") ?: "")
    refreshTokenInput.setText(prefs.getString("debugEKeyRefreshToken", "") ?: "")
    accessGrantIdInput.setText(prefs.getString("debugEKeyAccessGrantId", "") ?: "")
  }
}
