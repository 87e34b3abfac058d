/*
 * Lays out an attraction's detail page as a full-size column: a cropped 16:9 image loaded from the
 * state's URL, a styled title, and a description, each read from the state's `.value` fields
 * during composition.
 */
package app.explore.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.velverel.playbytr.R
import com.velverel.playbytr.explore.ui.detail.composables.states.AttractionDetailScreenState

/**
 * Every style value is fixed here, and only the strings, image URL and theme resources come from
 * outside. Letter spacing and line height are relative to font size: at 16sp the title gets 0.64sp
 * spacing and 22.4sp lines, and at 14sp the body gets 0.56sp and 19.6sp.
 */
@Composable
fun AttractionDetailScreen(attractionDetailScreenState: AttractionDetailScreenState)
{
    // The image fills the width, and its height follows the aspect ratio, so a 360dp-wide screen
    // gives about 202.5dp. The same placeholder covers both loading and failure. The content
    // description joins the title and the suffix string with no separator, so any space must come
    // from the suffix. Capitalizing changes only the first character, so "old harbor" becomes "Old
    // harbor". The title's 6dp bottom padding and the description's 6dp top padding add up to a
    // 12dp gap, matching the 12dp side margins.
    Column(modifier = Modifier.fillMaxSize(), content = {
        AsyncImage(
                modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
                model = attractionDetailScreenState.imageUrl.value,
                contentScale = ContentScale.Crop,
                contentDescription = attractionDetailScreenState.title.value + stringResource(R.string.image_description_suffix),
                error = painterResource(R.drawable.image_placeholder),
                placeholder = painterResource(R.drawable.image_placeholder))

        Text(
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp, top = 12.dp, bottom = 6.dp),
            text = attractionDetailScreenState.title.value.capitalize(Locale.current),
            fontSize = 16.sp,
            letterSpacing = 0.04.em,
            lineHeight = 1.4.em,
            color = colorResource(R.color.title_text),
            fontFamily = FontFamily(Font(R.font.title_font))
        )

        Text(
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp, top = 6.dp, bottom = 12.dp),
            text = attractionDetailScreenState.description.value,
            fontSize = 14.sp,
            letterSpacing = 0.04.em,
            lineHeight = 1.4.em,
            color = colorResource(R.color.body_text),
            fontFamily = FontFamily(Font(R.font.body_font))
        )

    })
}
