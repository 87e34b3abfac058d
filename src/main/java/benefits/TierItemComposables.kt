/*
 * Supplies tier-item lambdas: the lock icon shown inside TierItem's AnimatedVisibility, and a
 * header that renders TierItem with a random mock state.
 */
package benefits

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources2.R
import tiers.BenefitsMock

internal object TierItemComposables {
    val tierItemVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(painter = painterResource(R.drawable.tier_locked_icon), contentDescription = null)
    }

    val tierItemHeaderContent: @Composable () -> Unit = {
        TierItem(tierItemState = BenefitsMock.randomTierItemState())
    }
}
