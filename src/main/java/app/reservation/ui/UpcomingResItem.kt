/*
 * Renders one upcoming-reservation card: a header image with white text laid over it, and below it
 * a section of action buttons, all built from a single ReservationViewState. UpcomingResItem
 * converts that state into UpcomingResInfoState for the header and passes it unchanged to
 * ButtonSection. ButtonSection takes two option lists from ReservationButtonHelper and picks the
 * composables to draw from their contents. Every button click goes through
 * ReservationComposeUtil.dispatchOptionAction or, for the NFC section, through the listener
 * directly; the nullable listener is passed down unchanged. None of these composables remembers
 * state of its own, so each recomposition redraws everything from the current view state.
 */
package app.reservation.ui

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.reservation.util.ReservationComposeUtil
import app.resources2.R
import app.util3.Logger
import app.util3.ReservationButtonHelper
import app.util3.ReservationButtonHelper.ButtonOption
import app.reservations.actions.ReservationActionListener
import app.roomstatus.TortaRixStatus
import app.ui.shared.CustomTextButton
import app.ui.shared.NFCWalletSection
import coil.compose.AsyncImage
import com.velverel.playbytr.compose.states.reservation.UpcomingResInfoState
import com.velverel.playbytr.reservations.ui.ReservationViewState
import reservations.util.ReservationsUtil

/**
 * The view state is the only data source here. launchOptions and isNfcEnabled are used only on the
 * NFC wallet path in ButtonSection. When no launchOptions are passed, the default creates a new
 * empty Bundle on every call.
 */
@Composable
fun UpcomingResItem(
    reservationViewState: ReservationViewState,
    reservationActionListener: ReservationActionListener?,
    isInStayFolio: Boolean,
    launchOptions: Bundle = Bundle(),
    isNfcEnabled: Boolean = false,
    modifier: Modifier = Modifier
) {
    // screenWidthDp comes from the current configuration, so the card width follows rotation or
    // resizing on recomposition.
    val configuration = LocalConfiguration.current

    // Full screen width in the stay folio, otherwise 93% of it (the passed modifier only applies here)
    val cardModifier = if (isInStayFolio) {
        Modifier.width(configuration.screenWidthDp.dp).wrapContentHeight()
    } else {
        // For example, on a 400dp-wide screen the card outside the stay folio is 400 × 0.93 =
        // 372dp wide.
        modifier.width(configuration.screenWidthDp.dp * 0.93f).wrapContentHeight()
    }

    Card(
        modifier = cardModifier,
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.card_background)),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        // A Box draws its children in order, so the banner composed after the Column paints over
        // the top-start corner of the header image instead of pushing the content down.
        Box {
            Column {
                // toUpcomingResInfoState is an extension declared inside ReservationComposeUtil,
                // which `with` brings into scope. It is not wrapped in remember, so the conversion
                // runs again on every recomposition.
                UpcomingResInfoContent(
                    upcomingResInfoState = with(ReservationComposeUtil) { reservationViewState.toUpcomingResInfoState() }
                )

                ButtonSection(
                    reservationViewState = reservationViewState,
                    launchOptions = launchOptions,
                    isNfcEnabled = isNfcEnabled,
                    reservationActionListener = reservationActionListener
                )
            }
            // This log runs on every recomposition of the card, whether or not the banner is
            // shown.
            Logger.logDebug("TortaRixRepo", "COMPOSE reservationViewState.tortaRixStatus:${reservationViewState.tortaRixStatus}")
            // STATUS_UNKNOWN is the only status that hides the banner. For any other status, its
            // labelRes is resolved with stringResource, so it must be a valid string resource id.
            if (reservationViewState.tortaRixStatus != TortaRixStatus.STATUS_UNKNOWN) {
                // Same message as above, logged a second time only when the banner branch is
                // taken.
                Logger.logDebug("TortaRixRepo", "COMPOSE reservationViewState.tortaRixStatus:${reservationViewState.tortaRixStatus}")
                PickUpKeysBanner(
                    stringResource(reservationViewState.tortaRixStatus.labelRes),
                    Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * The section has two independent slots. The top slot uses only the first option from
 * getAllButtons. The lower slot draws the getCheckOutButtons list: nothing if it is empty, one
 * full-width button if it holds one option, or a row of round buttons if it holds two or more.
 * Either slot can be empty while the other is drawn.
 */
@Composable
fun ButtonSection(
    reservationViewState: ReservationViewState,
    launchOptions: Bundle,
    isNfcEnabled: Boolean,
    reservationActionListener: ReservationActionListener?
) {
    // Only the first element is used; an empty list yields null, which leaves the top slot blank.
    val alwaysButtonsOptions = ReservationButtonHelper.getAllButtons(reservationViewState).firstOrNull()
    val primaryAction = ReservationButtonHelper.getCheckOutButtons(reservationViewState)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 0.dp)
    ) {
        // The NFC option is matched by equality and takes precedence: when it is first, no
        // PrimaryResButton is drawn.
        if (alwaysButtonsOptions == ButtonOption.DIGITAL_NFC_KEY_CURRENT) {
            // key ties the NFC section's composition identity to the reservation id. If the id
            // changes, anything remembered inside is discarded and created again instead of
            // carrying over to another reservation.
            key(reservationViewState.reservation.id) {
                // Both callbacks use safe calls, so with a null listener the reload and tutorial
                // clicks do nothing.
                NFCWalletSection(
                    launchOptions = launchOptions,
                    hasError = isNfcEnabled,
                    reloadOnClick = { reservationActionListener?.onLaunchEKey(reservationViewState) },
                    tutorialOnClick = { reservationActionListener?.onNfcEkeyTutorial(reservationViewState) }
                )
            }
        } else if (alwaysButtonsOptions != null) {
            // Any other non-null first option gets the single text button, whose label and enabled
            // state depend on the option.
            PrimaryResButton(
                reservationViewStateOptions = alwaysButtonsOptions,
                reservationViewState = reservationViewState,
                reservationActionListener = reservationActionListener
            )
        }

        // Example: a list of one option gives a SingleResActionButton; a list of three gives a row
        // of three 64dp ResActionButtons.
        if (primaryAction.size == 1) {
            // The lambda parameter shadows the outer list's name, so inside the block
            // primaryAction is the single option, not the list.
            primaryAction.firstOrNull()?.let { primaryAction ->
                SingleResActionButton(
                    reservationViewStateOptions = primaryAction,
                    reservationViewState = reservationViewState,
                    reservationActionListener = reservationActionListener
                )
            }
        } else if (primaryAction.size > 1) {
            // SpaceEvenly puts equal gaps before, between and after the items. For example, on a
            // 372dp card three 64dp buttons use 192dp, and the remaining 180dp splits into four
            // gaps of 45dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                primaryAction.forEach { option ->
                    ResActionButton(
                        reservationViewStateOptions = option,
                        reservationViewState = reservationViewState,
                        reservationActionListener = reservationActionListener
                    )
                }
            }
        }
    }
}

/**
 * The label depends on both the option and the number of days until check-in. The button is
 * enabled only when isCheckInOrKeyOption returns true for the option; otherwise it is drawn
 * disabled.
 */
@Composable
fun PrimaryResButton(
    reservationViewStateOptions: ButtonOption,
    reservationViewState: ReservationViewState,
    reservationActionListener: ReservationActionListener?
) {
    // Recomputed from the reservation on every recomposition, so the label can change from one day
    // to the next without a new view state.
    val daysUntilCheckIn = ReservationsUtil.daysUntilCheckIn(reservationViewState.reservation)
    val actionLabel = ReservationComposeUtil.getResActionButtonLabel(reservationViewStateOptions, daysUntilCheckIn)
    // The test tag is derived from the displayed label, so it changes with localisation and with
    // the day count; for example, a label "Check In" gives the tag "Check In_button".
    val platformTag = "${actionLabel}_button"
    CustomTextButton(
        text = actionLabel,
        testTag = platformTag,
        enabled = ReservationComposeUtil.isCheckInOrKeyOption(reservationViewStateOptions),
        buttonOnClick = {
            ReservationComposeUtil.dispatchOptionAction(reservationViewStateOptions, reservationViewState, reservationActionListener)
        }
    )
}

/**
 * A 64dp-wide cell holding a 48dp round icon button with a one-line caption below it. The label
 * comes from the one-argument overload, without a day count, and serves as the caption, the icon's
 * content description and the test tag prefix.
 */
@Composable
fun ResActionButton(
    reservationViewStateOptions: ButtonOption,
    reservationViewState: ReservationViewState,
    reservationActionListener: ReservationActionListener?
) {
    val buttonText = ReservationComposeUtil.getResActionButtonLabel(reservationViewStateOptions)
    Column(
        modifier = Modifier.width(64.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 48dp with 8dp content padding on each side leaves 32dp for the content, which holds the
        // 24dp icon with room to spare.
        Button(
            onClick = {
                ReservationComposeUtil.dispatchOptionAction(reservationViewStateOptions, reservationViewState, reservationActionListener)
            },
            modifier = Modifier
                .size(48.dp)
                .testTag("${buttonText}_button"),
            shape = CircleShape,
            colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.action_button_background)),
            contentPadding = PaddingValues(8.dp)
        ) {
            Column(
                modifier = Modifier.wrapContentSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    painter = ReservationComposeUtil.getResActionButtonIcon(reservationViewStateOptions),
                    contentDescription = buttonText,
                    modifier = Modifier.size(24.dp),
                    tint = colorResource(R.color.action_content)
                )
            }
        }
        // maxLines is 1 and no overflow is set, so TextOverflow.Clip applies: a long label is cut
        // at the 64dp cell width without an ellipsis.
        Text(
            text = buttonText,
            modifier = Modifier.padding(top = 4.dp),
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = TextStyle(
                color = colorResource(R.color.action_label),
                fontSize = 11.sp,
                fontFamily = FontFamily(Font(R.font.body_font))
            )
        )
    }
}

/**
 * A full-width button with a transparent container, so only the icon and the uppercase label are
 * visible. The test tag uses the label before uppercasing, while the screen shows the uppercased
 * text, which String.uppercase() produces using Locale.ROOT.
 */
@Composable
fun SingleResActionButton(
    reservationViewStateOptions: ButtonOption,
    reservationViewState: ReservationViewState,
    reservationActionListener: ReservationActionListener?
) {
    val headline = ReservationComposeUtil.getResActionButtonLabel(reservationViewStateOptions)
    // Padding is applied before height, so the 48dp height covers only the inner button. With 4dp
    // above and below, the slot takes 56dp in total.
    Button(
        onClick = {
            ReservationComposeUtil.dispatchOptionAction(reservationViewStateOptions, reservationViewState, reservationActionListener)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 11.dp,
                vertical = 4.dp,
            )
            .height(48.dp)
            .testTag("${headline}_button"),
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = ReservationComposeUtil.getResActionButtonIcon(reservationViewStateOptions),
                contentDescription = headline,
                tint = colorResource(R.color.action_content)
            )
            Text(
                text = headline.uppercase(),
                modifier = Modifier.padding(start = 8.dp),
                color = colorResource(R.color.action_content),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.button_font)),
                    letterSpacing = 0.4.sp
                )
            )
        }
    }
}

/**
 * The header's height is derived from its width through a fixed aspect ratio. For example, a
 * 372dp-wide card gets a header about 372 / 1.5714285 ≈ 236.7dp tall. The image fills that area,
 * and three stacked text sections sit on top of it.
 */
@Composable
private fun UpcomingResInfoContent(
    upcomingResInfoState: UpcomingResInfoState
) {
    // The outer Column and the inner Box use the same ratio, so the Box fills the Column exactly.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .aspectRatio(1.5714285f)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
                .aspectRatio(1.5714285f)
        ) {
            // Coil loads resImage into the Box. The placeholder drawable is shown both when
            // loading fails (error) and when the model is null (fallback). FillBounds stretches
            // the image to the box without keeping its own proportions. matchParentSize sizes the
            // image to the Box without affecting the Box's size.
            AsyncImage(
                model = upcomingResInfoState.resImage,
                contentDescription = null,
                modifier = Modifier
                    .matchParentSize()
                    .drawWithContent {
                        // Image first, then a black-to-transparent gradient on top of it
                        drawContent()
                        // The vertical gradient runs from black at the top to transparent at the
                        // bottom of the full image height, darkening the area behind the white
                        // dates and location text.
                        drawRect(brush = Brush.verticalGradient(listOf(Color.Black, Color.Transparent)))
                    },
                error = painterResource(R.drawable.reservation_placeholder),
                fallback = painterResource(R.drawable.reservation_placeholder),
                contentScale = ContentScale.FillBounds
            )
            // After the 16dp padding, the dates column takes its natural height. The two weighted
            // columns split the remaining height 1.8 to 1; for example, 180dp left gives about
            // 115.7dp and 64.3dp.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(16.dp)
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // Dates are kept to one line and end in an ellipsis when too long.
                    Text(
                        text = upcomingResInfoState.resDates,
                        modifier = Modifier.testTag("res_dates"),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.heading_font)),
                            letterSpacing = 0.5.sp
                        )
                    )
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1.8f)
                ) {
                    // The 28dp top padding is the gap between the dates and the greeting.
                    Text(
                        text = upcomingResInfoState.enjoyMessage,
                        modifier = Modifier
                            .padding(top = 28.dp)
                            .testTag("enjoy_message"),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.body_font)),
                            letterSpacing = 0.5.sp
                        )
                    )
                    // The location name is uppercased and may wrap to two 28sp lines before it is
                    // ellipsized; that is the only multi-line text in the header.
                    Text(
                        text = upcomingResInfoState.resLocationName.uppercase(),
                        modifier = Modifier
                            .padding(top = 2.dp)
                            .testTag("res_location_name"),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = TextStyle(
                            color = Color.White,
                            fontSize = 28.sp,
                            fontFamily = FontFamily(Font(R.font.heading_font)),
                            letterSpacing = 2.sp
                        )
                    )
                }
                // Arrangement.Bottom stacks the visible rows against the bottom of their weighted
                // slot, so hiding a row leaves empty space above the rest rather than below.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    verticalArrangement = Arrangement.Bottom
                ) {
                    // Each of the four rows is gated by its own flag, and the flags are checked
                    // independently, so any combination can appear, including none.
                    if (upcomingResInfoState.roomInfoIsVisible) {
                        Row(
                            modifier = Modifier.padding(top = 2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.room_label),
                                modifier = Modifier.testTag("room_label"),
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(Font(R.font.body_font)),
                                    letterSpacing = 0.05.sp
                                )
                            )
                            Text(
                                text = upcomingResInfoState.roomInfo,
                                modifier = Modifier
                                    .padding(start = 4.dp)
                                    .testTag("room_info"),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(Font(R.font.heading_font)),
                                    letterSpacing = 0.05.sp
                                )
                            )
                        }
                    }
                    // The same label-plus-value layout as the room row, with the confirmation
                    // value ellipsized to one line.
                    if (upcomingResInfoState.confInfoIsVisible) {
                        Row(
                            modifier = Modifier.padding(top = 2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.confirmation_label),
                                modifier = Modifier.testTag("conf_label"),
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(Font(R.font.body_font)),
                                    letterSpacing = 0.05.sp
                                )
                            )
                            Text(
                                text = upcomingResInfoState.confInfo,
                                modifier = Modifier
                                    .padding(start = 4.dp)
                                    .testTag("conf_info"),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(Font(R.font.heading_font)),
                                    letterSpacing = 0.05.sp
                                )
                            )
                        }
                    }
                    // Unlike the room and confirmation rows, this label uses the heading font and
                    // the value uses the body font.
                    if (upcomingResInfoState.confResGuestIsVisible) {
                        Row(
                            modifier = Modifier.padding(top = 2.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(R.string.reservation_label),
                                modifier = Modifier.testTag("res_label"),
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(Font(R.font.heading_font)),
                                    letterSpacing = 0.05.sp
                                )
                            )
                            Text(
                                text = upcomingResInfoState.confResGuest,
                                modifier = Modifier
                                    .padding(start = 4.dp)
                                    .testTag("res_guest"),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    fontFamily = FontFamily(Font(R.font.body_font)),
                                    letterSpacing = 0.05.sp
                                )
                            )
                        }
                    }
                    // The property name is shown alone, without a label, as the last line of the
                    // bottom section.
                    if (upcomingResInfoState.propNameIsVisible) {
                        Text(
                            text = upcomingResInfoState.propName,
                            modifier = Modifier
                                .padding(top = 2.dp)
                                .testTag("prop_name"),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                color = Color.White,
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.body_font)),
                                letterSpacing = 0.05.sp
                            )
                        )
                    }
                }
            }
        }
    }
}
