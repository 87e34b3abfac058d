/*
 * Shows a layout with three text inputs and passes their text to a DebugRNHotelResViewModel.
 * Nothing is forwarded until setupViewModel attaches the view model and adds one watcher to each
 * input. After that, every edit sends that input's full current text to the matching setter:
 * primary, secondary or tertiary.
 */
package app.debug

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import app.resources2.ResourceIds
import app.resources2.ViewIds

class DebugCredentialsView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

  private val primaryInput: EditText
  private val secondaryInput: EditText
  private val tertiaryInput: EditText
  /**
   * Null until setupViewModel runs. Each watcher reads this field on every change, so the
   * null-safe call drops edits while it is unset.
   */
  private var viewModel: DebugRNHotelResViewModel? = null

  init {
    inflate(context, ResourceIds.debugHotelResLayout, this)
    this.primaryInput = findViewById(ViewIds.resIdInput)
    this.secondaryInput = findViewById(ViewIds.secondaryInput)
    this.tertiaryInput = findViewById(ViewIds.tertiaryInput)
  }

  fun setupViewModel(viewModel: DebugRNHotelResViewModel) {
    this.viewModel = viewModel
    primaryInput.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
      // Runs during the change and sends the whole current text, not just the edited span. A null
      // CharSequence is sent as an empty string. The other two watchers follow the same pattern.
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { this@DebugCredentialsView.viewModel?.setPrimaryText((s ?: "").toString()) }
      override fun afterTextChanged(s: Editable?) = Unit
    })
    secondaryInput.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { this@DebugCredentialsView.viewModel?.setSecondaryText((s ?: "").toString()) }
      override fun afterTextChanged(s: Editable?) = Unit
    })
    tertiaryInput.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { this@DebugCredentialsView.viewModel?.setTertiaryText((s ?: "").toString()) }
      override fun afterTextChanged(s: Editable?) = Unit
    })
  }
}
