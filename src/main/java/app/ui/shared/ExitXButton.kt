/*
 * Circular orange cancel button that shows the ic_x drawable and uses the common cancel string as
 * its accessibility label; its size and position come only from the caller's modifier.
 */
package app.ui.shared

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R as RES

/**
 * The modifier has no default, so every caller must supply one to give the button its size;
 * enabled defaults to true.
 */
@Composable
fun ExitXButton(enabled: Boolean = true, modifier: Modifier, onClick: () -> Unit) {
    // The icon is an Image with no tint, so contentColor does not recolour it. The disabled fill
    // lays textSubtitle at 0.28 alpha over colorLightOrange and then sets the result's alpha to
    // 0.8. Zero content padding lets the icon's own 4 dp padding be the only inset.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(id = RES.color.colorOrange),
            contentColor = colorResource(id = RES.color.colorOrange),
            disabledContainerColor = colorResource(id = RES.color.textSubtitle)
                .copy(0.28f)
                .compositeOver(colorResource(id = RES.color.colorLightOrange))
                .copy(0.8f),
            disabledContentColor = colorResource(id = RES.color.textSubtitle)
                .compositeOver(colorResource(id = RES.color.colorWhite))
                .copy(0.7f)
        ),
        contentPadding = PaddingValues(0.dp),
    ) {
        // The image fills the button; the caller's modifier applies only to the button.
        Image(
            painter = painterResource(id = RES.drawable.ic_x),
            contentDescription = stringResource(id = RES.string.common_cancel),
            modifier = Modifier
                .fillMaxSize()
                .padding(4.dp)
        )
    }
}
