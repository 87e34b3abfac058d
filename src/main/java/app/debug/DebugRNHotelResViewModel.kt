/*
 * Stores three optional strings as state flows, all starting at null. Only the primary and
 * secondary values are merged into the DebugRNHotelResState stream returned by flow. The tertiary
 * value can only be read as a snapshot through tertiaryFlow. Despite their names, the three *Flow
 * getters return the current values, not flows.
 */
package app.debug

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velverel.playbytr.links.models.DebugRNHotelResState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class DebugRNHotelResViewModel : ViewModel(), KoinComponent {

  private val _primary = MutableStateFlow<String?>(null)
  private val _secondary = MutableStateFlow<String?>(null)
  private val _tertiary = MutableStateFlow<String?>(null)
  /**
   * Emits whenever either source changes, starting from the pair (null, null).
   */
  private val combined = combine(_primary, _secondary) { primary, secondary -> DebugRNHotelResState(primary, secondary) }

  val primaryFlow : String? get() = _primary.value

  val secondaryFlow : String? get() = _secondary.value

  val tertiaryFlow : String? get() = _tertiary.value

  val flow : Flow<DebugRNHotelResState> get() = combined

  fun setPrimaryText(text: String) {
    // Launched in viewModelScope, so the update is dropped once the view model is cleared. Setting
    // the same string again does not cause a new emission from the state flow.
    viewModelScope.launch { _primary.emit(text) }
  }

  fun setSecondaryText(text: String) {
    viewModelScope.launch { _secondary.emit(text) }
  }

  fun setTertiaryText(text: String) {
    viewModelScope.launch { _tertiary.emit(text) }
  }
}
