/*
 * Builds the rewards screen as a tab row stacked above a horizontal pager. Both read one shared
 * pager state, so taps and swipes move the same page. Once the pager comes to rest, the page is
 * passed back to the rewards state as a tab name.
 */
package app.privinix

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import com.velverel.playbytr.compose.states.benefits.BenefitsScreenState
import com.velverel.playbytr.compose.states.earn.EarnScreenState
import com.velverel.playbytr.compose.states.redeem.RedeemScreenState
import com.velverel.playbytr.compose.states.rewards.PriviNixState
import app.util3.Logger

//
// Root page for the rewards program. It allows swiping between rewards program tabs.
//  1. Benefits tab
//  2. Earn tab
//  3. Redeem tab
//
@Composable
fun PriviNixScreen(
  priviNixState: PriviNixState,
  benefitScreenState: BenefitsScreenState,
  earnScreenState: EarnScreenState,
  redeemScreenState: RedeemScreenState
) {
  // The page count is read through a lambda, so the pager follows the current size of the tab
  // list.
  val pagerState = rememberPagerState(pageCount = { priviNixState.tabs.size })
  // This scope is handed to the tab row so that tab taps can start scroll animations from a click
  // handler that cannot suspend.
  val coroutineScope = rememberCoroutineScope()

  // Keyed on settledPage, the effect runs on first composition and then only when a swipe or
  // animated scroll comes to rest on a new page, so partial drags report no tab change.
  LaunchedEffect(pagerState.settledPage) {
    Logger.logDebug("COMPOSE_DEBUG", "Selected Tab Index: ${pagerState.settledPage}")
    // The settled index is mapped back through the same tab list the pager counts, and the tab's
    // enum name is what gets reported.
    val selectedTabName = priviNixState.tabs[pagerState.settledPage].name
    priviNixState.tabSelectedOnClick(selectedTabName)
  }

  Surface {
    // Navigation Tabs
    Column(modifier = Modifier.fillMaxSize()) {
      TabsContent(
        state = priviNixState,
        pagerState = pagerState,
        scope = coroutineScope
      ).drawTabs()

      // Page Content
      HorizontalPager(
        state = pagerState,
        modifier = Modifier
          .fillMaxHeight()
          .weight(1f) // Pager takes all remaining height
      ) { page ->
        PagerContent(
          state = priviNixState,
          benefitScreenState = benefitScreenState,
          earnScreenState = earnScreenState,
          redeemScreenState = redeemScreenState
        ).drawPage(page)
      }
    }
  }
}
