/*
 * Yields the host activity's ViewModelStore on each call, so ViewModels resolved through it are
 * shared across the activity.
 */
package com.dorvomex.sdk.llprivate

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class NavigationRouteGuidanceActivityViewModelStore(private val fragment: Fragment)
    : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
