package app.privinix

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringResources
import app.rewards.RewardsTab

/** What a Rewards tab shows when its content could not be loaded: which tab, and that it failed. */
@Composable
fun RewardsTabLoading(errorType: RewardsTab) {
    Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        Text(text = stringResource(StringResources.rewardsTabError, stringResource(errorType.labelResId)))
    }
}
