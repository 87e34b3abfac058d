/*
 * Wraps smoothScrollToDigit for one column and its index as a Runnable, so it can be posted with a
 * delay.
 */
package com.velverel.playbytr.views

import androidx.recyclerview.widget.RecyclerView

class ScrollRunnable(
    private val label: SlotMachineNumberLabel,
    private val view: RecyclerView,
    private val index: Int
): Runnable {
    override fun run() {
        label.smoothScrollToDigit(view, index)
    }
}
