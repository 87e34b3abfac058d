/*
 * Holds a shared composable lambda that renders the view-inside label in the active-cards colour
 * with the medium gothic font.
 */
package app.ui.shared

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import app.resources.R as RES

object NfcWalletSingletons {

    /**
     * The RowScope receiver lets this lambda be passed directly as the content slot of a button;
     * as an object property, every caller uses the same instance.
     */
    val textButtonContent: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(RES.string.saved_cards_view_inside),
            color = colorResource(id = RES.color.cardsButtonActiveText),
            fontSize = 16.sp,
            fontFamily = FontFamily(Font(RES.font.science_gothic_medium))
        )
    }
}
