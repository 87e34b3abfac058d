/*
 * Holds two composable lambdas for the reservation search entry. buttonContent lays out an icon
 * and an uppercased label side by side, and iconContent renders ReservationSearchCard.
 */
package app.reservation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources2.ColorIds
import app.resources2.DrawableIds
import app.resources2.StringResources
import app.resources2.StyleIds

internal object ReservationSearchItemComposables {
    /**
     * The RowScope receiver lets this lambda be passed as the content slot of a row-based
     * container. The inner Row fills that width, so CenterHorizontally keeps the icon and label
     * centred together with an 8dp gap between them.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        // Icon and Text
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon's content description uses the same string as the visible label, so screen
            // readers announce the button's action.
            Image(
                painter = painterResource(DrawableIds.reservationSearchIcon),
                contentDescription = stringResource(StringResources.reservationSearchButton),
                modifier = Modifier.size(24.dp)
            )
            // uppercase() runs on the looked-up string with the invariant locale, so the resource
            // can keep normal casing in every translation.
            Text(
                text = stringResource(StringResources.reservationSearchButton).uppercase(),
                modifier = Modifier.padding(vertical = 10.dp),
                style = TextStyle(
                    color = colorResource(ColorIds.linkText),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(StyleIds.buttonFont)),
                ),
            )
        }
    }

    /**
     * Renders ReservationSearchCard with a searchOnClick lambda whose body is empty.
     */
    val iconContent: @Composable () -> Unit = {
        ReservationSearchCard(searchOnClick = {

        })
    }
}
