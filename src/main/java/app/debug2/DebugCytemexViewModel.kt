/*
 * Shows the Cytemex tokens saved in CytemexSdkTokensStore to a debug screen through the
 * cytemexTokens StateFlow, and loads them once when the view model is created. Both operations run
 * in viewModelScope, so they are cancelled with the view model and their results arrive
 * asynchronously.
 */
package app.debug2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.CytemexSdkTokensStore
import app.util3.Logger
import app.util3.isOnOrAfterLocalDateTime
import com.velverel.playbytr.links.models.DebugCytemexTokens
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DebugCytemexViewModel : ViewModel(), KoinComponent {
    private val repository: CytemexSdkTokensStore by inject()
    val cytemexTokens = MutableStateFlow<List<DebugCytemexTokens>>(emptyList())

    init {
        refreshCytemexTokens()
    }

    fun clearCytemexTokens() {
        viewModelScope.launch {
            // The empty list is emitted only after deleteAll returns. Observers never see an empty
            // list while tokens are still stored, and if the delete throws, nothing is emitted.
            repository.deleteAll().also {
                cytemexTokens.emit(emptyList())
            }
        }
    }

    fun refreshCytemexTokens() {
        viewModelScope.launch {
            val allSavedCytemexTokens = repository.getAll()

            // keep only valid tokens that haven't expired
            val validCytemexTokens =
                allSavedCytemexTokens
                    .filter { it.expirationTimeStamp.isOnOrAfterLocalDateTime(LocalDateTime.now()) }

            Logger.logInfo("DebugCytemexVM", "allSavedCytemexTokens:$validCytemexTokens")

            if (validCytemexTokens.isNotEmpty()) {
                cytemexTokens.emit(validCytemexTokens)
            } else {
                cytemexTokens.emit(emptyList())
            }
        }
    }
}
