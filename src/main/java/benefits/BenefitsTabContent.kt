/*
 * Lays out the Benefits tab as a full-size Box. The tier list fills it, and the loader is stacked
 * on top while isLoading is true.
 */
package benefits

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velverel.playbytr.compose.states.benefits.BenefitsScreenState

/** The Benefits tab: each tier's benefits, a button to see them all, and the loader while loading. */
@Composable
fun BenefitsTabContent(state: BenefitsScreenState) {
    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // One TierItem per tier, then a last row holding the see-all-benefits button. The
            // button therefore scrolls with the list and sits after the final tier.
            items(state.items.value) { tier -> TierItem(tierItemState = tier) }
            item {
                OutlinedButton(
                    onClick = state.seeAllBenefitsOnClick,
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    content = BenefitsScreenComposables.outlinedButtonContent,
                )
            }
        }
        // Declared after the list inside the Box, so it draws over the list while loading. It
        // animates in and out whenever isLoading changes.
        AnimatedVisibility(
            visible = state.isLoading.value,
            content = BenefitsScreenComposables.animatedVisibilityContent,
        )
    }
}
