/*
 * Draws a card promoting tickets: an uppercased title, a description limited to part of the width,
 * and a right-aligned "learn more" text. Only that last text is clickable, and it forwards taps to
 * the caller's learnMoreOnClick. Test tags on the card and on the link let UI tests find them. All
 * colours, fonts and strings come from the app.resources2 id tables.
 */
package app.reservation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import app.resources2.ColorIds
import app.resources2.StringResources
import app.resources2.StyleIds

@Composable
internal fun ticketMasterItem(learnMoreOnClick: () -> Unit) {
    // The card background colour is set twice, once as a modifier and once as containerColor. The
    // background modifier comes after the 10dp horizontal padding, so it fills only the card's own
    // bounds.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp)
            .background(colorResource(ColorIds.cardBackground))
            .testTag("ticket_master_item"),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(containerColor = colorResource(ColorIds.cardBackground)),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // The 14dp padding on every side sits inside the card, so the content width is the card
        // width minus 28dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 14.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // letterSpacing in em scales with the font size, so 0.05em at 14sp gives about 0.7sp
            // between letters.
            Text(
                text = stringResource(StringResources.ticketMasterTitle).uppercase(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                style = TextStyle(
                    color = colorResource(ColorIds.titleText),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(StyleIds.titleFont)),
                    letterSpacing = 0.05.em,
                    textAlign = TextAlign.Start
                )
            )
            // The description takes at most 65% of the column width. For example, on a 360dp
            // screen the card is 340dp wide, the column content is 312dp, and the text wraps at
            // about 203dp.
            Text(
                text = stringResource(StringResources.ticketMasterDescription),
                modifier = Modifier
                    .fillMaxWidth(0.65f)
                    .padding(vertical = 4.dp),
                style = TextStyle(
                    color = colorResource(ColorIds.bodyText),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(StyleIds.bodyFont)),
                    textAlign = TextAlign.Start
                )
            )
            // align(End) pins the link to the right edge of the column. clickable is applied after
            // padding, so the 4dp padding falls outside the touch area. letterSpacing at 0.1em on
            // 12sp comes to about 1.2sp.
            Text(
                text = stringResource(StringResources.learnMore).uppercase(),
                modifier = Modifier
                    .padding(vertical = 4.dp)
                    .align(Alignment.End)
                    .clickable { learnMoreOnClick() }
                    .testTag("learn_more_text_button"),
                style = TextStyle(
                    color = colorResource(ColorIds.linkText),
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(StyleIds.buttonFont)),
                    letterSpacing = 0.1.em,
                    textAlign = TextAlign.Start
                )
            )
        }
    }
}
