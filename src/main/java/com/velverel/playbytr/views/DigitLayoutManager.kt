/*
 * A per-column layout manager that, after its first completed layout, posts one ScrollRunnable
 * with a delay picked at random from four values, so the digit columns start spinning at staggered
 * times.
 */
package com.velverel.playbytr.views

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DigitLayoutManager(
    private val label: SlotMachineNumberLabel,
    private val view: RecyclerView,
    private val index: Int,
    context: Context
) : LinearLayoutManager(context) {

    private var animationStarted = false

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        removeView(label.binding.root)
        // The flag limits posting to the first completed layout; later passes only repeat the view
        // removal.
        if (!animationStarted) {
            val delays = listOf(0L, 50L, 100L, 150L)
            val delay = delays.random()

            view.postDelayed(
                ScrollRunnable(label, view, index),
                delay
            )
            animationStarted = true
        }

    }
}
