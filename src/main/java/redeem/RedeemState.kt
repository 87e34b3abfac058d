package redeem

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import app.rewards.RedeemViewModel
import com.velverel.playbytr.compose.states.redeem.RedeemItemState
import com.velverel.playbytr.compose.states.redeem.RedeemScreenState

/** The Redeem tab's state, following the view model; an item's action goes back to the view model. */
@Composable
fun redeemState(viewModel: RedeemViewModel): RedeemScreenState {
    val rewards = viewModel.rewards.collectAsState()
    val items = remember(rewards) {
        derivedStateOf {
            rewards.value.map { RedeemItemState(it.name, it.description, it.actionTitle, it.actionURL, it.imageUrl, it.imageDescription) }
        }
    }
    return RedeemScreenState(
        error = viewModel.showError.collectAsState(),
        isLoading = viewModel.loading.collectAsState(),
        items = items,
        launchActionUrl = viewModel::onActionClicked,
    )
}
