/*
 * Shows an integer as a row of ten-item RecyclerView columns, one per digit, with a leading minus
 * and thousands commas added as plain digit views. Setting number rebuilds the row in a posted
 * pass. Each column's DigitLayoutManager then starts a smooth scroll down by the digit's value in
 * item heights, and ScrollSnapListener snaps the column to that digit once it goes idle. Touches
 * are intercepted, and the height is fixed to one digit item.
 */
package com.velverel.playbytr.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import databinding.DigitBinding
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.max

class SlotMachineNumberLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    internal val binding = DigitBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = HORIZONTAL
        // The placeholder digit stays hidden; it only gives onMeasure a height before any column
        // has items.
        binding.root.visibility = View.INVISIBLE
        binding.numberText.text = "5"
    }

    /**
     * Each assignment, even of an unchanged value, rebuilds every column.
     */
    var number: Int = Int.MIN_VALUE
        set(value) {
            field = value
            refreshDigits()
        }

    private fun refreshDigits() {
        // Posted so the rebuild runs after the current pass; removeAllViews also detaches the
        // placeholder.
        post {
            removeAllViews()

            if (number < 0) {
                DigitBinding.inflate(LayoutInflater.from(context), this, false).apply {
                    numberText.text = "-"
                    addView(root)
                }
            }

            // For 12345, log10 gives 4.09, floor 4, plus 1 makes 5 columns; for 0, log10 is
            // negative infinity, so max falls back to 1.
            val digitCount = max(floor(log10(abs(number).toDouble())).toInt() + 1, 1)

            val views = ArrayList<RecyclerView>(digitCount)
            for (i in 0 until digitCount) {
                RecyclerView(context).apply {
                    addOnScrollListener(ScrollSnapListener(this@SlotMachineNumberLabel, i, this))
                }.run {
                    layoutManager = DigitLayoutManager(this@SlotMachineNumberLabel, this, i, context)
                    adapter = DigitAdapter()

                    // Puts a comma before a column when the digits left, counting it, are a
                    // multiple of three: for 1234567, commas go before indexes 1 and 4, giving
                    // 1,234,567.
                    if (digitCount > 3 && (digitCount - i) % 3 == 0 && i != 0) {
                        DigitBinding.inflate(LayoutInflater.from(context), this@SlotMachineNumberLabel, false).apply {
                            numberText.text = ","
                            this@SlotMachineNumberLabel.addView(root)
                        }
                    }

                    this@SlotMachineNumberLabel.addView(this)
                    views.add(this)
                }
            }
        }
    }

    /**
     * The column starts at position 0, so scrolling digit times the item height lands on that
     * digit; digit 8 takes 950 ms. With no measured child, the distance is 0.
     */
    internal fun smoothScrollToDigit(recycler: RecyclerView, position: Int) {
        val digitAtPosition = position.getDigitFor()

        val itemHeight = recycler.children.firstOrNull { it.height != 0 }?.height ?: 0
        val duration = 750 + digitAtPosition * 25
        recycler.smoothScrollBy(0, digitAtPosition * itemHeight, OvershootInterpolator(), duration)
    }

    // Digit of the absolute number at this index
    internal fun Int.getDigitFor(): Int = abs(number).toString()[this].digitToInt()

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Prevent scrolling
        return true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val firstRecycler = children.firstOrNull { it is RecyclerView } as? RecyclerView
        val firstItem = firstRecycler?.children?.firstOrNull() ?: binding.root
        // Measures the first column item, or the placeholder, at its natural height, then forces
        // this label to exactly that height.
        firstItem.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        val itemHeight = firstItem.measuredHeight
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY))
    }

    private inner class DigitAdapter : RecyclerView.Adapter<DigitViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DigitViewHolder {
            return DigitViewHolder(
                DigitBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        /**
         * Positions 0 to 9 are the digits, so an item's position equals the digit it shows.
         */
        override fun getItemCount(): Int = 10

        override fun onBindViewHolder(holder: DigitViewHolder, position: Int) {
            holder.binding.numberText.text = position.toString()
        }
    }

    private class DigitViewHolder(val binding: DigitBinding) : RecyclerView.ViewHolder(binding.root)
}
