/*
 * Holds ready-made composable lambdas for the benefits screen: an uppercase, styled button label,
 * a loader shown inside an animated-visibility block, and a header fed by mock screen state. As
 * object properties, each lambda is created once and can be passed straight into a slot parameter.
 */
package benefits

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.resources2.R
import app.ui.shared.CustomLoader
import tiers.BenefitsMock

internal object BenefitsScreenComposables {

    val outlinedButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.benefits_button_label).uppercase(),
            style = TextStyle(
                color = colorResource(R.color.benefits_button_text),
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.body_font)),
                letterSpacing = 0.4.sp
            )
        )
    }

    val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        CustomLoader()
    }

    /**
     * The header uses BenefitsMock output instead of real screen data.
     */
    val headerContent: @Composable () -> Unit = {
        BenefitsMockHeader(BenefitsMock.generateBenefitsScreenState())
    }
}
