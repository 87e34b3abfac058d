/*
 * Draws the Benefits tab's header as one full-width text with 16 dp padding, filling the header
 * string with the number of tier items in the state.
 */
package benefits

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources2.StringResources
import com.velverel.playbytr.compose.states.benefits.BenefitsScreenState

/** The Benefits tab's header: its title and how many tiers it lists. */
@Composable
fun BenefitsMockHeader(state: BenefitsScreenState) {
    // Reading state.items.value here makes the header recompose when the tier list changes. For
    // example, three tiers pass 3 as the string's argument.
    Text(
        text = stringResource(StringResources.benefitsHeader, state.items.value.size),
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        fontSize = 18.sp
    )
}
