/*
 * Produces view-model creation extras on demand, trying an optional caller function first, then
 * the lazily resolved owner's defaults.
 */
package com.velverel.playbytr.opentable.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// Uses the given extras, else the owner's defaults, else empty extras
class CreationExtrasProvider(
    private val function: Function0<*>?,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>
) : Lambda<CreationExtras>(0), Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Casting fails on a non-null result of another type; a null function or null result falls
        // through.
        val extras = function?.invoke() as CreationExtras?
        if (extras != null) return extras
        val owner = viewModelLazy.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
