/*
 * Draws one full-width section header bar: a colored row holding the given text in upper case with
 * the header font and colors.
 */
package earn.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.resources2.ColorIds
import app.resources2.FontIds

@Composable
fun EarnSectionHeader(
    headerText: String
) {
    // Background comes before padding in the modifier chain, so the color also fills the 18dp
    // horizontal and 12dp vertical padding around the text.
    Row(
        Modifier
            .background(colorResource(ColorIds.sectionHeaderBackground))
            .padding(horizontal = 18.dp, vertical = 12.dp)
            .fillMaxWidth()
    ) {
        // Kotlin's uppercase() uses invariant-locale rules. Letter spacing in em scales with font
        // size, so 0.07em at 16sp is about 1.12sp.
        Text(
            text = headerText.uppercase(),
            style = TextStyle(
                color = colorResource(ColorIds.sectionHeaderText),
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(FontIds.headerFont)),
                letterSpacing = 0.07.em,
                lineHeight = 1.2.em
            )
        )
    }
}
