/*
 * Shows a card that summarises the current filter selection and marks its icon and second card as
 * selected when any filter is active. Callers push a SelectedFilterState through setFilterState,
 * and the view gets both the summary text and the active flag from FilterHelper. It is also a
 * coroutine scope on the IO dispatcher, whose job is cancelled when the view leaves the window.
 */
package com.velverel.playbytr.explore

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.velverel.playbytr.explore.model.SelectedFilterState
import app.databinding.CardPairBinding
import app.explore.filter.FilterHelper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class AttractionListFilterView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), CoroutineScope, KoinComponent {
    private val coroutineJob = Job()
    private val viewBinding = CardPairBinding.inflate(LayoutInflater.from(context), this, true)

    override val coroutineContext: CoroutineContext
        get() = coroutineJob + Dispatchers.IO

    private fun setDestinationText(selectedFilterState: SelectedFilterState) =
        with(viewBinding) {
            titleText.text = FilterHelper.buildFilterSummary(selectedFilterState, context)
        }

    private fun setFilterIconActiveState(active: Boolean) = with(viewBinding) {
        secondCard.isSelected = active
        iconView.isSelected = active
    }

    /**
     * Cancelling before the superclass call stops work launched in this scope once the view is
     * detached. A cancelled Job cannot be restarted, so the scope stays dead if the view is
     * attached again.
     */
    override fun onDetachedFromWindow() {
        coroutineJob.cancel()
        super.onDetachedFromWindow()
    }

    /**
     *  [SelectedFilterState]에 따라 목적지 텍스트와 필터 아이콘 활성 상태를 갱신한다.
     *  @param[selectedFilterState] 선택된 필터 상태
     */
    fun setFilterState(selectedFilterState: SelectedFilterState) {
        setDestinationText(selectedFilterState)
        setFilterIconActiveState(FilterHelper.hasActiveFilters(selectedFilterState))
    }
}
