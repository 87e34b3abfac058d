/*
 * Builds the Benefits screen state from BenefitsViewModel. The tier flow is collected and mapped
 * to TierItemState rows, while the error and loading flows are collected as they are and passed
 * through.
 */
package benefits

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import app.rewards.BenefitsViewModel
import com.velverel.playbytr.compose.states.benefits.BenefitsScreenState
import com.velverel.playbytr.compose.states.benefits.TierItemState

/** The Benefits tab's state, following the view model's error, loading and tier flows. */
@Composable
fun benefitsState(viewModel: BenefitsViewModel): BenefitsScreenState {
    val tiers = viewModel.benefitsStateFlow.collectAsState()
    // remember, keyed on the collected State, keeps one derived state across recompositions.
    // derivedStateOf then remaps the rows only when the tier list it reads changes.
    val items = remember(tiers) {
        derivedStateOf {
            tiers.value.map {
                TierItemState(it.title, it.minCreditsFormatted, it.cardImageUrl, it.cardImageDescription, it.isLocked, it.benefits, it.byInvitation)
            }
        }
    }
    return BenefitsScreenState(
        error = viewModel.errorStateFlow.collectAsState(),
        isLoading = viewModel.loadingStateFlow.collectAsState(),
        items = items,
        seeAllBenefitsOnClick = viewModel::seeAllBenefits,
    )
}
