/*
 * Shows a short text label at the end edge of a full-width row, as a tab rounded only on its start
 * corners so it looks attached to the trailing edge. Its colors and font come from app resource
 * ids, and the label carries a test tag for UI tests.
 */
package app.reservation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources2.ColorIds
import app.resources2.StyleIds
import androidx.compose.material.Text

/**
 * The caller's modifier goes to the outer full-width row, not to the tab itself.
 */
@Composable
fun PickUpKeysBanner(
    bannerText: String,
    modifier: Modifier = Modifier
) {
    // End arrangement pushes the wrap-content inner row to the trailing side, which follows the
    // layout direction.
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.End
    ) {
        // Clip comes before background so the fill takes the rounded shape, and padding after
        // background stays inside the colored area.
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 4.dp, bottomStart = 4.dp))
                .background(colorResource(ColorIds.pickUpKeysBannerBackground))
                .padding(horizontal = 14.dp, vertical = 7.dp)
        ) {
            Text(
                text = bannerText,
                style = TextStyle(
                    color = colorResource(ColorIds.pickUpKeysBannerText),
                    fontSize = 13.sp,
                    fontFamily = FontFamily(Font(StyleIds.pickUpKeysBannerFont)),
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp
                ),
                modifier = Modifier
                    .padding(start = 1.dp)
                    .testTag("pickup_your_keys_label")
            )
        }
    }
}
