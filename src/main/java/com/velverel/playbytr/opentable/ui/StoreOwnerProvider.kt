package com.velverel.playbytr.opentable.ui

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// Supplies the owner produced by the wrapped function as a ViewModelStoreOwner
class StoreOwnerProvider(
    private val function: Function0<*>
) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        // The cast throws if the function returns null or anything not a ViewModelStoreOwner.
        return function() as ViewModelStoreOwner
    }
}
