/*
 * Renders the body of one pager page by looking up which rewards tab sits at that index and
 * choosing between that tab's screen and a loading view. Each screen-state holder is read here
 * only for its error flag and is then handed on whole to the matching screen.
 */
package app.privinix

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velverel.playbytr.compose.states.benefits.BenefitsScreenState
import com.velverel.playbytr.compose.states.earn.EarnScreenState
import com.velverel.playbytr.compose.states.redeem.RedeemScreenState
import com.velverel.playbytr.compose.states.rewards.PriviNixState
import app.rewards.RewardsTab
import benefits.BenefitsTabContent
import earn.ui.EarnScreen
import app.redeem.ui.RedeemScreen

class PagerContent(
  private val state: PriviNixState,
  private val benefitScreenState: BenefitsScreenState,
  private val earnScreenState: EarnScreenState,
  private val redeemScreenState: RedeemScreenState
) {
  @Composable
  fun drawPage(page: Int) {
    Box(
      modifier = Modifier.fillMaxSize(),
      contentAlignment = Alignment.TopCenter
    ) {
      // The page index comes from the pager, whose page count is the size of this same tab list,
      // so each index maps to exactly one tab.
      when (state.tabs[page]) {
        RewardsTab.BENEFITS ->
          if (benefitScreenState.error.value) {
            RewardsTabLoading(errorType = RewardsTab.BENEFITS)
          } else {
            BenefitsTabContent(
              state = benefitScreenState
            )
          }
        RewardsTab.EARN ->
          if (earnScreenState.error.value) {
            RewardsTabLoading(errorType = RewardsTab.EARN)
          } else {
            EarnScreen(
              state = earnScreenState
            )
          }
        RewardsTab.REDEEM ->
          if (redeemScreenState.error.value) {
            RewardsTabLoading(errorType = RewardsTab.REDEEM)
          } else {
            RedeemScreen(
              state = redeemScreenState
            )
          }
        RewardsTab.UNKNOWN -> {
          RewardsTabLoading(errorType = RewardsTab.BENEFITS)
        }
      }
    }
  }
}
