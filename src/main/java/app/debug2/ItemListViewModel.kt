/*
 * Mirrors an injected CanIssueDigitalKeyStore into the items state flow: the list is read at
 * construction and on each loadItems call, and clearItems empties the store and then the flow.
 */
package app.debug2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.CanIssueDigitalKeyStore
import com.velverel.playbytr.links.models.DebugCanIssueDigitalKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Holds the list of stored items to track.
 */
class ItemListViewModel : ViewModel(), KoinComponent {
    private val repository: CanIssueDigitalKeyStore by inject()
    val items = MutableStateFlow(listOf<DebugCanIssueDigitalKey>())

    init {
        loadItems()
    }

    fun clearItems() {
        viewModelScope.launch {
            // deleteAll finishes before the empty list is emitted, so if it throws, the flow keeps
            // showing the old items.
            repository.deleteAll()
            items.emit(emptyList())
        }
    }

    fun loadItems() {
        viewModelScope.launch {
            val result = repository.getAll()
            if (result.isNotEmpty()) {
                items.emit(result)
            } else {
                items.emit(emptyList())
            }
        }
    }


}
