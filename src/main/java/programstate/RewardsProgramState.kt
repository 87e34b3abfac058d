package programstate

import androidx.compose.runtime.Composable
import app.rewards.PriviNixViewModel
import app.rewards.RewardsTab
import com.velverel.playbytr.compose.states.rewards.PriviNixState

/** The Rewards program screen's tabs and what a tab tap tells the view model. */
@Composable
fun rewardsProgramState(viewModel: PriviNixViewModel): PriviNixState =
    PriviNixState(
        tabs = viewModel.tabs.map { RewardsTab.fromName(it.name) },
        tabSelectedOnClick = viewModel::selectTab,
    )
