/*
 * Lets a fragment lazily obtain its host activity's default ViewModel factory; requireActivity
 * throws if the fragment is not attached when invoked.
 */
package com.dorvomex.sdk.llprivate

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the hosting activity's default ViewModel factory.
 */
internal class NavigationRouteGuidanceActivityViewModelFactory(private val fragment: Fragment)
    : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
