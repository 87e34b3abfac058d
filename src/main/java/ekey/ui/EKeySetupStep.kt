/*
 * Draws one e-key setup step as a row, with a checkbox column on the left and a text column
 * holding a title and a description taken from the step's type. The state supplies the checked
 * flag and both string resource ids, and nothing here changes the state. The row is measured at
 * its children's minimum intrinsic height, so the description text decides how tall the row is,
 * and the checkbox column then scales to that height.
 */
package ekey.ui

import androidx.navigation.NavController
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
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
import com.velverel.playbytr.compose.states.ekey.EKeySetupStepState
import app.resources2.ColorIds
import app.resources2.FontIds
import keyutil.DigitalKeyUtil

@Composable
fun EKeySetupStep(
    state: EKeySetupStepState,
) {
    // IntrinsicSize.Min sets the row's height to the tallest minimum intrinsic height among its
    // children, which gives the fractional fillMaxHeight in the checkbox column a finite height to
    // measure against.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The column takes 90% of the row height and a width 1.1 times that height. For a 40dp row
        // it is 36dp tall and 39.6dp wide before the padding shrinks the inner space. End
        // alignment keeps the 24dp checkbox on the side next to the text.
        Column(
            Modifier
                .fillMaxHeight(0.90f)
                .aspectRatio(1.1f)
                .padding(
                    start = 8.dp, top = 1.dp,
                    end = 8.dp
                )
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            // The 2dp gap lowers the checkbox toward the first text line, which the text column
            // also offsets with 2dp of top padding.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(2.dp)
            )
            Row(
                modifier = Modifier.size(24.dp)
            ) {
                CircleCheckbox(
                    state.isChecked,
                    modifier = Modifier
                )
            }
        }
        // As the only weighted child, this column takes all the row width left after the checkbox
        // column.
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .weight(8f)
                .padding(top = 2.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(modifier = Modifier) {
                // The title falls back to an empty string when the DigitalKeyUtil title-case
                // conversion yields null.
                Text(
                    text = with(DigitalKeyUtil) { stringResource(
                            state.setupStepType.firstValue
                        ).toTitleCase() } ?: "",
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    color = colorResource(ColorIds.primary),
                    style = TextStyle(
                        fontFamily = FontFamily(Font(FontIds.semiBold)),
                        fontSize = 16.sp,
                        letterSpacing = 0.1.sp,
                        fontWeight = FontWeight(600),
                        lineHeight = 16.sp
                    ),
                    overflow = TextOverflow.Ellipsis
                )
            }
            Row(modifier = Modifier) {
                // The description sets no overflow or line limit, so long text wraps and makes the
                // whole row, and with it the checkbox column, taller.
                Text(
                    text = stringResource(
                        state.setupStepType.secondValue
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    color = colorResource(ColorIds.primary),
                    style = TextStyle(
                        fontFamily = FontFamily(Font(FontIds.regular)),
                        fontSize = 12.sp,
                        letterSpacing = 0.1.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 18.84.sp
                    )
                )
            }
        }
    }
}
