package com.velverel.playbytr.opentable.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.reservation.ReservationViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Resolves the [ReservationViewModel] for [owner]
 */
class ReservationViewModelResolver(
    private val owner: ViewModelStoreOwner,
    private val qualifier: jj.a_2?,
    private val function: Function0<*>?
) : Lambda<ViewModel>(0), Function0<ViewModel> {
    /**
     * Looks up the view model against owner on every invoke; qualifier and function pass through
     * unchanged and may be null.
     */
    override fun invoke(): ViewModel {
        return Xi.b_2.a(owner, qualifier, ReservationViewModel::class, function)
    }
}
