package v8

import android.view.View

/** Counts taps on [view]; every [count]th tap runs [onReached]. */
class ClickTracker(view: View, private val count: Int, private val onReached: () -> Unit) {
    private var taps = 0

    init {
        view.setOnClickListener {
            taps++
            if (taps >= count) {
                taps = 0
                onReached()
            }
        }
    }
}
