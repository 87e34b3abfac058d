/*
 * Draws one category row of the earn list: a left group holding a 40dp image and a label, and a
 * right group showing tier credits and reward credits split by a vertical divider. The isSelected
 * flag only chooses between the off-white and white backgrounds; nothing in this row handles
 * input. The two groups share the width by weight, 2 to 1.7.
 */
package earn.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.background
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.velverel.playbytr.compose.states.earn.EarnSectionItemState
import app.resources2.ColorIds
import app.resources2.DrawableIds
import app.resources2.StyleIds

@Composable
fun EarnSectionItem(earnSectionItemState: EarnSectionItemState, isSelected: Boolean) {
    // height(IntrinsicSize.Min) sizes the row to its children's minimum intrinsic height, which
    // gives the fillMaxHeight calls in the right group and on the divider a bounded height to
    // fill. The background comes before the horizontal padding, so it spans the full row width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(if (isSelected) colorResource(ColorIds.MOLA_OFF_WHITE) else colorResource(ColorIds.WHITE))
            .padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 2 out of a total of 3.7: with 370dp of content width, this group gets 200dp and
        // the credits group gets 170dp.
        Row(
            modifier = Modifier
                .weight(2f)
                .padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A failed load falls back to the rewards logo drawable. A null contentDescription
            // marks the image as decorative.
            AsyncImage(
                model = earnSectionItemState.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp, 40.dp),
                error = painterResource(DrawableIds.rewardsLogo),
                contentScale = ContentScale.Fit
            )
            // The label wraps within this group's weighted width instead of pushing the credit
            // columns aside.
            Text(
                text = earnSectionItemState.itemText,
                style = TextStyle(
                    color = colorResource(ColorIds.DARK_GREY),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(StyleIds.HOME_STORMY)),
                    letterSpacing = 0.04.em,
                    lineHeight = 1.02.em
                ),
                modifier = Modifier.padding(start = 24.dp)
            )
        }
        // fillMaxHeight stretches this group to the row's intrinsic height, so the divider inside
        // it runs the full height of the row.
        Row(
            modifier = Modifier
                .weight(1.7f)
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both credit texts take weight 1, so they split the group equally on either side of
            // the divider. Because every row uses the same weights, these columns line up from row
            // to row.
            Text(
                text = earnSectionItemState.tierCredits,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(ColorIds.DARK_GREY),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(StyleIds.HOME_STORMY)),
                    letterSpacing = 0.04.em,
                    lineHeight = 1.02.em
                )
            )
            // The divider's height comes from the parent's fillMaxHeight, which rests on the outer
            // IntrinsicSize.Min. Its thickness and line color are left at their defaults, with the
            // DIVIDER color applied as a background.
            VerticalDivider(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(colorResource(ColorIds.DIVIDER))
            )
            // This repeats the tier-credits text. The same style is written inline in all three
            // texts here, so any style change has to be made in each of them.
            Text(
                text = earnSectionItemState.rewardCredits,
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = colorResource(ColorIds.DARK_GREY),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(StyleIds.HOME_STORMY)),
                    letterSpacing = 0.04.em,
                    lineHeight = 1.02.em
                )
            )
        }
    }
}
