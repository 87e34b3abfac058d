/*
 * Turns the redeem view model's flows into Compose state for the screen. It maps reward models to
 * item states and routes action clicks back to the view model.
 */
package redeem.converters

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.rewards.RedeemViewModel
import com.velverel.playbytr.compose.states.redeem.RedeemScreenState
import kotlinx.coroutines.flow.map

@Composable
fun RedeemViewModel.toState(): RedeemScreenState {
    // The error flag starts as false and rewards start empty until their flows emit. Loading
    // starts from its flow's current value.
    val showError = this.showError.collectAsState(initial = false)
    val loading = this.loading.collectAsState()
    val rewards = this.rewards.map { it.toRedeemItemStates() }
        .collectAsState(emptyList())
    return RedeemScreenState(
        error = showError,
        isLoading = loading,
        items = rewards,
        launchActionUrl = this::onActionClicked
    )
}
