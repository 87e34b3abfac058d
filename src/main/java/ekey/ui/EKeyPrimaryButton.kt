/*
 * Draws a full-width Material 3 button with resource-based colors and font and a single-line,
 * title-cased label, and calls buttonOnClick when pressed. The disabled colors are blended from
 * the enabled background and text colors. The raw label text is also used as the test tag.
 */
package ekey.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.resources2.ColorIds
import app.resources2.StyleIds
import keyutil.DigitalKeyUtil

@Composable
fun EKeyPrimaryButton(text: String = "", enabled: Boolean = true, buttonOnClick: () -> Unit) {
    // fillMaxWidth followed by wrapContentSize measures the button at its content size and centers
    // it within the full width. testTag takes text before title casing, so tests find the button
    // by the string passed in. The disabled container is the disabled color at 28% alpha laid over
    // the normal background, then drawn at 80% alpha. The disabled text is the disabled color laid
    // over the normal text color, then drawn at 70% alpha.
    Button(
        onClick = { buttonOnClick() },
        modifier = Modifier.fillMaxWidth().wrapContentSize().testTag(text),
        enabled = enabled,
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(ColorIds.buttonBackground),
            contentColor = colorResource(ColorIds.buttonText),
            disabledContainerColor = colorResource(ColorIds.buttonDisabled).copy(alpha = 0.28f)
                .compositeOver(
                    background = colorResource(ColorIds.buttonBackground)
                )
                .copy(alpha = 0.8f),
            disabledContentColor = colorResource(ColorIds.buttonDisabled)
                .compositeOver(
                    background = colorResource(ColorIds.buttonText)
                )
                .copy(alpha = 0.7f),
        ),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 2.dp),
        contentPadding = PaddingValues(horizontal = 4.dp, vertical = 4.dp),
    ) {
        // The elvis shows an empty label when toTitleCase yields null; long labels stay on one
        // line and end with an ellipsis.
        Text(
            with(DigitalKeyUtil) { text.toTitleCase() } ?: "",
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight(600),
                fontFamily = FontFamily(Font(StyleIds.buttonFont)),
                letterSpacing = 0.4.em,
                lineHeight = 20.sp
            ),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            softWrap = false
        )
    }
}
