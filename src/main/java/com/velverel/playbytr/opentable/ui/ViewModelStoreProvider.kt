/*
 * Exposes the view-model store of a lazily resolved owner, reading it on each call.
 */
package com.velverel.playbytr.opentable.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(
    private val viewModelLazy: Lazy<ViewModelStoreOwner>
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Accessing value here forces the lazy owner to resolve.
        return viewModelLazy.value.viewModelStore
    }
}
