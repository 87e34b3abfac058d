/*
 * Shows upcoming reservations as a horizontal pager with one page per UpcomingResListSectionItem.
 * Above the pager is a header whose text is built from the page count and the items' view states.
 * Each page passes its item's view state, launch options and hasNFCFragmentLoadingError to
 * UpcomingResItem, along with the shared action listener. The outer Box paints the upcoming
 * colour, then repaints everything below a fixed pixel offset in the section colour.
 */
package app.reservation.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.velverel.playbytr.compose.ui.reservation.UpcomingResListSectionItem
import app.reservations.actions.ReservationActionListener
import app.resources2.ColorIds
import app.reservation.util.ReservationComposeUtil

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun UpcomingResListSection(
    upcomingResListSectionItems: List<UpcomingResListSectionItem>,
    reservationActionListener: ReservationActionListener
) {
    val sectionSpacing = 10.dp
    // pageCount maps each item to its view state and takes the size of the result. That equals the
    // list size, so the page indices handed to the pager content stay within
    // upcomingResListSectionItems.
    val pagerState = androidx.compose.foundation.pager.rememberPagerState(
        pageCount = { upcomingResListSectionItems.map { it.reservationViewState }.size }
    )
    val sectionBackground = colorResource(ColorIds.sectionBackground)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(ColorIds.upcomingSectionBackground))
            // Fills the area below a fixed offset with the regular section colour
            .drawBehind {
                // DrawScope works in pixels, so 470f is a raw pixel offset and the split point
                // moves on screen with display density. Because drawBehind comes after background
                // in the modifier chain, this rect is painted over the upcoming colour.
                drawRect(sectionBackground, Offset(0f, 470f), Size(size.width, size.height))
            }
            .testTag("res_list_section")
    ) {
        // The Column repaints the upcoming colour inside its own bounds. So the section colour
        // drawn by the Box only shows in the 4.dp bottom padding strip, and only where that strip
        // lies below 470 pixels.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 4.dp)
                .background(colorResource(ColorIds.upcomingSectionBackground))
        ) {
            // Reads the count from the pager rather than from the list, so the header uses the
            // same number of pages the pager shows.
            val pageCount by remember {
                derivedStateOf {
                    pagerState.pageCount
                }
            }

            // The header text comes from both the page count and the full list of view states.
            // Both are passed so the utility can word the header from them.
            val headerText = ReservationComposeUtil.getHeaderText(
                pageCount,
                upcomingResListSectionItems.map { it.reservationViewState })

            ResHeader(
                headerText = headerText,
                headerColorId = ColorIds.headerText,
                paddingValues = PaddingValues(
                    start = sectionSpacing,
                    end = 4.dp,
                    top = 16.dp,
                    bottom = 24.dp
                ),

            )

            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentPadding = PaddingValues(horizontal = sectionSpacing),
                verticalAlignment = Alignment.Top
            ) { page ->
                upcomingResListSectionItems[page].run {
                    UpcomingResItem(
                        reservationViewState = reservationViewState,
                        reservationActionListener = reservationActionListener,
                        isInStayFolio = false,
                        launchOptions = launchOptions,
                        isNfcEnabled = hasNFCFragmentLoadingError
                    )
                }
            }
        }
    }
}
