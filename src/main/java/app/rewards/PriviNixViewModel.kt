/*
 * Holds the points screen's fixed tab order and the currently selected tab as observable state,
 * which starts on BENEFITS and changes only through selectTab.
 */
package app.rewards

import app.base.BaseViewModel2
import androidx.lifecycle.viewModelScope
import app.loyalty.tabs.PointsTab
import app.util3.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PriviNixViewModel : BaseViewModel2() {

    companion object

    val tabs: List<PointsTab> = listOf(PointsTab.BENEFITS, PointsTab.EARN, PointsTab.REDEEM)
    private val _selectedTab = MutableStateFlow(PointsTab.BENEFITS)
    val selectedTab : StateFlow<PointsTab> = _selectedTab

    fun selectTab(tabName: String) {
        viewModelScope.launch {
            Logger.logDebug("PriviNixViewModel", "Tab Selected:$tabName")
            // Matches case-insensitively against every PointsTab entry, so "earn" selects EARN; a
            // name with no match leaves the selection unchanged.
            val tab = PointsTab.entries.find { it.name.equals(tabName, ignoreCase = true)}
            if (tab != null) _selectedTab.emit(tab)
        }
    }
}
