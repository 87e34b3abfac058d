/*
 * Draws one row of the other-earn list: an image and a label on the left, and a free-text message
 * on the right in place of credit columns. The row background is chosen the same way as in
 * EarnSectionItem, with isSelected picking off-white over white.
 */
package earn.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.velverel.playbytr.compose.states.earn.OtherEarnItemState
import app.resources2.ColorIds
import app.resources2.StyleIds

@Composable
fun OtherEarnItem(state: OtherEarnItemState, isSelected: Boolean) {
    // IntrinsicSize.Min makes the row as tall as its tallest child's minimum intrinsic height.
    // Because the horizontal padding comes after the background, the colour still fills the whole
    // width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .background(if (isSelected) colorResource(ColorIds.MOLA_OFF_WHITE) else colorResource(ColorIds.WHITE))
            .padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 2 against the message's 1.6 gives this group 2/3.6 of the content width, for
        // example 200dp of 360dp.
        Row(
            modifier = Modifier
                .weight(2f)
                .padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Unlike EarnSectionItem, this image has no error painter. A failed load therefore
            // draws nothing, while the fixed 40dp size still holds the space so the label does not
            // shift.
            AsyncImage(
                model = state.imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp, 40.dp),
                contentScale = ContentScale.Fit
            )
            // The label uses the same inline style as the labels in EarnSectionItem, so changes
            // have to be kept in step by hand.
            Text(
                text = state.itemText,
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
        // The message takes the remaining 1.6/3.6 of the width, for example 160dp of 360dp. It is
        // set at 12sp with default letter spacing, smaller and tighter than the 14sp label beside
        // it.
        Text(
            text = state.message,
            modifier = Modifier.weight(1.6f),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = colorResource(ColorIds.DARK_GREY),
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(StyleIds.HOME_STORMY)),
                lineHeight = 1.02.em
            )
        )
    }
}
