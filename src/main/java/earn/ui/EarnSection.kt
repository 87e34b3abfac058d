/*
 * Renders the earn section as a column: the header text uppercased, then one EarnSectionItem row
 * per category, with Parity.isOdd(index) passed as each row's isSelected flag, which picks that
 * row's background.
 */
package earn.ui

import com.velverel.playbytr.compose.states.earn.EarnSectionState
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.util3.Parity

@Composable
fun EarnSection(state: EarnSectionState) {
    Column(modifier = Modifier, horizontalAlignment = Alignment.Start) {
        // The state's header text is uppercased only here, at render time.
        EarnSectionHeader(headerText = state.headerText.uppercase())
        // Odd rows get the alternate background
        state.categories.forEachIndexed { index, categoryItemState ->
            EarnSectionItem(earnSectionItemState = categoryItemState, Parity.isOdd(index))
        }
    }
}
