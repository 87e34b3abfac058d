/*
 * Draws the tab row with one tab per entry in the state's tab list and turns a tap into an
 * animated pager scroll. The selected tab and the indicator both read the pager's current page, so
 * they follow swipes as well as taps.
 */
package app.privinix

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.velverel.playbytr.compose.states.rewards.PriviNixState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.resources2.ColorIds

class TabsContent(
  private val state: PriviNixState,
  private val pagerState: PagerState,
  private val scope: CoroutineScope
) {
  @Composable
  fun drawTabs() {
    TabRow(
      selectedTabIndex = pagerState.currentPage,
      modifier = Modifier.wrapContentHeight(),
      containerColor = colorResource(ColorIds.tabContainer),
      indicator = { tabPositions ->
        val indicatorRenderer =
          TabIndicatorRenderer(pagerState)
        indicatorRenderer.drawIndicator(tabPositions)
      }) {
      // A tab's position in the list is its page index, which matches how the pager maps pages to
      // tabs.
      state.tabs.forEachIndexed { index, tab ->
        val labelContent =
          TabLabelContent(tab)
        Tab(
          selected = index == pagerState.currentPage,
          onClick = {
            scrollToPage(
              scope = scope,
              pagerState = pagerState,
              page = index
            )
          },
          modifier = Modifier.padding(
            top = 10.dp,
            bottom = 18.dp
          ),
          content = {
            labelContent.drawTabLabel()
          }
        )
      }
    }
  }

  private fun scrollToPage(
    scope: CoroutineScope,
    pagerState: PagerState,
    page: Int
  ) {
    // The click handler cannot suspend, so the scroll runs in the passed scope; a new tap during a
    // running animation interrupts the earlier scroll.
    scope.launch {
      TabScrollEffect(
        pagerState = pagerState,
        page = page
      ).invokeSuspend()
    }
  }
}
