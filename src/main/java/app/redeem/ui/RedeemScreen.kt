/*
 * Stacks the redeem list and a loading indicator in one full-size Box, both driven by observable
 * values in RedeemScreenState. The list fades in from 0.3 alpha and is hidden while error is true,
 * while the loader shows only while loading and not in error. It is drawn above the list because
 * it is declared later in the Box. Every item receives the screen's single launchActionUrl
 * callback.
 */
package app.redeem.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ui.shared.CustomLoader
import com.velverel.playbytr.compose.states.redeem.RedeemScreenState

@Composable
fun RedeemScreen(state: RedeemScreenState) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        AnimatedVisibility(
            visible = state.error.value.not(),
            enter = fadeIn(initialAlpha = 0.3f),
            exit = fadeOut()
        ) {
            LazyColumn(
                modifier = Modifier
                    .background(colorResource(id = 2131099659))
            ) {
                // Reading the state value inside the list content lets the list rebuild when the
                // items change.
                val redeemItems = state.items.value
                itemsIndexed(redeemItems) { index, item ->
                    RedeemItem(
                        state = item,
                        launchActionUrl = state.launchActionUrl
                    )
                    // Dividers go only between items: with 3 items, indices 0 and 1 get one and
                    // index 2 does not.
                    if (index != state.items.value.lastIndex) {
                        Divider(modifier = Modifier.padding(horizontal = 18.dp))
                    }
                }
            }
        }

        AnimatedVisibility(
            visible = state.error.value.not() && state.isLoading.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            CustomLoader()
        }

    }
}
