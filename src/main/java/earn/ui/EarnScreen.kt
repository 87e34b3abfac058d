/*
 * Renders the earn screen from an EarnScreenState, switching between a scrolling content list and
 * a loading view with fades. Both views read the state's error and isLoading flags, so at most one
 * is visible at a time, and while error is true neither is drawn here. The list stacks an intro
 * block, a sections header with one entry per section, and, only when present, a second header
 * with its indexed rows.
 */
package earn.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.resources2.ColorIds
import app.resources2.FontIds
import app.resources2.StringResources
import app.util3.Parity
import com.velverel.playbytr.compose.states.earn.EarnScreenState

@Composable
fun EarnScreen(state: EarnScreenState) {

    // Content shows only when there is no error and loading has finished; fading in from 0.3 alpha
    // instead of 0 makes it appear partly at once.
    AnimatedVisibility(
        visible = !state.error.value && !state.isLoading.value,
        enter = fadeIn(initialAlpha = 0.3f),
        exit = fadeOut()
    ) {
        // LazyColumn composes rows as they scroll into view, and each item, items or itemsIndexed
        // call adds entries in the order written here.
        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            item {
                Row(
                    Modifier.padding(
                        horizontal = 18.dp,
                        vertical = 24.dp
                    )
                ) {
                    Column {
                        // publicTierList.value is passed as a format argument to earnTierIntro, so
                        // that string resource needs a matching placeholder.
                        Text(
                            text = stringResource(StringResources.earnTierIntro, state.publicTierList.value),
                            modifier = Modifier.wrapContentHeight(),
                            style = TextStyle(
                                color = colorResource(ColorIds.earnBodyText),
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(FontIds.bodyFont)),
                                letterSpacing = 0.7.sp,
                                lineHeight = 1.2.em
                            )
                        )

                        // The 18dp top padding separates the two paragraphs, which otherwise share
                        // the same text style.
                        Text(
                            text = stringResource(StringResources.earnIntroDetails),
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(top = 18.dp),
                            style = TextStyle(
                                color = colorResource(ColorIds.earnBodyText),
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(FontIds.bodyFont)),
                                letterSpacing = 0.7.sp,
                                lineHeight = 1.2.em
                            )
                        )
                    }
                }
            }

            item { EarnSectionsHeader() }

            // Adds one EarnSection per entry in earnSectionState; an empty list leaves only the
            // sections header above.
            items(state.earnSectionState.value) { item ->
                EarnSection(item)
            }

            // The header and its rows are both skipped when the list is empty, so the header never
            // appears alone.
            if (state.otherEarnItemState.value.isNotEmpty()) {
                item { OtherEarnItemsHeader() }

                // itemsIndexed gives a zero-based index, so Parity.isOdd receives 0, 1, 2 and so
                // on, and rows at even and odd positions get different flag values.
                itemsIndexed(state.otherEarnItemState.value) { index, item ->
                    OtherEarnItem(item, Parity.isOdd(index))
                }
            }
        }
    }

    // The loading view appears only while loading with no error; once isLoading turns false, it
    // fades out as the content fades in.
    AnimatedVisibility(
        visible = !state.error.value && state.isLoading.value,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        EarnScreenLoading()
    }
}
