package com.velverel.playbytr.explore.ui.list

import androidx.viewbinding.ViewBinding
import app.monitoring.Trace
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import android.view.View
import app.databinding.CardSummaryBinding
import app.resources2.ResourceIds

data class DoSeeEmptyCardGroup(
    val mListener: DoSeeCardGroupAdapter.DoSeeCardListener?
) :
    BindableItem<CardSummaryBinding>() {

    override fun bind(viewBinding: CardSummaryBinding, position: Int) {
        bindEmptyCard(viewBinding, position)
    }

    override fun getLayout(): Int {
        return ResourceIds.doSeeEmptyCard
    }

    override fun initializeViewBinding(view: View): CardSummaryBinding {
        return CardSummaryBinding.bind(view)
    }

    private fun bindEmptyCard(viewBinding: CardSummaryBinding, position: Int) {
        // Only titleView takes the click. Taps elsewhere on the card do nothing.
        viewBinding.titleView.setOnClickListener { v: View -> handleEmptyClick(v) }
    }

    // Click handling is wrapped in the monitoring enter/exit callbacks.
    private fun handleEmptyClick(v: View?) {
        Trace.beginSection(v)
        try {
            if (mListener != null) {
                mListener.onEmptyCardAction()
            }
        } finally {
            // This is in finally, so endSection runs even if onEmptyCardAction throws. A null listener
            // skips the action but still gets both calls.
            Trace.endSection()
        }
    }
}
