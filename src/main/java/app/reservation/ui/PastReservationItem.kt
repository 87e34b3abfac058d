/*
 * Renders one card for a past reservation from a PastResItemState. The top row holds a venue image
 * with an optional canceled badge beside date, venue and city text, and a divider separates it
 * from a bottom row of type-specific labels and icon. The public composable unpacks the state and
 * hands plain values to two private composables. PastResType selects every label, value and icon
 * in the bottom row. Test tags on the nodes let UI tests find each piece of text and the badge.
 */
package app.reservation.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.checkin.step.PastResType
import app.resources2.ColorIds
import app.resources2.DrawableIds
import app.resources2.FontIds
import app.resources2.StringResources
import coil.compose.AsyncImage
import com.velverel.playbytr.compose.states.reservation.PastResItemState

/**
 * Nullable state fields become strings before the helpers see them: imageUrl and partySize through
 * orEmpty here, and the other nullable texts through ?: "" inside the helpers.
 */
@Composable
fun pastReservationItem(
    pastResItemState: PastResItemState
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 12.dp)
            .testTag("past_res_item"),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(containerColor = colorResource(id = ColorIds.cardBackground)),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Argument order must match pastResInfo's parameters, since dateTimeRange, venueName
            // and city are all String? and a swap would still compile.
            pastResInfo(
                pastResItemState.imageUrl.orEmpty(),
                pastResItemState.dateTimeRange,
                pastResItemState.venueName,
                pastResItemState.city,
                pastResItemState.hasCanceledState
            )
            Divider(
                Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = colorResource(id = ColorIds.divider)
            )
            // partySize reaches bottomLayout as a plain String, so a null party size shows as an
            // empty count in front of the guests suffix.
            bottomLayout(
                pastResItemState.partySize.orEmpty(),
                pastResItemState.confirmationCode,
                pastResItemState.pastResType
            )
        }
    }
}

/**
 * Four parallel when expressions derive the header, value, right-hand label and icon from
 * pastResType. Each is used as a value, so Kotlin requires it to cover every enum constant, and a
 * new PastResType value will not compile until all four handle it.
 */
@Composable
private fun bottomLayout(
    pastResDetail: String,
    confirmationNumber: String?,
    pastResType: PastResType
) {
    // UNKNOWN yields an empty header, value and right-hand label, so only the icon is visible in
    // the row.
    val venueHead = when (pastResType) {
        PastResType.RESTAURANT -> stringResource(id = StringResources.restaurantInfoLabel)
        PastResType.HOTEL -> stringResource(id = StringResources.hotelInfoLabel)
        PastResType.UNKNOWN -> ""
    }
    val venueText = when (pastResType) {
        // Restaurants show the party size joined to a localized suffix by a space. For example,
        // partySize "4" becomes "4 " followed by the suffix, and an empty party size leaves only a
        // leading space and the suffix.
        PastResType.RESTAURANT -> pastResDetail + " " + stringResource(id = StringResources.guestsSuffix)
        // Hotels show the confirmation code instead of the party size, and a missing code renders
        // as an empty text.
        PastResType.HOTEL -> confirmationNumber ?: ""
        PastResType.UNKNOWN -> ""
    }
    val venueDetail = when (pastResType) {
        PastResType.RESTAURANT -> stringResource(id = StringResources.restaurantPastLabel)
        PastResType.HOTEL -> stringResource(id = StringResources.hotelPastLabel)
        PastResType.UNKNOWN -> ""
    }
    // Unlike the three texts, the icon always has a drawable: UNKNOWN reuses the hotel icon.
    val venueIcon = when (pastResType) {
        PastResType.RESTAURANT -> painterResource(id = DrawableIds.icRestaurant)
        PastResType.HOTEL -> painterResource(id = DrawableIds.icHotel)
        PastResType.UNKNOWN -> painterResource(id = DrawableIds.icHotel)
    }
    // SpaceBetween pushes the header/value pair to the start and the icon/label pair to the end of
    // the full-width row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Header and value share the same 11sp size and primary color, and differ only in bold
            // versus medium font.
            Text(
                text = venueHead,
                modifier = Modifier.testTag("past_res_conf_label"),
                style = TextStyle(
                    color = colorResource(id = ColorIds.textPrimary),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily(Font(FontIds.bold))
                )
            )
            Text(
                text = venueText,
                modifier = Modifier.testTag("past_res_conf_info"),
                style = TextStyle(
                    color = colorResource(id = ColorIds.textPrimary),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily(Font(FontIds.medium))
                )
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tint recolors the drawable with the accent color so it matches the label text
            // beside it.
            Image(
                painter = venueIcon,
                contentDescription = stringResource(id = StringResources.pastResIconDescription),
                modifier = Modifier.size(14.dp),
                colorFilter = ColorFilter.tint(colorResource(id = ColorIds.textAccent))
            )
            Text(
                text = venueDetail,
                modifier = Modifier.testTag("past_res_label"),
                style = TextStyle(
                    color = colorResource(id = ColorIds.textAccent),
                    fontSize = 11.sp,
                    fontFamily = FontFamily(Font(FontIds.bold))
                )
            )
        }
    }
}

/**
 * The row is split 40/60 by weight, and each side sets its height from its own aspect ratio. For a
 * 400dp row, the image box is 160dp wide, so 16:9 gives 90dp, and the text column is 240dp wide,
 * so 8:3 also gives 90dp. The two sides therefore stay the same height at any width, as long as
 * the weights and ratios change together.
 */
@Composable
private fun pastResInfo(
    imageUrl: String,
    dateTimeRange: String?,
    venueName: String?,
    city: String?,
    showCanceledState: Boolean
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // Box stacks its children in declaration order, so the badge declared after AsyncImage is
        // drawn on top of the image.
        Box(
            modifier = Modifier
                .aspectRatio(16f / 9f)
                .weight(0.4f)
        ) {
            // Crop fills the 16:9 area and trims overflow rather than letterboxing. The
            // placeholder drawable is shown when loading fails.
            AsyncImage(
                model = imageUrl,
                contentDescription = stringResource(id = StringResources.venueImageDescription),
                modifier = Modifier
                    .aspectRatio(16f / 9f)
                    .fillMaxWidth(),
                error = painterResource(id = DrawableIds.imagePlaceholder),
                fallback = painterResource(id = DrawableIds.imagePlaceholder),
                contentScale = ContentScale.Crop
            )
            // Canceled badge drawn over the top of the image
            if (showCanceledState) {
                // The single badge child sits at the start under SpaceBetween, so the badge hugs
                // the left edge of the image.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Only the end corners are rounded, giving a tab that runs flush from the
                    // image's left edge.
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(topEnd = 9.dp, bottomEnd = 9.dp))
                            .background(colorResource(id = ColorIds.canceledBackground))
                            .padding(horizontal = 10.dp, vertical = 2.dp)
                    ) {
                        Image(
                            painter = painterResource(id = DrawableIds.icCanceled),
                            contentDescription = stringResource(id = StringResources.canceledIconDescription),
                            modifier = Modifier
                                .size(9.dp)
                                .align(Alignment.CenterVertically)
                                .testTag("canceled_icon")
                        )
                        // The 4dp start padding spaces the label from the 9dp icon.
                        Text(
                            text = stringResource(id = StringResources.canceledLabel),
                            modifier = Modifier
                                .padding(start = 4.dp)
                                .testTag("canceled_label"),
                            style = TextStyle(
                                color = colorResource(id = ColorIds.canceledText),
                                fontSize = 13.sp,
                                fontFamily = FontFamily(Font(FontIds.medium)),
                                textAlign = TextAlign.Center
                            )
                        )
                    }
                }
            }
        }
        // Top arrangement keeps the texts stacked from the top of the fixed-height column. Any
        // space left under the city line stays empty rather than stretching the texts.
        Column(
            modifier = Modifier
                .weight(0.6f)
                .aspectRatio(8f / 3f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A single line with ellipsis keeps a long date range from pushing the venue and city
            // lines out of the fixed 8:3 height.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 10.dp)
                    .testTag("past_res_date_time"),
                text = dateTimeRange ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = colorResource(id = ColorIds.textPrimary),
                    fontSize = 12.sp,
                    fontFamily = FontFamily(Font(FontIds.regular))
                )
            )
            // The venue and city lines are grouped in their own column below the date, so they
            // share the smaller 11sp secondary styling.
            Column {
                // Venue and city are also capped at one line each, because the column height is
                // fixed by its aspect ratio and wrapped text would be clipped.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 12.dp, vertical = 4.dp)
                        .testTag("past_res_venue_label"),
                    text = venueName ?: "",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colorResource(id = ColorIds.textSecondary),
                        fontSize = 11.sp,
                        fontFamily = FontFamily(Font(FontIds.bold))
                    )
                )
                // The city line uses a medium font, while the venue line above it uses bold, and
                // this is the only visual difference between the two rows.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 12.dp, vertical = 4.dp)
                        .testTag("past_res_city_label"),
                    text = city ?: "",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle(
                        color = colorResource(id = ColorIds.textSecondary),
                        fontSize = 11.sp,
                        fontFamily = FontFamily(Font(FontIds.medium))
                    )
                )
            }
        }
    }
}
