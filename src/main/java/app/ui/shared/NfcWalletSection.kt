/*
 * Renders the NFC wallet area in one of two layouts, chosen by hasError. The first is a clickable
 * error row with an icon, a title and a two-colour message, and it calls reloadOnClick. The second
 * is a row hosting a React Native fragment, followed by a centred tutorial button and a divider.
 * Both branches share one remembered height: the error row writes its measured height into it, and
 * the fragment row uses it as a minimum height. So after an error layout has been shown, the
 * fragment row keeps at least that height.
 */
package app.ui.shared

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.reactnative.ExitStateType
import app.resources2.ColorIds
import app.resources2.DrawableIds
import app.resources2.StringResources
import app.resources2.StyleIds
import com.facebook.react.ReactFragment

/**
 * Shows the NFC e-key wallet as a React Native fragment with a tutorial button,
 * or, when [hasError] is set, an error row that reloads on click.
 */
@Composable
fun NFCWalletSection(
    launchOptions: Bundle,
    hasError: Boolean,
    reloadOnClick: () -> Unit,
    tutorialOnClick: () -> Unit,
) {
    // Height of the error row, reused as the minimum height of the fragment row
    val sectionHeight = remember { mutableStateOf(75.dp) }
    // Read during composition because the positioning callback is not composable and cannot read
    // LocalDensity itself. The callback uses it to turn pixels into dp, for example 180 px at
    // density 3.0 becomes 60.dp.
    val density = LocalDensity.current

    // wrapContentHeight lets the column take the height of whichever branch is currently shown.
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
    ) {
        // Only one branch is composed at a time. Switching branches disposes the other branch's
        // views, so the AndroidView and its fragment container are created anew when the fragment
        // branch returns.
        if (hasError) {
            // Error row, reloads on click
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .clickable { reloadOnClick() }
                        .padding(
                            horizontal = 12.dp,
                            vertical = 18.dp,
                        )
                        .onGloballyPositioned { sectionHeight.value = with(density) { it.size.height.toDp() } },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Groups the icon and the text side by side, while the outer row centres this
                // group vertically inside its padding.
                Row {
                    // The 4dp top padding moves the 24dp icon down relative to the top of the text
                    // column.
                    Row(modifier = Modifier.padding(top = 4.dp)) {
                        // Tinted with the error colour, and its contentDescription is a fixed
                        // English string read by accessibility services.
                        Icon(
                            painter = painterResource(id = DrawableIds.ic_error),
                            contentDescription = "error",
                            modifier = Modifier.size(24.dp),
                            tint = colorResource(id = ColorIds.error_icon),
                        )
                    }
                    // The 16dp start padding separates the text from the icon.
                    Column(modifier = Modifier.padding(start = 16.dp)) {
                        Text(
                            text = stringResource(id = StringResources.nfc_wallet_error_title),
                            modifier = Modifier.padding(bottom = 4.dp),
                            color = colorResource(id = ColorIds.text_primary),
                            fontSize = 20.sp,
                            fontFamily =
                                FontFamily(
                                    Font(StyleIds.title_font),
                                ),
                        )
                        // A single Text with two styled spans, so the message and the hint wrap
                        // together as one paragraph.
                        Text(
                            text =
                                buildAnnotatedString {
                                    // The message is drawn in the secondary text colour.
                                    withStyle(
                                        style =
                                            SpanStyle(
                                                color = colorResource(id = ColorIds.text_secondary),
                                            ),
                                    ) {
                                        append(stringResource(id = StringResources.nfc_wallet_error_message))
                                    }
                                    // The unstyled space keeps the two spans from running
                                    // together.
                                    append(" ")
                                    // The hint is drawn in the primary colour, so it stands out
                                    // from the message before it.
                                    withStyle(
                                        style =
                                            SpanStyle(
                                                color = colorResource(id = ColorIds.text_primary),
                                            ),
                                    ) {
                                        append(stringResource(id = StringResources.nfc_wallet_error_hint))
                                    }
                                },
                            modifier = Modifier.padding(top = 4.dp, end = 4.dp),
                            fontSize = 16.sp,
                            fontFamily =
                                FontFamily(
                                    Font(StyleIds.body_font),
                                ),
                        )
                    }
                }
            }
        } else {
            // e-Key fragment, tutorial button and divider
            Column {
                // The minimum height is 75.dp until the error row has been laid out at least once.
                // After that it is the error row's last measured height, taken inside its 18dp
                // vertical padding: 60dp of content gives a 60.dp minimum even though the error
                // row itself was 96dp tall. The row can still grow taller if the fragment needs
                // more space.
                Row(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = sectionHeight.value),
                ) {
                    // A new ReactFragment is built on every recomposition of this row, but
                    // ReactFragmentComposable attaches only the first one for a given container,
                    // so later instances are not attached. setFabricEnabled(false) selects React
                    // Native's older renderer.
                    ReactFragmentComposable(
                        ReactFragment
                            .Builder()
                            .setComponentName(ExitStateType.NFC_EKEY.componentName)
                            .setLaunchOptions(launchOptions)
                            .setFabricEnabled(false)
                            .build(),
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                ) {
                    // Sits below the fragment and passes clicks straight to tutorialOnClick.
                    Button(onClick = tutorialOnClick) {
                        Text(text = "Tutorial")
                    }
                }
                // The divider is inset 24dp on both sides and is drawn only in the fragment
                // layout.
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 24.dp),
                    thickness = 2.dp,
                    color = colorResource(id = ColorIds.divider),
                )
            }
        }
    }
}
