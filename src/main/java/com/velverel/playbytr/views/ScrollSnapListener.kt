package com.velverel.playbytr.views

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollSnapListener(
    private val label: SlotMachineNumberLabel,
    private val index: Int,
    private val view: RecyclerView
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val digit = label.run { index.getDigitFor() }
        val layoutManager = view.layoutManager as? LinearLayoutManager
        val firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition()

        // On idle, if firstVisiblePosition is null or differs from the target digit, scrollLayoutTo
        // is posted with that digit after this callback returns.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && (firstVisiblePosition == null || firstVisiblePosition != digit)) {
            view.post { view.scrollLayoutTo(digit) }
        }
    }

    private fun RecyclerView.scrollLayoutTo(digit: Int) {
        layoutManager?.scrollToPosition(digit)
    }
}
