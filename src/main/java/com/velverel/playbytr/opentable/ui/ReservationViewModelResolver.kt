/*
 * Resolves a ReservationViewModel through Koin when invoked, storing it in the owner's view-model
 * store and drawing definitions from the global root scope.
 */
package com.velverel.playbytr.opentable.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.reservation.ReservationViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.jvm.internal.Lambda

/**
 * Resolves the [ReservationViewModel] for [owner]
 */
@OptIn(KoinInternalApi::class)
class ReservationViewModelResolver(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : Lambda<ViewModel>(0), Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // Passes no key and empty creation extras, so only the qualifier and parameter definition
        // vary; GlobalContext.get() requires Koin to be started before invocation.
        return resolveViewModel(ReservationViewModel::class, owner.viewModelStore, null, CreationExtras.Empty, qualifier, GlobalContext.get().scopeRegistry.rootScope, function)
    }
}
