/*
 * Full-width gold button with 4 dp rounded corners whose label is drawn as one uppercase line;
 * callers supply the text, the test tag, the enabled state and the click handler.
 */
package app.ui.shared

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.resources.R as RES

/**
 * Text and test tag default to empty strings and enabled defaults to true, while the click handler
 * has no default and must always be passed.
 */
@Composable
fun CustomTextButton(
    text: String = "",
    testTag: String = "",
    enabled: Boolean = true,
    buttonOnClick: () -> Unit
) {
    // Padding is applied before height, so the button face is 48 dp tall with 20 dp of space above
    // it, 68 dp in all. The disabled fill lays textSubtitle at 0.28 alpha over colorGoldLight and
    // then sets the result's alpha to 0.8. The disabled text is textSubtitle composited over
    // white, with alpha 0.7.
    Button(
        onClick = buttonOnClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 14.dp, top = 20.dp, end = 14.dp)
            .height(48.dp)
            .testTag(testTag),
        enabled = enabled,
        shape = RoundedCornerShape(4.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(id = RES.color.colorGoldLight),
            contentColor = colorResource(id = RES.color.colorWhite),
            disabledContainerColor = colorResource(id = RES.color.textSubtitle)
                .copy(0.28f)
                .compositeOver(colorResource(id = RES.color.colorGoldLight))
                .copy(0.8f),
            disabledContentColor = colorResource(id = RES.color.textSubtitle)
                .compositeOver(colorResource(id = RES.color.colorWhite))
                .copy(0.7f)
        )
    ) {
        // The label is uppercased when it is drawn and is clipped, not ellipsised, when it is too
        // long. A letter spacing of 0.4 em at 14 sp adds about 5.6 sp between letters.
        Text(
            text = text.uppercase(),
            overflow = TextOverflow.Clip,
            maxLines = 1,
            style = TextStyle(
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(RES.font.science_gothic_medium)),
                letterSpacing = 0.4.em
            ),
        )
    }
}
