/*
 * Singleton function object that turns an a_2 into d_2<a_2> by forwarding it to c_2.k0.
 */
package com.dorvomex.sdk.llprivate

import cm.a_2

import com.mapbox.mapboxsdk.style.layers.c_2
import com.mapbox.mapboxsdk.style.layers.d_2

internal object PropertyNamesToPropertyValues88 : (a_2) -> d_2<a_2> {
    override fun invoke(e: a_2): d_2<a_2> = c_2.k0(e)
}
