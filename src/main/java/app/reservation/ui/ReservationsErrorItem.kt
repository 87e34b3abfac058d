/*
 * Shows the error block in the reservations list as a centered column on the error background. It
 * holds an uppercase title, a plain message and a third line built from an HTML string resource.
 * All three lines use the error text colour and are centered at full width. Only the third line is
 * clickable, and tapping it calls messageOnClick.
 */
package app.reservation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import app.resources2.ColorIds
import com.velverel.playbytr.ui.resources.R
import app.resources2.StringResources
import java.util.Locale

/**
 * The whole column is not clickable, so taps on the title or the plain message do nothing.
 */
@Composable
fun ReservationsErrorItem(messageOnClick: () -> Unit) {
    // Flag 0 is the legacy HTML parsing mode. The result is not remembered, so the string is
    // parsed again on every recomposition.
    val textSection =
        HtmlCompat.fromHtml(stringResource(id = StringResources.errorHtmlMessage), 0)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(id = ColorIds.errorBackground))
            .padding(horizontal = 18.dp, vertical = 8.dp)
            .testTag("error_item"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Locale.ROOT makes the uppercasing independent of the device language, so for example a
        // Turkish locale does not change how the letter i is converted.
        Text(
            text = stringResource(id = StringResources.errorTitle).uppercase(Locale.ROOT),
            modifier = Modifier
                .fillMaxWidth(),
            style = TextStyle(
                color = colorResource(id = ColorIds.errorText),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.title_font)),
                letterSpacing = 0.09.sp,
                textAlign = TextAlign.Center
            )
        )
        // The message uses the body font at 13sp with 20sp line height, and the third line uses
        // the same style.
        Text(
            text = stringResource(id = StringResources.errorMessage),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp),
            style = TextStyle(
                color = colorResource(id = ColorIds.errorText),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.body_font)),
                letterSpacing = 0.6.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
        )
        // The clickable modifier covers this whole line, not just the coloured span, so a tap
        // anywhere on it calls messageOnClick.
        Text(
            text = buildAnnotatedString {
                // The styled range uses fixed offsets, so it lines up with particular words only
                // while the resource text keeps its current length and wording, and a translation
                // or edit moves it.
                append(textSection)
                // Colours characters 38 until 53 of the message
                addStyle(
                    style = SpanStyle(
                        color = colorResource(id = ColorIds.errorLink),
                        fontWeight = FontWeight.Normal
                    ), start = 38, end = 53
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
                .clickable { messageOnClick() },
            style = TextStyle(
                color = colorResource(id = ColorIds.errorText),
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(R.font.body_font)),
                letterSpacing = 0.6.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp
            )
        )
    }
}
