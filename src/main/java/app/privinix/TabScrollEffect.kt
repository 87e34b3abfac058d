/*
 * Wraps one animated pager scroll to a fixed page; the call suspends until the animation ends.
 */
package app.privinix

import androidx.compose.foundation.pager.PagerState

class TabScrollEffect(
  private val pagerState: PagerState,
  private val page: Int
) {
  suspend fun invokeSuspend() {
    pagerState.animateScrollToPage(page)
  }
}
