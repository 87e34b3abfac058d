/*
 * Lays out a titled list of e-key setup steps, with a header from a check-in text resource
 * followed by one EKeySetupStep per entry in the order given. Fixed gaps separate the steps, and
 * each step's own layout decides its height.
 */
package ekey.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.checkin.step.CheckInTextResource
import com.velverel.playbytr.compose.states.ekey.EKeySetupStepState
import keyutil.DigitalKeyUtil
import app.resources2.ColorIds
import app.resources2.FontIds

@Composable
fun EKeySetupStepsList(
    title: CheckInTextResource,
    steps: List<EKeySetupStepState>
) {

    Column(
        modifier = Modifier
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The 24dp bottom padding separates the header from the first step.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 8.dp, end=8.dp, bottom = 24.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            // The header is title-cased through DigitalKeyUtil and shown as an empty string if
            // that yields null. Text that does not fit the available space is ellipsized.
            Text(
                text = with(DigitalKeyUtil) { stringResource(
                        title.textResource
                    ).toTitleCase() } ?: "",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                color = colorResource(ColorIds.primary),
                style = TextStyle(
                    fontSize = 20.sp,
                    lineHeight = 22.sp,
                    fontFamily = FontFamily(Font(FontIds.bold)),
                    fontWeight = FontWeight(700),
                    color = colorResource(ColorIds.secondary)
                ),
                overflow = TextOverflow.Ellipsis
            )
        }
        // A 12dp spacer goes only before steps after the first, so n steps get n − 1 gaps. Three
        // steps get 24dp of spacing in total, and an empty list draws only the header.
        steps.forEachIndexed { index, step ->
            if (index != 0) {
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(12.dp)
                )
            }
            EKeySetupStep(
                step
            )
        }
    }
}
