package com.velverel.playbytr.explore.ui.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velverel.playbytr.reservations.ui.ReservationViewState

class MyReservationsListAdapterReservationViewHolder1 protected constructor() : LinearLayoutManager(null) {
    lateinit var reservations: List<ReservationViewState>

    override fun checkLayoutParams(child: RecyclerView.LayoutParams?): Boolean {
        // Only with two or more reservations is each child resized, to 0.9 of width: 1000 gives
        // 900.
        if (reservations.size > 1) {
            child?.width = (width * 0.9).toInt()
        }
        return true
    }
}
