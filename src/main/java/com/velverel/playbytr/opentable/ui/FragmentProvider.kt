/*
 * Wraps an already-held fragment as a no-argument function that returns that same instance on
 * every call.
 */
package com.velverel.playbytr.opentable.ui

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FragmentProvider(
    private val fragment: Fragment
) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
