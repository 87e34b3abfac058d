/*
 * Draws the thin white line under the selected tab, placing it from the list of tab slots that the
 * tab row supplies.
 */
package app.privinix

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.pager.PagerState

class TabIndicatorRenderer(
  private val pagerState: PagerState
) {
  @Composable
  fun drawIndicator(tabPositions: List<TabPosition>) {
    // currentPage picks the tab slot, so the line moves under a new tab as soon as a swipe brings
    // that page nearest the snap position, before the pager settles.
    TabRowDefaults.SecondaryIndicator(
      modifier = Modifier
        .tabIndicatorOffset(tabPositions[pagerState.currentPage])
        .padding(8.dp)
        .height(2.dp),
      color = Color.White
    )
  }
}
