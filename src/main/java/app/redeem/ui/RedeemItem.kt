/*
 * Renders one redeem entry as a padded column: a header row holds the uppercased name and, when
 * the entry has an action URL, an uppercased action title, and a second row shows a 40dp remote
 * image beside the description. The whole column responds to taps only when actionURL is
 * non-empty, and a tap hands the URL and the name to the caller's launchActionUrl callback. The
 * image tint lives in remembered state that the image's success and error callbacks overwrite, so
 * the load result triggers a recomposition with the matching tint.
 */
package app.redeem.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.resources2.ColorIds
import app.resources2.DrawableIds
import app.resources2.StyleIds
import coil.compose.AsyncImage
import com.velverel.playbytr.compose.states.redeem.RedeemItemState

@Composable
fun RedeemItem(state: RedeemItemState, launchActionUrl: (String, String) -> Unit) {
    // Tint color of the item image, switched by the image load result
    val textColor = remember { mutableStateOf(2131099672) }
    // hasUrl controls both tap handling and whether the action title appears, so an empty
    // actionURL gives a row that ignores taps and shows only the name; count() here is the
    // character count, so "" gives 0 and false.
    val hasUrl = state.actionURL.count() > 0

    // Because clickable comes after padding, the touch target covers the area inside the 18dp
    // inset rather than the padded border.
    Column(
        modifier = Modifier
            .background(colorResource(id = 2131099659))
            .padding(18.dp)
            .clickable(enabled = hasUrl, onClick = {
                launchActionUrl(state.actionURL, state.name)
            })
    ) {
        // Header row: the name takes the free width and the optional action title sits at the end.
        Row {
            // weight(1f) gives the name all width the title leaves, so a long name wraps instead
            // of pushing the title out of the row.
            Text(
                text = state.name.uppercase(),
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .weight(1f),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = colorResource(id = 2131099672),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(StyleIds.itemNameFont)),
                    letterSpacing = 0.04.sp,
                    lineHeight = 1.3.em
                )
            )
            // The title's own text is not checked, so an entry with a URL but an empty actionTitle
            // still becomes clickable with no visible title.
            if (hasUrl) {
                Text(
                    text = state.actionTitle.uppercase(),
                    modifier = Modifier.padding(vertical = 12.dp),
                    textAlign = TextAlign.End,
                    style = TextStyle(
                        color = colorResource(id = 2131099678),
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(StyleIds.actionTitleFont)),
                        letterSpacing = 0.8.sp,
                        lineHeight = 1.3.em
                    )
                )
            }
        }
        // Full width with vertical centering keeps the 40dp image centered against a description
        // that may wrap to several lines.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Placeholder and error use the same drawable, and colorFilter reads textColor.value
            // on each recomposition: onSuccess writes back the same id as the initial value, while
            // onError switches to ColorIds.imageErrorTint.
            AsyncImage(
                model = state.imageUrl,
                contentDescription = state.imageDescription,
                modifier = Modifier.size(40.dp, 40.dp),
                placeholder = painterResource(id = DrawableIds.imagePlaceholder),
                error = painterResource(id = DrawableIds.imagePlaceholder),
                onSuccess = { textColor.value = 2131099672 },
                onError = { textColor.value = ColorIds.imageErrorTint },
                contentScale = ContentScale.FillHeight,
                colorFilter = ColorFilter.tint(colorResource(id = textColor.value))
            )
            // The description fills the width left after the 40dp image, and its 12dp start
            // padding separates it from the image.
            Text(
                text = state.description,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp),
                style = TextStyle(
                    color = colorResource(id = 2131099672),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(StyleIds.descriptionFont)),
                    letterSpacing = 0.8.sp,
                    lineHeight = 1.4.em
                )
            )
        }
    }
}
