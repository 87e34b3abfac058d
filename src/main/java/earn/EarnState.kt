/*
 * Turns the view model's flows into the Earn tab's screen state for Compose. The tiers flow is
 * collected once and split by group title. Groups not titled Other become sections with their
 * credits as text. The categories of groups titled Other are merged into one flat list. Error,
 * loading and tier names pass through as collected states.
 */
package earn

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import app.rewards.TierBenefitsViewModel
import com.velverel.playbytr.compose.states.earn.EarnScreenState
import com.velverel.playbytr.compose.states.earn.EarnSectionItemState
import com.velverel.playbytr.compose.states.earn.EarnSectionState
import com.velverel.playbytr.compose.states.earn.OtherEarnItemState

/**
 * The Earn tab's state. Each earn group becomes a section of its ways to earn with their credits;
 * the "Other" group's ways, which have no credits, are listed apart.
 */
@Composable
fun earnState(viewModel: TierBenefitsViewModel): EarnScreenState {
    val groups = viewModel.tiersStateFlow.collectAsState()
    // remember keeps one derived state across recompositions, since groups is the same State
    // object each time. derivedStateOf recomputes the sections whenever groups.value changes.
    val sections = remember(groups) {
        derivedStateOf {
            groups.value.filterNot { it.title.equals("Other", ignoreCase = true) }.map { group ->
                EarnSectionState(
                    headerText = group.title,
                    categories = group.categories.map {
                        // Credits are turned into text with toString, so a tierCredits of 250
                        // shows as "250".
                        EarnSectionItemState(it.name, it.message, it.tierCredits.toString(), it.rewardCredits.toString(), it.url)
                    }
                )
            }
        }
    }
    val others = remember(groups) {
        derivedStateOf {
            // Matches any casing, such as "Other", "other" or "OTHER". flatMap joins the
            // categories of several such groups in their order.
            groups.value.filter { it.title.equals("Other", ignoreCase = true) }
                .flatMap { it.categories }
                .map { OtherEarnItemState(it.url, it.name, it.message) }
        }
    }
    return EarnScreenState(
        error = viewModel.errorStateFlow.collectAsState(),
        isLoading = viewModel.loadingStateFlow.collectAsState(),
        earnSectionState = sections,
        otherEarnItemState = others,
        publicTierList = viewModel.tierNamesStateFlow.collectAsState(),
    )
}
