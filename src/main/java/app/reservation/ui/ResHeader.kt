/*
 * Renders a reservation section title as one full-width Text with a fixed size and font, a color
 * picked by resource id and padding the caller can replace.
 */
package app.reservation.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources2.ColorIds
import app.resources2.StyleIds
import androidx.compose.material.Text

@Composable
fun ResHeader(
    headerText: String,
    headerColorId: Int = ColorIds.resHeaderText,
    paddingValues: PaddingValues = PaddingValues(horizontal = 10.dp, vertical = 16.dp)
) {
    // The test tag is headerText plus "_header", so tests find a header by the text it shows; a
    // localized or uppercased title changes the tag with it.
    Text(
        text = headerText,
        modifier = Modifier
            .fillMaxWidth()
            .padding(paddingValues)
            .testTag(headerText + "_header"),
        style = TextStyle(
            color = colorResource(headerColorId),
            fontSize = 18.sp,
            fontFamily = FontFamily(Font(StyleIds.resHeaderFont)),
            letterSpacing = 0.064.sp
        )
    )
}
