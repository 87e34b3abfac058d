package views

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [background] behind the top of [list], [height] pixels tall from [offset], and moves it up
 * with the list as it scrolls.
 */
fun applyBackgroundGradient(list: RecyclerView, background: View, offset: Int, height: Int) {
    background.layoutParams = background.layoutParams.apply { this.height = height }
    background.translationY = offset.toFloat()
    list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            background.translationY = (offset - recyclerView.computeVerticalScrollOffset()).toFloat()
        }
    })
}
