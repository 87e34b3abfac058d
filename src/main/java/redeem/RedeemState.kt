package redeem

import androidx.compose.runtime.Composable
import app.rewards.RedeemViewModel
import com.velverel.playbytr.compose.states.redeem.RedeemScreenState
import redeem.converters.toState

/** The Redeem tab's state: the view model's own mapper (redeem.converters). */
@Composable
fun redeemState(viewModel: RedeemViewModel): RedeemScreenState = viewModel.toState()
