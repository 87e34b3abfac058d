/*
 * Renders one tier card: a top row with the card image, title, a status line and a lock icon, then
 * a bulleted list of the tier's benefits. Everything comes from the single TierItemState argument,
 * and the composable keeps no state of its own. The status text is chosen from the locked and
 * invitation flags. The lock icon is supplied by a lambda from TierItemComposables.
 */
package benefits

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.util3.Logger
import app.resources2.R
import coil.compose.AsyncImage
import com.velverel.playbytr.compose.states.benefits.TierItemState

@Composable
fun TierItem(tierItemState: TierItemState) {
    // This call sits directly in the composable body, so it logs again on every recomposition, not
    // just once per item.
    Logger.logDebug("COMPOSE", "TierItem Image url:${tierItemState.cardImageUrl}")
    Column(
        modifier = Modifier
            .padding(24.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Coil loads the URL asynchronously into a fixed 64 by 40 dp box, and Fit keeps the
            // whole image visible without cropping.
            AsyncImage(
                model = tierItemState.cardImageUrl,
                contentDescription = tierItemState.cardImageDescription,
                modifier = Modifier.size(64.dp, 40.dp),
                contentScale = ContentScale.Fit
            )

            // This is the row's only weighted child, so it takes all the width left after the
            // image and the lock icon; the value 5 only matters relative to other weights.
            Column(
                modifier = Modifier
                    .padding(horizontal = 18.dp)
                    .weight(5f)
            ) {
                Text(
                    text = tierItemState.title, style = TextStyle(
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.title_font)),
                        letterSpacing = 0.03.em,
                        lineHeight = 1.3.em,
                        lineHeightStyle = LineHeightStyle(
                            alignment = LineHeightStyle.Alignment.Center,
                            trim = LineHeightStyle.Trim.None
                        )
                    )
                )

                // The order of checks matters. An unlocked tier shows the unlocked text even when
                // byInvitation is true, so isLocked=false with byInvitation=true gives
                // tier_unlocked. Only locked tiers split into the invitation text and the
                // minimum-credits text, and both use minCreditsFormatted.
                Text(
                    text = if (!tierItemState.isLocked) {
                        stringResource(R.string.tier_unlocked)
                    } else if (tierItemState.byInvitation) {
                        stringResource(R.string.tier_by_invitation_credits, tierItemState.minCreditsFormatted)
                    } else {
                        stringResource(R.string.tier_min_credits, tierItemState.minCreditsFormatted)
                    }, style = TextStyle(
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.body_font)),
                        letterSpacing = 0.03.em
                    )
                )
            }

            // The icon animates out when the tier unlocks and takes no space once hidden.
            AnimatedVisibility(
                visible = tierItemState.isLocked,
                content = TierItemComposables.tierItemVisibilityContent
            )
        }

        Column(
            modifier = Modifier
                .wrapContentHeight()
                .padding(top = 14.dp)
        ) {
            // This adds one bullet row per benefit string, in list order. An empty list leaves
            // only the padded empty column.
            tierItemState.benefits.forEach { benefit ->
                Row(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(top = 8.dp)
                ) {
                    // The bullet is decorative, so it has no content description. Top alignment
                    // plus top padding keeps it beside the first line of a multi-line benefit
                    // instead of centring it.
                    Image(
                        painter = painterResource(R.drawable.benefit_bullet_icon),
                        contentDescription = null,
                        modifier = Modifier
                            .wrapContentHeight()
                            .align(Alignment.Top)
                            .padding(top = 8.dp, end = 14.dp, bottom = 8.dp)
                    )
                    Text(
                        text = benefit,
                        style = TextStyle(
                            fontSize = 14.sp,
                            fontFamily = FontFamily(Font(R.font.body_font)),
                            lineHeight = 1.4.em
                        )
                    )
                }
            }
        }
    }
}
