/*
 * Builds the upcoming-reservation block: a full-width Box with a background color painted behind
 * its lower part, holding a titled column with one UpcomingResItem. The title depends on
 * ReservationButtonHelper.isHotelReservationActive. The view state, action listener and map bundle
 * pass straight through to the item.
 */
package app.reservation.ui

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.reservations.actions.ReservationActionListener
import app.resources2.ColorIds
import app.resources2.StringResources
import com.velverel.playbytr.reservations.ui.ReservationViewState
import app.util3.ReservationButtonHelper

@Composable
fun UpcomingResSection(
    reservationViewState: ReservationViewState,
    reservationActionListener: ReservationActionListener?,
    parkingInfoForMap: Bundle = Bundle(),
    showWheelchairIcon: Boolean = false
) {
    // The color is read here because colorResource is composable and cannot be called inside the
    // drawBehind lambda, which runs in draw scope.
    val headerBackgroundColor = colorResource(id = ColorIds.upcomingSectionBackground)
    val context = LocalContext.current

    // The 470f offset is in raw pixels, so the colored band starts at a different dp height
    // depending on display density, and the area above it stays unpainted.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .drawBehind {
                // Background fills the section from 470px below its top edge
                drawRect(
                    color = headerBackgroundColor,
                    topLeft = Offset(0f, 470f),
                    size = Size(width = size.width, height = size.height),
                )
            }
            .testTag("res_section"),
        contentAlignment = Alignment.TopStart
    ) {
        Column (modifier = Modifier
            .padding(start = 10.dp, top = 0.dp, end = 10.dp, bottom = 4.dp)){
            // Both titles are uppercased after lookup, so the string resources need not be stored
            // in capitals, and the uppercased text also becomes the header's test tag prefix.
            val title = if (ReservationButtonHelper.isHotelReservationActive(reservationViewState)) {
                stringResource(StringResources.hotelActiveTitle).uppercase()
            } else {
                stringResource(StringResources.upcomingTitle).uppercase()
            }

            // The start padding is zero because the enclosing column already insets its content by
            // 10dp on each side.
            ResHeader(
                headerText = title,
                headerColorId =  ColorIds.upcomingHeaderText,
                paddingValues = PaddingValues(
                    start = 0.dp,
                    top = 16.dp,
                    end = 4.dp,
                    bottom = 24.dp,
                )
            )

            // The section spans the full width, like the stay folio.
            UpcomingResItem(
                reservationViewState,
                reservationActionListener,
                isInStayFolio = true,
                launchOptions = parkingInfoForMap,
                isNfcEnabled = showWheelchairIcon
                )
        }
    }
}
