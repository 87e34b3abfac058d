/*
 * Shows a horizontal, snapping list of child reservations under a banner that reads CURRENT when
 * the reservation in view is in the past and UPCOMING otherwise. The init block builds one adapter
 * and one layout manager for the item. bind attaches them to the recycler view on the first bind,
 * or when the view holds another layout manager, and takes them off the view used before. It then
 * registers a scroll listener that, once scrolling goes idle, records the visible position and
 * resets the banner. updateResChildListCards swaps the card list and refreshes the adapter in
 * place.
 */
package com.velverel.playbytr.explore.ui.list

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.n_2
import androidx.recyclerview.widget.v_2

import com.velverel.playbytr.R
import com.velverel.playbytr.network.environment.Environment

import com.xwray.groupie.viewbinding.BindableItem

import e6.ResChildListBinding

import ga.AppLogger

import k9.ReservationDateUtil

import y6.ChildReservationItem
import y6.ReservationGroupieContract
import y6.ReservationGroupieContract.ReservationGroupieAdapterListener
import y6.ReservationGroupieContract.ReservationTypeBanner
import y6.ResChildListAdapter

/**
 * As a data class, equals and hashCode use all four constructor values, including the card list
 * that updateResChildListCards replaces.
 */
data class ResChildListCardItem(
    private val context: Context?,
    private val reservationGroupieAdapterListener: ReservationGroupieAdapterListener?,
    private val environment: Environment,
    private var resChildListCards: List<ChildReservationItem>
) : BindableItem<ResChildListBinding>() {

    val snapHelper: v_2 = n_2()
    /**
     * Written by the scroll listener each time scrolling goes idle, even when the banner update
     * that follows fails.
     */
    var currentPosition: Int = 0
    private val layoutManager: LinearLayoutManager
    private val adapter: ResChildListAdapter

    // true until the first bind has set up the recycler view
    private var pendingBind = true

    // the recycler view and scroll listener set up by the latest setup in bind
    private var boundRecyclerView: RecyclerView? = null
    /**
     * Only the listener stored here acts, so listeners left on earlier recycler views do nothing.
     */
    private var scrollListener: ReservationScrollListener? = null

    init {
        adapter = ResChildListAdapter(
            resChildListCards.map { it.reservationViewState }.toList(),
            environment,
            reservationGroupieAdapterListener
        )

        // With two or more cards, each child's width becomes 90% of v0(), truncated, so 1000 gives
        // 900. A single card keeps its width, and the params are always accepted. The card count
        // is read at layout time, so a later update takes effect.
        layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            override fun checkLayoutParams(child: RecyclerView.LayoutParams?): Boolean {
                if (resChildListCards.size > 1) {
                    child?.width = (v0() * 0.9).toInt()
                }
                return true
            }
        }.apply {
            L2(RecyclerView.HORIZONTAL)
        }
    }

    class ReservationScrollListener(private val viewBinding: ResChildListBinding, private val item: ResChildListCardItem) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // A listener from an older bind leaves the banner and position alone.
            if (item.scrollListener !== this) return

            val layoutManager = viewBinding.recyclerView.layoutManager

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val centerView = item.snapHelper.h(layoutManager)
                // Falls back to position 0 when no view or position is found.
                val position = centerView?.let { layoutManager?.o0(it) } ?: 0

                AppLogger.log(
                    "my_reservations_list_tag",
                    "Upcoming Reservations position:$position"
                )

                // The position can lie outside the current card list, for example after a shorter
                // list arrives. The exception is logged and the banner keeps its text.
                try {
                    item.currentPosition = position
                    if (ReservationDateUtil.isInPast(item.resChildListCards[position].reservationViewState)) {
                        item.setBannerText(viewBinding, ReservationTypeBanner.CURRENT)
                    } else {
                        item.setBannerText(viewBinding, ReservationTypeBanner.UPCOMING)
                    }
                } catch (e: Exception) {
                    AppLogger.log(
                        "my_reservations_list_tag",
                        "Update Reservation Banner Exception: $e"
                    )
                }
            }
            @Suppress("MagicNumber")
            val layoutParams = recyclerView.measuredHeight
            // The minimum height only grows, to the largest non-zero measured height seen. This
            // runs on every scroll state change, not only on idle.
            if (layoutParams != 0 && recyclerView.minimumHeight < layoutParams) {
                recyclerView.minimumHeight = layoutParams
            }
        }
    }

    override fun bind(viewBinding: ResChildListBinding, position: Int) {
        // Setup, first banner and scroll listener happen on the first bind and whenever the
        // recycler view does not hold this item's layout manager.
        if (pendingBind || viewBinding.recyclerView.layoutManager !== layoutManager) {
            pendingBind = false
            // A layout manager can be attached to only one RecyclerView at a time, so it is taken
            // off the previous view first. That view is cleared only if it still holds this item's
            // manager or adapter.
            boundRecyclerView?.let { old ->
                if (old.layoutManager === layoutManager) old.layoutManager = null
                if (old.adapter === adapter) old.adapter = null
            }
            boundRecyclerView = viewBinding.recyclerView
            viewBinding.recyclerView.setHasFixedSize(true)
            viewBinding.recyclerView.layoutManager = layoutManager
            viewBinding.recyclerView.adapter = adapter
            viewBinding.recyclerView.onFlingListener = null
            snapHelper.b(viewBinding.recyclerView)
            // An empty list sets no banner, so the view keeps its previous text.
            if (resChildListCards.isNotEmpty()) {
                if (ReservationDateUtil.isInPast(resChildListCards[0].reservationViewState)) {
                    setBannerText(viewBinding, ReservationTypeBanner.CURRENT)
                } else {
                    setBannerText(viewBinding, ReservationTypeBanner.UPCOMING)
                }
            }
            val listener = ReservationScrollListener(viewBinding, this)
            scrollListener = listener
            viewBinding.recyclerView.l(listener)
        }
    }

    override fun initializeViewBinding(view: View): ResChildListBinding {
        return ResChildListBinding.bind(view)
    }

    /**
     * The id comes from the layout resource, so every instance of this item has the same id.
     */
    override fun getId(): Long = getLayout().toLong()

    override fun getLayout() = R.layout.list_item_child_res_recycler

    /**
     * The banner is not recomputed here; it changes at the next idle scroll or setup bind.
     */
    fun updateResChildListCards(newResChildListCards: List<ChildReservationItem>) {
        resChildListCards = newResChildListCards

        val reservations = newResChildListCards.map {
            it.reservationViewState
        }

        adapter.updateReservations(reservations)
        adapter.notifyDataSetChanged()
    }

    private fun setBannerText(
        viewBinding: ResChildListBinding,
        reservationTypeBanner: ReservationGroupieContract.ReservationTypeBanner
    ) {
        // The banner shows the enum name in upper case, for example CURRENT.
        viewBinding.bannerTextView.text = reservationTypeBanner.name.uppercase()
    }
}
