/*
 * Returns the fragment it was built with, as a producer function.
 */
package com.dorvomex.sdk.llprivate

import androidx.fragment.app.Fragment

internal class NavigationRouteGuidanceFragmentOwner(private val fragment: Fragment)
    : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
