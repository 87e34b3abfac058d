/*
 * Renders the card shown when there are no reservations. It has an upper-cased bold title above a
 * message paragraph whose text comes from an HTML string resource. The message gets two styled
 * spans at fixed character positions. The whole paragraph calls messageOnClick when tapped, so the
 * caller decides what the tap does.
 */
package app.reservation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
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
import app.resources2.FontIds
import app.resources2.StringResources

@Composable
fun NoReservationsItem(messageOnClick: () -> Unit) {
    // fromHtml resolves the resource markup into its character content. The fixed span offsets
    // below index into that parsed text, not into the raw resource with its tags.
    val noReservationsText =
        HtmlCompat.fromHtml(stringResource(StringResources.noReservationsMessage), HtmlCompat.FROM_HTML_MODE_LEGACY)

    Column(
        verticalArrangement = Arrangement.Center,
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(ColorIds.sectionBackground))
            .padding(horizontal = 18.dp, vertical = 8.dp)
            .testTag("no_res_item")

    ) {
        // Kotlin's uppercase() uses locale-invariant rules, so the title's casing does not follow
        // the device locale.
        Text(
            text = stringResource(StringResources.noReservationsTitle).uppercase(),
            modifier = Modifier
                .fillMaxWidth(),
            style = TextStyle(
                color = colorResource(ColorIds.primaryText),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(FontIds.titleFont)),
                letterSpacing = 0.09.sp,
                textAlign = TextAlign.Start
            )
        )
        // The click handler sits on the whole Text, so tapping anywhere in the paragraph fires
        // messageOnClick, not only tapping the highlighted span.
        Text(
            text = buildAnnotatedString {
                append(noReservationsText)
                // The span covers characters 25 to 29, since end is exclusive, and sets them
                // semi-bold in the primary colour. These positions are tied to the wording of the
                // string resource, so rewording or translating it changes which characters get
                // styled.
                addStyle(
                    style = SpanStyle(
                        color = colorResource(ColorIds.primaryText),
                        fontWeight = FontWeight.SemiBold,
                    ),
                    start = 25,
                    end = 30,
                )
                // Characters 30 to 44 follow directly after the previous span and get the
                // highlight colour, so the two spans meet without overlapping.
                addStyle(
                    style = SpanStyle(
                        color = colorResource(ColorIds.highlightText),
                        fontWeight = FontWeight.SemiBold
                    ),
                    start = 30,
                    end = 45,
                )
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
                .clickable { messageOnClick() },
            style = TextStyle(
                color = colorResource(ColorIds.primaryText),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily(Font(FontIds.messageFont)),
                textAlign = TextAlign.Start,
                lineHeight = 17.sp,
            )
        )
    }
}
